/*
 * Wraps the account-statement call for a date range. setParameters stores user id, mobile number
 * and the two dates, and getUrl returns Url.GET_ACCOUNT_STATEMENT. Both parse methods decode the
 * reply with Gson into AccountStatement and read its nested bean. parseResponseError returns the
 * result text when errorCode is not "0" and null otherwise; parseResponse returns the bean's
 * response field and does not look at the code.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.AccountStatement;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountStatementRequest extends WebRequest {

    private JSONObject params;

    public GetAccountStatementRequest(Context context, ResponseListener  responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    /**
     * Dates go out as the strings given; neither their format nor their order is checked here.
     */
    public void setParameters(String userId, String MobileNumber, String fromDate, String toDate)
            throws JSONException {
        getParameters().put("UserId", userId);
        getParameters().put("MobileNumber", MobileNumber);
        getParameters().put("FromDate", fromDate);
        getParameters().put("ToDate", toDate);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        AccountStatement accountStatement =
                new Gson().fromJson(jsonObject.toString(), AccountStatement.class);
        AccountStatement.AccountStatementBean accountStatementBean = accountStatement.getAccountStatement();
        // Success is an exact match of the string "0"; any other code counts as a failure.
        if(!accountStatementBean.getErrorCode().equals("0")){
            return accountStatementBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        AccountStatement accountStatement =
                new Gson().fromJson(jsonObject.toString(), AccountStatement.class);
        AccountStatement.AccountStatementBean accountStatementBean = accountStatement.getAccountStatement();
        return accountStatementBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GET_ACCOUNT_STATEMENT;
    }
}
