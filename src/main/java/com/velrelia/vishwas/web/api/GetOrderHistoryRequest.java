/*
 * Wraps the order-history call for a date range. setParameters stores UserId, FromDate and ToDate,
 * and getUrl returns Url.GET_ORDER_HISTORY. Both parse methods decode the reply with Gson into
 * OrderHistory and read its nested bean. parseResponseError returns the result text when errorCode
 * is not "0" and null otherwise, while parseResponse returns the response field unchecked.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.OrderHistory;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderHistoryRequest extends WebRequest {

    private JSONObject params;

    public GetOrderHistoryRequest(Context context, ResponseListener  responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    /**
     * Dates are stored as given, with no check of their format or of FromDate coming before
     * ToDate.
     */
    public void setParameters(String UserId, String FromDate, String ToDate) throws JSONException {
        getParameters().put("UserId", UserId);
        getParameters().put("FromDate", FromDate);
        getParameters().put("ToDate", ToDate);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        OrderHistory orderHistory = new Gson().fromJson(jsonObject.toString(), OrderHistory.class);
        OrderHistory.OrderHistoryBean orderHistoryBean = orderHistory.getOrderHistory();
        // Only the exact string "0" counts as success.
        if(!orderHistoryBean.getErrorCode().equals("0")){
            return orderHistoryBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        OrderHistory orderHistory = new Gson().fromJson(jsonObject.toString(), OrderHistory.class);
        OrderHistory.OrderHistoryBean orderHistoryBean = orderHistory.getOrderHistory();
        return orderHistoryBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GET_ORDER_HISTORY;
    }
}
