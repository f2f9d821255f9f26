/*
 * Saves one quiz answer by sending member, question and answer IDs to the SaveQuizAPI endpoint.
 * setParameters fills the params body exposed through getParameters, and getUrl names the
 * endpoint. Both response hooks decode the reply with Gson into QuizPost and read its SaveQuizAPI
 * block. The error hook returns null only for ErrorCode "0", and the success hook returns Result.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.QuizPost;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveQuizRequest extends WebRequest {

    private JSONObject params = new JSONObject();

    public SaveQuizRequest(Context context, ResponseListener responseListener) {

        super(context, responseListener);
    }

    /**
     * One question and one answer per request; saving several answers needs one request each, or
     * another call here, which overwrites the three keys.
     */
    public void setParameters(String memberId, String questionId, String answerId) throws JSONException {

        getParameters().put("MemberId", memberId);
        getParameters().put("QuestionId", questionId);
        getParameters().put("AnswerId", answerId);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject response) throws Exception {

        String errorMessage = null;
        Gson gson = new Gson();
        QuizPost quizPost = gson.fromJson(response.toString(), QuizPost.class);
        QuizPost.SaveQuizAPIBean quizPostBean = quizPost.getSaveQuizAPI();

        // Any code other than "0" makes Result the error message.
        if (quizPostBean.getErrorCode().equals("0")) {

            errorMessage = null;
        } else {

            errorMessage = quizPostBean.getResult();
        }

        return errorMessage;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/api/Service.svc/SaveQuizAPI";
    }

    @Override
    protected Object parseResponse(JSONObject response) throws Exception {

        Gson gson = new Gson();
        QuizPost quizPost = gson.fromJson(response.toString(), QuizPost.class);
        QuizPost.SaveQuizAPIBean quizPostBean = quizPost.getSaveQuizAPI();
        // Only Result is returned, so the caller sees the server's message rather than a
        // structured object.
        return quizPostBean.getResult();
    }
}
