/*
 * Wraps the notification-list call for one mobile number. setParameters stores MobileNo, and
 * getUrl returns Url.GET_NOTIFICATIONS. Each parse method decodes the reply with Gson into
 * Notifications and reads its GetNotification bean. parseResponseError reports the result text
 * when errorCode is not "0", and parseResponse returns the response field whatever the code.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.Notifications;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationsRequest extends WebRequest {

    /**
     * Created once per request object and filled only through setParameters.
     */
    private JSONObject params;

    public GetNotificationsRequest(Context context, ResponseListener  responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    /**
     * Keyed as MobileNo; a later call replaces the stored number.
     */
    public void setParameters(String mobileNo) throws JSONException {
        getParameters().put("MobileNo", mobileNo);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        Notifications notifications = new Gson().fromJson(jsonObject.toString(), Notifications.class);
        Notifications.GetNotificationBean notificationBean = notifications.getGetNotification();
        // A null bean or errorCode throws NullPointerException from this line.
        if(!notificationBean.getErrorCode().equals("0")){
            return notificationBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        Notifications notifications = new Gson().fromJson(jsonObject.toString(), Notifications.class);
        Notifications.GetNotificationBean notificationBean = notifications.getGetNotification();
        return notificationBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GET_NOTIFICATIONS;
    }
}
