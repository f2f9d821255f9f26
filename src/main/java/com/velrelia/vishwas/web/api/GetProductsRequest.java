/*
 * Wraps the product-list call, which sends no parameters: the class has no setParameters method,
 * so the JSON object stays empty. getUrl returns Url.GET_PRODUCTS. Both parse methods decode the
 * reply with Gson into Products and read its GetProductMaster bean. parseResponseError returns the
 * result text when errorCode is not "0" and null otherwise, and parseResponse returns the response
 * field.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.Products;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetProductsRequest extends WebRequest {

    private JSONObject params;

    public GetProductsRequest(Context context, ResponseListener responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        Products products = new Gson().fromJson(jsonObject.toString(), Products.class);
        Products.GetProductMasterBean productsBean = products.getGetProductMaster();
        // A null bean or errorCode throws NullPointerException from here.
        if(!productsBean.getErrorCode().equals("0")){
            return productsBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        Products products = new Gson().fromJson(jsonObject.toString(), Products.class);
        Products.GetProductMasterBean productsBean = products.getGetProductMaster();
        return productsBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GET_PRODUCTS;
    }
}
