/*
 * Uploads a video with site name, remarks and file extension to the ProfileVideoUpload endpoint
 * and returns the server's Result text. setParameters puts the values into the params body that
 * getParameters returns to the WebRequest base class, and getUrl names the endpoint. Both hooks
 * decode the reply with Gson into VideoUpload and read its VideoUpload block. ErrorCode "0" makes
 * the error hook return null, and any other code returns Result as the message.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.VideoUpload;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadRequest extends WebRequest {

    private JSONObject params = new JSONObject();

    public VideoUploadRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
    }

    /**
     * The base64 argument is sent under the key Video, with Extension carried separately. The
     * whole encoded video string stays in params for as long as this request object lives.
     */
    public void setParameters(String userid, String sitename, String remarks, String extension, String base64) throws JSONException {

        getParameters().put("UserId", userid);
        getParameters().put("SiteName", sitename);
        getParameters().put("Remarks", remarks);
        getParameters().put("Extension", extension);
        getParameters().put("Video", base64);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        VideoUpload videoUploadResponse = gson.fromJson(response.toString(), VideoUpload.class);
        VideoUpload.VideoUploadBean videoUploadResponseBean = videoUploadResponse.getVideoUpload();

        // String test against "0": a match gives null, and any other code gives Result as the
        // error.
        if (videoUploadResponseBean.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = videoUploadResponseBean.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/api/Service.svc/ProfileVideoUpload";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        VideoUpload videoUploadResponse = gson.fromJson(response.toString(), VideoUpload.class);
        VideoUpload.VideoUploadBean videoUploadResponseBean = videoUploadResponse.getVideoUpload();
        // Success returns Result only; nothing about the stored video is read from the reply.
        return videoUploadResponseBean.getResult();
    }
}
