/*
 * Sends a full influencer profile update to the UpdateInfluencerProfile endpoint. The update
 * covers names, contact details, address, an ID-proof image, a profile image, each with a
 * file-type value, and an Otp. setParameters writes all sixteen values into the params body that
 * getParameters returns to the WebRequest base class. Both response hooks decode the reply with
 * Gson into UpdateInfluencer and read its UpdateInfluencerProfile block. ErrorCode "0" makes
 * parseResponseError return null, other codes return Result as the message, and parseResponse
 * returns Result.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.UpdateInfluencer;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfluencerRequest extends WebRequest {

    /**
     * Holds all sixteen values, including both image strings, for as long as this request object
     * is kept.
     */
    private JSONObject params = new JSONObject();

    public UpdateInfluencerRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
    }

    /**
     * The sixteen arguments are positional strings of one type, so a call site must follow this
     * exact order or values land under the wrong keys without any compile error. Each image
     * travels with a file-type value: idproofImage with imagefiletype1 and profileimage with
     * imagefiletype2.
     */
    public void setParameters(String userid, String firstname, String lastname, String mobilenumber, String emailid,
                              String gender, String dateofbirth, String address1, String address2, String state,
                              String district, String idproofImage, String imagefiletype1, String profileimage,
                              String imagefiletype2, String otp) throws JSONException {

        getParameters().put("UserId", userid);
        getParameters().put("FirstName", firstname);
        getParameters().put("LastName", lastname);
        getParameters().put("MobileNumber", mobilenumber);
        getParameters().put("EmailId", emailid);
        getParameters().put("Gender", gender);
        getParameters().put("DateofBirth", dateofbirth);
        getParameters().put("Address1", address1);
        getParameters().put("Address2", address2);
        getParameters().put("State", state);
        getParameters().put("District", district);
        // Keys are put in a different order from the arguments; each put is addressed by name, so
        // only the pairing of value to key matters.
        getParameters().put("ImageFileType1", imagefiletype1);
        getParameters().put("IdProofImage", idproofImage);
        getParameters().put("ImageFileType2", imagefiletype2);
        getParameters().put("ProfileImage", profileimage);
        getParameters().put("Otp", otp);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        UpdateInfluencer updateInfluencer = gson.fromJson(response.toString(), UpdateInfluencer.class);
        UpdateInfluencer.UpdateInfluencerProfileBean influencerResponse = updateInfluencer.getUpdateInfluencerProfile();

        // "0" means the update was accepted and gives null; any other code returns the server's
        // Result text.
        if (influencerResponse.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = influencerResponse.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/api/Service.svc/UpdateInfluencerProfile";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        UpdateInfluencer updateInfluencer = gson.fromJson(response.toString(), UpdateInfluencer.class);
        UpdateInfluencer.UpdateInfluencerProfileBean influencerResponse = updateInfluencer.getUpdateInfluencerProfile();
        // Returns the Result text; the updated profile itself is not read from the reply.
        return influencerResponse.getResult();
    }
}
