/*
 * Wraps the ticket-summary call for one user. setParameters stores only UserId, and getUrl returns
 * Url.Get_TicketSummary. Both parse methods decode the reply with Gson into CompaignTicket and
 * read its nested bean. parseResponseError gives the result text when errorCode is not "0" and
 * null otherwise; parseResponse gives the bean's response field without checking the code.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.CompaignTicket;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CompaignTicketRequest extends WebRequest {

    private JSONObject params;

    public CompaignTicketRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    public void setParameters(String userId)
            throws JSONException {
        getParameters().put("UserId", userId);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        CompaignTicket compaignTicket =
                new Gson().fromJson(jsonObject.toString(), CompaignTicket.class);
        CompaignTicket.CompaignTicketBean compaignTicketBean = compaignTicket.getCompaignTicket();
        // A null bean or errorCode makes this line throw NullPointerException out of the method.
        if(!compaignTicketBean.getErrorCode().equals("0")){
            return compaignTicketBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        CompaignTicket compaignTicket =
                new Gson().fromJson(jsonObject.toString(), CompaignTicket.class);
        CompaignTicket.CompaignTicketBean compaignTicketBean = compaignTicket.getCompaignTicket();
        // Returns the response field, which is a different field from the result text used for
        // errors.
        return compaignTicketBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.Get_TicketSummary;
    }
}
