/*
 * Wraps the district-list call for one state. setParameters stores StateId, and getUrl returns
 * Url.GET_DISTRICTS. Both parse methods decode the reply with Gson into Districts and read its
 * GetDistrictMaster bean; parseResponseError returns the result text when errorCode is not "0" and
 * null otherwise.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.Districts;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDistrictsRequest extends WebRequest {

    private JSONObject params;

    public GetDistrictsRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    /**
     * The id goes out as a string under the key StateId; calling again replaces it.
     */
    public void setParameters(String stateId) throws JSONException {
        getParameters().put("StateId", stateId);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        // The reply is turned back into text and parsed by Gson here, so the two parse methods
        // each decode it on their own.
        Districts districts = new Gson().fromJson(jsonObject.toString(), Districts.class);
        Districts.GetDistrictMasterBean districtsBean = districts.getGetDistrictMaster();
        if(!districtsBean.getErrorCode().equals("0")){
            return districtsBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        Districts districts = new Gson().fromJson(jsonObject.toString(), Districts.class);
        Districts.GetDistrictMasterBean districtsBean = districts.getGetDistrictMaster();
        // Returns the response field without checking errorCode.
        return districtsBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GET_DISTRICTS;
    }
}
