/*
 * Sends a site referral made of a user ID, site name, two address lines, state, district and
 * pincode to the ReferASite endpoint. setParameters builds the JSON body that getParameters
 * returns to the WebRequest base class. The reply is decoded with Gson into ReferSite, and its
 * ReferASite block decides the outcome: ErrorCode "0" makes parseResponseError return null, and
 * any other code returns Result as the message. parseResponse returns the same Result field.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.ReferSite;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferASiteRequest extends WebRequest {

    private JSONObject params = new JSONObject();

    public ReferASiteRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
    }

    /**
     * Seven strings map one-to-one onto the body keys in the order given. Because all are String,
     * swapping two arguments at a call site compiles and sends the values under the wrong keys.
     * Pincode goes as text, so leading zeros are kept.
     */
    public void setParameters(String userid, String sitename, String address1, String address2, String state, String district, String pincode) throws JSONException {

        getParameters().put("UserId", userid);
        getParameters().put("SiteName", sitename);
        getParameters().put("Address1", address1);
        getParameters().put("Address2", address2);
        getParameters().put("State", state);
        getParameters().put("District", district);
        getParameters().put("Pincode", pincode);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        ReferSite siteResponse = gson.fromJson(response.toString(), ReferSite.class);
        ReferSite.ReferASiteBean siteResponseBean = siteResponse.getReferASite();

        // "0" gives null, meaning no error; for example, code "2" returns the Result text as the
        // error message.
        if (siteResponseBean.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = siteResponseBean.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/api/Service.svc/ReferASite";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        ReferSite siteResponse = gson.fromJson(response.toString(), ReferSite.class);
        ReferSite.ReferASiteBean siteResponseBean = siteResponse.getReferASite();
        // Success value is the Result string; no other reply field reaches the caller.
        return siteResponseBean.getResult();
    }
}
