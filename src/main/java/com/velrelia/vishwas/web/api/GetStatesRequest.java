/*
 * Wraps the state-list call, which takes no parameters; the JSON object is created empty and
 * nothing in the class adds to it. getUrl returns Url.GET_STATES. Both parse methods decode the
 * reply with Gson into States and read its GetStateMaster bean. parseResponseError gives the
 * result text for any errorCode other than "0" and null for "0".
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.States;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetStatesRequest extends WebRequest {

    private JSONObject params;

    public GetStatesRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        States states = new Gson().fromJson(jsonObject.toString(), States.class);
        States.GetStateMasterBean statesBean = states.getGetStateMaster();
        if(!statesBean.getErrorCode().equals("0")){
            return statesBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        States states = new Gson().fromJson(jsonObject.toString(), States.class);
        States.GetStateMasterBean statesBean = states.getGetStateMaster();
        // Returns the response field; the error code is not consulted here.
        return statesBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GET_STATES;
    }
}
