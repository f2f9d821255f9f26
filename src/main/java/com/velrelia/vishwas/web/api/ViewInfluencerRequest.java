/*
 * Fetches one influencer profile by user ID from the ViewInfluencerProfile endpoint. setParameters
 * puts the ID into the params body that getParameters returns to the WebRequest base class. Both
 * hooks decode the reply with Gson into ViewInfluencer. parseResponseError returns null for
 * ErrorCode "0" and Result otherwise. Unlike the error hook, parseResponse returns the first
 * profile record itself, or null when none can be read.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.ViewInfluencer;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewInfluencerRequest extends WebRequest {

    private JSONObject params = new JSONObject();

    public ViewInfluencerRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
    }

    /**
     * UserId is the only key sent; another call replaces it.
     */
    public void setParameters(String userId) throws JSONException {

        getParameters().put("UserId", userId);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        ViewInfluencer viewInfluencer = gson.fromJson(response.toString(), ViewInfluencer.class);
        ViewInfluencer.ViewInfluencerProfileBean viewResponse = viewInfluencer.getViewInfluencerProfile();

        // "0" gives null; any other code returns the Result text as the error message.
        if (viewResponse.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = viewResponse.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/api/Service.svc/ViewInfluencerProfile";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        ViewInfluencer viewInfluencer = gson.fromJson(response.toString(), ViewInfluencer.class);
        ViewInfluencer.ViewInfluencerProfileBean viewResponse = viewInfluencer.getViewInfluencerProfile();
        // Only this block is guarded. A null profile block or null Response list raises
        // NullPointerException, and an empty list raises IndexOutOfBoundsException; both are
        // printed and the method falls through to return null. A null object from Gson still
        // throws from the line above.
        try {

            // On success the caller gets the first record from the Response list, not a Result
            // string.
            return viewResponse.getResponse().get(0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Null signals that the reply held no readable profile record.
        return null;
    }
}
