/*
 * Wraps the forgot-password call. setParameters stores the user id in a private JSON object, and
 * getUrl returns Url.FORGOT_PASSWORD. Each parse method decodes the reply with Gson into
 * ForgotPassword and reads its nested bean. parseResponseError returns the result text when
 * errorCode is anything but "0" and null when it is "0".
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.ForgotPassword;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordRequest extends WebRequest {

    private JSONObject params;

    public ForgotPasswordRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    public void setParameters(String userId)
            throws JSONException {
        // Calling this again replaces the earlier UserId rather than adding a second one.
        getParameters().put("UserId", userId);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        ForgotPassword forgotPassword =
                new Gson().fromJson(jsonObject.toString(), ForgotPassword.class);
        ForgotPassword.ForgotPasswordBean forgotPasswordBean = forgotPassword.getForgotPassword();
        if(!forgotPasswordBean.getErrorCode().equals("0")){
            return forgotPasswordBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        ForgotPassword forgotPassword =
                new Gson().fromJson(jsonObject.toString(), ForgotPassword.class);
        ForgotPassword.ForgotPasswordBean forgotPasswordBean = forgotPassword.getForgotPassword();
        // The code is not checked here, so a failed reply yields the same text that serves as its
        // error message.
        return forgotPasswordBean.getResult();
    }

    @Override
    protected String getUrl() {
        return Url.FORGOT_PASSWORD;
    }
}
