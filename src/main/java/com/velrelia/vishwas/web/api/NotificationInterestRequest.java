/*
 * Posts a mobile number, notification ID and flag to the UpdateNotificationResponse endpoint and
 * reduces the reply to its Result text. setParameters fills the JSON body that getParameters
 * returns to the WebRequest base class, and getUrl names the endpoint. Both parse methods decode
 * the reply with Gson into NotificationInterest and read its UpdateNotificationResponse block. One
 * detects an error and the other extracts the success value.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.NotificationInterest;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationInterestRequest extends WebRequest {

    /**
     * Body shared by setParameters and getParameters. A reused instance keeps earlier values until
     * they are overwritten.
     */
    private JSONObject params = new JSONObject();

    public NotificationInterestRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
    }

    /**
     * Each argument becomes the JSON key of the same spelling. All three, Flag included, are sent
     * as strings.
     */
    public void setParameters(String MobileNo, String NotificationId, String Flag) throws JSONException {

        getParameters().put("MobileNo", MobileNo);
        getParameters().put("NotificationId", NotificationId);
        getParameters().put("Flag", Flag);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        NotificationInterest notificationResponse = gson.fromJson(response.toString(), NotificationInterest.class);
        NotificationInterest.UpdateNotificationResponseBean notificationResponseBean = notificationResponse.getUpdateNotificationResponse();

        // Error code "0" means success and gives null; anything else returns Result as the error
        // text, so the caller can tell failure only by a non-null return.
        if (notificationResponseBean.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = notificationResponseBean.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/api/Service.svc/UpdateNotificationResponse";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        NotificationInterest notificationResponse = gson.fromJson(response.toString(), NotificationInterest.class);
        NotificationInterest.UpdateNotificationResponseBean notificationResponseBean = notificationResponse.getUpdateNotificationResponse();
        // Reads the same Result field the error path uses, so callers get a server-supplied string
        // either way.
        return notificationResponseBean.getResult();
    }
}
