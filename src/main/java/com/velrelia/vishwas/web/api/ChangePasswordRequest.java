/*
 * Wraps the change-password call. setParameters stores the user id and the old, new and
 * confirmation passwords in a private JSON object, and getUrl returns Url.CHANGE_PASSWORD. Each
 * parse method decodes the reply with Gson into ChangePassword and reads its nested bean.
 * parseResponseError reports the result text when errorCode differs from "0" and returns null
 * otherwise; parseResponse returns the result text whatever the code.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.ChangePassword;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequest extends WebRequest {

    private JSONObject params;

    public ChangePasswordRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    /**
     * The new and confirmation passwords are stored exactly as passed; nothing in this class
     * compares them.
     */
    public void setParameters(String userId, String oldPassword, String newPassword, String confirmPassword)
            throws JSONException {
        getParameters().put("UserId", userId);
        getParameters().put("OldPassword", oldPassword);
        getParameters().put("NewPassword", newPassword);
        getParameters().put("ConfirmPassword", confirmPassword);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        ChangePassword changePassword =
                new Gson().fromJson(jsonObject.toString(), ChangePassword.class);
        ChangePassword.ChangePasswordBean changePasswordBean = changePassword.getChangePassword();
        if(!changePasswordBean.getErrorCode().equals("0")){
            return changePasswordBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        ChangePassword changePassword =
                new Gson().fromJson(jsonObject.toString(), ChangePassword.class);
        ChangePassword.ChangePasswordBean changePasswordBean = changePassword.getChangePassword();
        // On success and on failure alike, this is the same result field that parseResponseError
        // reports.
        return changePasswordBean.getResult();
    }

    @Override
    protected String getUrl() {
        return Url.CHANGE_PASSWORD;
    }
}
