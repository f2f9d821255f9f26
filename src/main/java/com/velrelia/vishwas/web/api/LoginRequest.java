/*
 * Sends a user ID and password to the Login endpoint and, when the reply is accepted, copies the
 * first returned user record into UserPreferences. setParameters fills the JSON body, and the
 * overridden WebRequest hooks supply that body through getParameters and the endpoint through
 * getUrl. Both parse methods decode the reply with Gson into Login. parseResponseError returns
 * null for ErrorCode "0" and the server's Result text otherwise. parseResponse writes eight
 * profile values to preferences and returns Result.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.Login;
import com.velrelia.vishwas.storage.MemberPreferences;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends WebRequest {

    /**
     * Request body. It starts empty and only setParameters adds keys, so an instance whose
     * setParameters was never called exposes an empty object.
     */
    private JSONObject params = new JSONObject();
    /**
     * Obtained once from the context in the constructor; parseResponse writes the logged-in user's
     * fields into it.
     */
    private final UserPreferences userPreferences;
    private final MemberPreferences memberPreferences;

    public LoginRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
        userPreferences = UserPreferences.getInstance(context);
        memberPreferences = MemberPreferences.getInstance(context);
    }

    /**
     * DeviceId and LoginType are sent as the same fixed values on every call. A second call
     * replaces all four keys because JSONObject.put overwrites existing names.
     */
    public void setParameters(String userId, String password) throws JSONException {

        getParameters().put("UserId", userId);
        getParameters().put("Password", password);
        getParameters().put("DeviceId", "");
        getParameters().put("LoginType", "I");
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        Login login = gson.fromJson(response.toString(), Login.class);
        Login.LoginBean loginResponse = login.getLogin();

        // Compares strings: "0" gives null (no error), and any other code such as "1" gives the
        // server's Result text. A missing ErrorCode makes equals throw, and that exception leaves
        // the method.
        if (loginResponse.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = loginResponse.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {

        return "https://service.example/api/Service.svc/Login";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        Login login = gson.fromJson(response.toString(), Login.class);
        Login.LoginBean loginResponse = login.getLogin();

        // Only the first record of the Response list is used. An empty list throws
        // IndexOutOfBoundsException before any preference is written.
        Login.LoginBean.ResponseBean user = loginResponse.getResponse().get(0);
        userPreferences.setUserId(user.getUserId());
        userPreferences.setMobile(user.getRegisteredMobileNo());
        userPreferences.setProfileImgUrl(user.getProfileImage());
        userPreferences.setMemberType(user.getMemberType());
        userPreferences.setMemberName(user.getMemberName());
        userPreferences.setGuid(user.getGuid());
        userPreferences.setTierName(user.getTierName());
        userPreferences.setBalance(user.getBalance());

        // The caller receives the Result text, not the user record; the record's fields are
        // reachable only through UserPreferences.
        return loginResponse.getResult();
    }
}
