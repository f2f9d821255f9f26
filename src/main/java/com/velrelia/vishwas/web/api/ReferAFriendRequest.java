/*
 * Submits a referral made of a user ID, a name and a contact number to the ReferAFriend endpoint
 * and returns the server's Result text. The three values go into params through setParameters and
 * reach the WebRequest base class via getParameters. Both response hooks parse the reply into
 * ReferFriend and read its ReferAFriend block. parseResponseError returns null for ErrorCode "0"
 * and the Result text otherwise.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.ReferFriend;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferAFriendRequest extends WebRequest {

    private JSONObject params = new JSONObject();

    public ReferAFriendRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
    }

    /**
     * Lower-case argument names map to the keys UserId, InfluencerName and ContactNumber. Values
     * are sent as given, with no checking here.
     */
    public void setParameters(String userid, String influencername, String contactnumber) throws JSONException {

        getParameters().put("UserId", userid);
        getParameters().put("InfluencerName", influencername);
        getParameters().put("ContactNumber", contactnumber);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        ReferFriend referFriend = gson.fromJson(response.toString(), ReferFriend.class);
        ReferFriend.ReferAFriendBean referAFriend = referFriend.getReferAFriend();

        // The test is string equality with "0", so a code such as "00" counts as an error and
        // returns Result.
        if (referAFriend.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = referAFriend.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/api/Service.svc/ReferAFriend";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        // Decodes the reply again rather than reusing the error check's result, since each hook
        // receives only the raw JSONObject.
        ReferFriend referFriend = gson.fromJson(response.toString(), ReferFriend.class);
        ReferFriend.ReferAFriendBean referAFriend = referFriend.getReferAFriend();
        return referAFriend.getResult();
    }
}
