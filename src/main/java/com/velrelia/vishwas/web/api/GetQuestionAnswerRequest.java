/*
 * Wraps the question-and-answer call for one member. setParameters stores MemberId, and getUrl
 * returns Url.GetQuestion_And_AnswerAPI. Both parse methods decode the reply with Gson into Quiz
 * and read the bean from getQuizMaster. parseResponseError returns the result text when errorCode
 * is not "0" and null otherwise, and parseResponse returns the response field without checking the
 * code.
 */
package com.velrelia.vishwas.web.api;

import android.content.Context;

import com.velrelia.vishwas.bean.Quiz;
import com.velrelia.vishwas.web.Url;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.velrelia.vishwas.web.core.WebRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestionAnswerRequest extends WebRequest {

    private JSONObject params;

    public GetQuestionAnswerRequest(Context context, ResponseListener  responseListener) {
        super(context, responseListener);
        params = new JSONObject();
    }

    /**
     * Calling again replaces the stored MemberId.
     */
    public void setParameters(String memberId) throws JSONException {
        getParameters().put("MemberId", memberId);
    }

    @Override
    protected JSONObject getParameters() {
        return params;
    }

    @Override
    protected String parseResponseError(JSONObject jsonObject) throws Exception {
        Quiz quiz = new Gson().fromJson(jsonObject.toString(), Quiz.class);
        Quiz.GetQuestionAndAnswerBean quizBean = quiz.getQuizMaster();
        // Only the exact string "0" means success.
        if(!quizBean.getErrorCode().equals("0")){
            return quizBean.getResult();
        }
        return null;
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) throws Exception {
        Quiz quiz = new Gson().fromJson(jsonObject.toString(), Quiz.class);
        Quiz.GetQuestionAndAnswerBean quizBean = quiz.getQuizMaster();
        return quizBean.getResponse();
    }

    @Override
    protected String getUrl() {
        return Url.GetQuestion_And_AnswerAPI;
    }
}
