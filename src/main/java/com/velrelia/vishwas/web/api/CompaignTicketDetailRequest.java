/*
 * Wraps the ticket-details call for one month and year. setParameters stores user id, month and
 * year, and getUrl returns Url.Get_TicketDetailsAPI. Both parse methods decode the reply with Gson
 * into CompaignTicketDetail. parseResponseError returns the result text when errorCode is not "0",
 * else null. parseResponse first writes the premium bag, regular bag and ticket totals into
 * UserPreferences, then returns the bean's response field rather than its result text.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.CompaignTicketDetail;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CompaignTicketDetailRequest extends WebRequest {

    private JSONObject params;
    /**
     * Taken from UserPreferences.getInstance at construction; only parseResponse writes to it.
     */
    private final UserPreferences userPreferences;

    public CompaignTicketDetailRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
        userPreferences = UserPreferences.getInstance(context);
    }

    public void setParameters(String userId, String month, String year)
            throws JSONException {
        getParameters().put("UserId", userId);
        getParameters().put("Month", month);
        // Month and year are sent as the caller formats them; no range check is made here.
        getParameters().put("Year", year);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        CompaignTicketDetail compaignTicketDetail =
                new Gson().fromJson(jsonObject.toString(), CompaignTicketDetail.class);
        CompaignTicketDetail.CompaignTicketDetailBean compaignTicketDetailBean = compaignTicketDetail.getCompaignTicket();
        if(!compaignTicketDetailBean.getErrorCode().equals("0")){
            return compaignTicketDetailBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        CompaignTicketDetail compaignTicketDetail =
                new Gson().fromJson(jsonObject.toString(), CompaignTicketDetail.class);
        CompaignTicketDetail.CompaignTicketDetailBean compaignTicketDetailBean = compaignTicketDetail.getCompaignTicket();
        // Each parse overwrites the stored totals with this reply's values, and the writes happen
        // before the response is returned.
        userPreferences.setPremiumBags(compaignTicketDetailBean.getPremiumBags());
        userPreferences.setRagularBags(compaignTicketDetailBean.getRagularBags());
        userPreferences.setTotalTicket(compaignTicketDetailBean.getTotalTicket());
        return compaignTicketDetailBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.Get_TicketDetailsAPI;
    }
}
