/*
 * Wraps the site-type list call, which sends no parameters, so the JSON object stays empty. getUrl
 * returns Url.GET_SITE_TYPES. Both parse methods decode the reply with Gson into SiteTypes and
 * read its GetSiteType bean. parseResponseError returns the result text when errorCode is not "0"
 * and null otherwise, and parseResponse returns the response field without looking at the code.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.SiteTypes;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetSiteTypesRequest extends WebRequest {

    private JSONObject params;

    public GetSiteTypesRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        SiteTypes siteTypes = new Gson().fromJson(jsonObject.toString(), SiteTypes.class);
        SiteTypes.GetSiteTypeBean siteTypesBean = siteTypes.getGetSiteType();
        if(!siteTypesBean.getErrorCode().equals("0")){
            return siteTypesBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        // Decodes the reply independently of parseResponseError; nothing is cached between the
        // two.
        SiteTypes siteTypes = new Gson().fromJson(jsonObject.toString(), SiteTypes.class);
        SiteTypes.GetSiteTypeBean siteTypesBean = siteTypes.getGetSiteType();
        return siteTypesBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GET_SITE_TYPES;
    }
}
