/*
 * Wraps the add-transaction call. setParameters fills a private JSON object with user, mobile
 * number, product, bag count and site type, and getUrl returns Url.ADD_TRANSACTION. Both parse
 * methods use Gson to turn the reply into an AddTransaction and read its nested bean.
 * parseResponseError returns the result text only when errorCode is not "0"; parseResponse returns
 * that text without checking the code.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.AddTransaction;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTransactionRequest extends WebRequest {

    private JSONObject params;

    public AddTransactionRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    /**
     * Every value, including the bag count, is stored as a string; a second call replaces the
     * earlier values under the same keys.
     */
    public void setParameters(String userId, String userIdMobileNumber, String productName, String noOfBag
            , String siteType) throws JSONException {
        getParameters().put("UserId", userId);
        getParameters().put("UserId_MobileNumber", userIdMobileNumber);
        getParameters().put("ProductName", productName);
        getParameters().put("NoOfBag", noOfBag);
        getParameters().put("SiteType", siteType);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        AddTransaction transaction = new Gson().fromJson(jsonObject.toString(), AddTransaction.class);
        AddTransaction.AddTransactionBean addTransaction = transaction.getAddTransaction();
        // If the bean or its errorCode is null, this line throws NullPointerException out of the
        // method.
        if(!addTransaction.getErrorCode().equals("0")){
            return addTransaction.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        AddTransaction transaction = new Gson().fromJson(jsonObject.toString(), AddTransaction.class);
        AddTransaction.AddTransactionBean addTransaction = transaction.getAddTransaction();
        return addTransaction.getResult();
    }

    @Override
    protected String getUrl() {
        return Url.ADD_TRANSACTION;
    }
}
