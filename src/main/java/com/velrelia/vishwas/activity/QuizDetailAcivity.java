/*
 * Runs a single-question quiz for the stored user: a fetch request gets the question, the first
 * entry is shown with four tickable options, and a save request sends the chosen answer and then
 * opens a result dialog. onCreate builds the dialogs and both request objects in initialize, then
 * binds the views; onStart and onResume each send the fetch for mUserId. The fetch result fills
 * questionId, correctAnsId and the option list. The checkbox handler reads that list to set
 * answerId, and onSubmit sends it. The save result picks the correct or wrong panel of the result
 * dialog.
 */
package com.velrelia.vishwas.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.Quiz;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.GetQuestionAnswerRequest;
import com.velrelia.vishwas.web.api.SaveQuizRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QuizDetailAcivity extends AppCompatActivity {

    public static final String KEY_USER_ID = "KEY_USER_ID";
    CheckBox answer1, answer2, answer3, answer4;
    LinearLayout container_ans1, container_ans2, container_ans3, container_ans4;
    TextView txt1, txt2, txt3, txt4;
    TextView txt_ques, txt_bottom, txt_ans;
    /**
     * Recreated on each showQuizResult call, so every result gets its own dialog instance.
     */
    Dialog dil;

    /**
     * An empty string means no option is ticked; onSubmit will not send while it stays empty, and
     * showQuizResult only fills the answer text once it is set.
     */
    String answerId = "";
    String questionId = "";
    /**
     * These three are copied from the first question in setCheckboxData and read later by the
     * result dialog; an empty value leaves the matching dialog text untouched.
     */
    String correctAnsId = "";
    String doYouknowText = "";
    String successQuizText = "";
    private TextInputEditText vFromDate;
    private TextInputEditText vToDate;
    private Button vSubmit;

    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    private String mUserId;
    private UserPreferences mUserPreferences;
    private GetQuestionAnswerRequest getQuestionAnswerRequest;
    private SaveQuizRequest saveQuizRequest;
    /**
     * Replaced wholesale by each fetch response; only its first entry is ever read.
     */
    private List<Quiz.GetQuestionAndAnswerBean.ResponseBean> mQuesAnswerList = new ArrayList<>();
    /**
     * Options of the displayed question, by position: checkbox ans1 reads entry 0, ans4 reads
     * entry 3.
     */
    private List<Quiz.GetQuestionAndAnswerBean.ResponseBean.ResponseAnswerBean> mAnswerOptionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initialize runs before the views are bound, but its listeners only touch views once a
        // request has executed, which first happens in onStart, after onCreate has bound them.
        initialize();
        mUserPreferences = UserPreferences.getInstance(QuizDetailAcivity.this);
        // The user id comes from preferences, not the intent, and is sent with both the fetch and
        // the save request.
        mUserId = mUserPreferences.getUserId();

        answer1 = (CheckBox) findViewById(R.id.ans1);
        answer2 = (CheckBox) findViewById(R.id.ans2);
        answer3 = (CheckBox) findViewById(R.id.ans3);
        answer4 = (CheckBox) findViewById(R.id.ans4);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt_ques = (TextView) findViewById(R.id.txt_ques);
        container_ans1 = (LinearLayout) findViewById(R.id.container_ans1);
        container_ans2 = (LinearLayout) findViewById(R.id.container_ans2);
        container_ans3 = (LinearLayout) findViewById(R.id.container_ans3);
        container_ans4 = (LinearLayout) findViewById(R.id.container_ans4);

        vSubmit = (Button) findViewById(R.id.btn_submit);

    }


    private void initialize() {
        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);
        // Fetch listener: it shows the progress dialog while connecting, then either fills the
        // first question or hides the options with a notice.
        getQuestionAnswerRequest = new GetQuestionAnswerRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                // Both requests share this progress dialog, so the isShowing guard keeps a second
                // start from showing it again.
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // The parsed list arrives as Object. A null or empty list both mean there is no
                // quiz for this user, and both hide the options and submit button so nothing can
                // be sent.
                mQuesAnswerList = (List<Quiz.GetQuestionAndAnswerBean.ResponseBean>) object;
                if (mQuesAnswerList == null) {
                    // this quiz not available for this user...

                    mAlertDialog.setMessage(getString(R.string.no_quiz_found));
                    mAlertDialog.show();
                    txt_ques.setText("No Question Available.");
                    hideOption();
                } else if (mQuesAnswerList.isEmpty()) {
                    // this quiz not available for this user...
                    mAlertDialog.setMessage(getString(R.string.no_quiz_found));
                    mAlertDialog.show();
                    txt_ques.setText("No Question Available.");
                    hideOption();

                } else {
                    // this quiz is available for this user...
                    showOption();
                    setCheckboxData();
                }
            }

            @Override
            public void onError(String message) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mAlertDialog.setMessage("" + message);
                mAlertDialog.show();
                // Only this exact server text switches the screen to the already-submitted state;
                // any other error keeps the options as they were and just shows the alert.
                if (message.equals("Thank You, your quiz has been already submitted.")) {
                    txt_ques.setText("Thank You, your quiz has been already submitted.");
                    hideOption();
                }
            }
        });


        // Save listener: it uses the same progress and alert dialogs as the fetch, and on success
        // opens the result dialog instead of the alert.
        saveQuizRequest = new SaveQuizRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // The save response is compared as text: exactly "Success." leads to the correct
                // panel, and any other text leads to the wrong panel.
                if (object.toString().equals("Success.")) {
                    showQuizResult("success");
                } else {
                    showQuizResult("fail");
                }
            }

            @Override
            public void onError(String message) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                mAlertDialog.setMessage("" + message);
                mAlertDialog.show();
            }
        });
    }

    private void showOption() {
        container_ans1.setVisibility(View.VISIBLE);
        container_ans2.setVisibility(View.VISIBLE);
        container_ans3.setVisibility(View.VISIBLE);
        container_ans4.setVisibility(View.VISIBLE);
        vSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the options and the submit button together, so no answer can be sent while no question
     * is shown.
     */
    private void hideOption() {
        container_ans1.setVisibility(View.GONE);
        container_ans2.setVisibility(View.GONE);
        container_ans3.setVisibility(View.GONE);
        container_ans4.setVisibility(View.GONE);
        vSubmit.setVisibility(View.GONE);
    }

    /**
     * Reads only the first question. Whenever the option list is non-empty, indexes 0 through 3
     * are read, so each question needs at least four options here.
     */
    private void setCheckboxData() {
        if (!mQuesAnswerList.isEmpty()) {
            txt_ques.setText("" + mQuesAnswerList.get(0).getQuestion());
            questionId = mQuesAnswerList.get(0).getQuestionId();
            correctAnsId = mQuesAnswerList.get(0).getIscorrect();
            doYouknowText = mQuesAnswerList.get(0).getDoyouknow();
            successQuizText = mQuesAnswerList.get(0).getAdditionalPointText();
            mAnswerOptionList = mQuesAnswerList.get(0).getAnswerResponse();
        }
        if (!mAnswerOptionList.isEmpty()) {
            txt1.setText("" + mAnswerOptionList.get(0).getAnswers());
            txt2.setText("" + mAnswerOptionList.get(1).getAnswers());
            txt3.setText("" + mAnswerOptionList.get(2).getAnswers());
            txt4.setText("" + mAnswerOptionList.get(3).getAnswers());
        }
    }

    /**
     * Builds a full-width result dialog from the same layout QuizResultAcivity uses, one that
     * touches outside cannot close. ansResult "success" shows the correct panel and any other
     * value shows the wrong panel. The texts come from the fetched question fields.
     */
    public void showQuizResult(String ansResult) {
        dil = new Dialog(this);
        // The no-title feature has to be requested before setContentView, otherwise the platform
        // throws when the feature is requested after content is set.
        dil.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dil.setContentView(R.layout.activity_quiz_result);
        dil.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dil.getWindow().getAttributes().windowAnimations = R.style.AppAlertDialog;
        dil.setCanceledOnTouchOutside(false);
        dil.show();
        txt_ans = (TextView) dil.findViewById(R.id.txt_ans);
        LinearLayout correct = (LinearLayout) dil.findViewById(R.id.container_correct);
        LinearLayout wrong = (LinearLayout) dil.findViewById(R.id.container_wrong);
        TextView txt_bottom = (TextView) dil.findViewById(R.id.txt_bottom);
        TextView txt_additional = (TextView) dil.findViewById(R.id.txt_additional);
        TextView txt_additional1 = (TextView) dil.findViewById(R.id.txt_additional1);
        // Shows correctAnsId, the value from getIscorrect, only when the user had picked an
        // option.
        if (!answerId.equals(""))
            txt_ans.setText("" + correctAnsId);
        if (!doYouknowText.equals("")) {
            txt_bottom.setText(doYouknowText);
        }
        if (!doYouknowText.equals("")) {
            txt_bottom.setText(doYouknowText);
        }
        if (ansResult.equals("success")) {
            correct.setVisibility(View.VISIBLE);
            wrong.setVisibility(View.GONE);
        } else {
            wrong.setVisibility(View.VISIBLE);
            correct.setVisibility(View.GONE);
        }

        // The additional-point text goes into both additional views, so it shows whichever panel
        // is visible.
        if (!successQuizText.equals("")) {
            txt_additional.setText(successQuizText);
            txt_additional1.setText(successQuizText);
        }

    }

    @Override
    protected void onStart() {
        // Sends the fetch with the preference user id each time the activity starts; a
        // JSONException while setting parameters shows a toast and sends nothing.
        try {
            getQuestionAnswerRequest.setParameters(mUserId);
            getQuestionAnswerRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();
            Dialogs.showToast(this, getString(R.string.something_went_wrong));
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The fetch is also sent on every resume, so on first launch both onStart and onResume
        // issue it; the shared progress dialog guard keeps a single dialog on screen.
        try {
            getQuestionAnswerRequest.setParameters(mUserId);
            getQuestionAnswerRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();
            Dialogs.showToast(this, getString(R.string.something_went_wrong));
        }
        super.onResume();
    }

    /**
     * Makes the four boxes behave as a single choice: checking one clears the other three and
     * records the option id at the matching index. Unchecking the ticked box clears answerId, so
     * submit with no box ticked sends nothing.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();
        // Check which checkbox was clicked  ans1 , ....
        switch (view.getId()) {
            // Each case ticks its own box, clears the other three and takes the answer id from the
            // option at the same position; for example, ans3 reads entry 2.
            case R.id.ans1:
                if (checked) {
                    answer1.setChecked(checked);
                    answer2.setChecked(false);
                    answer3.setChecked(false);
                    answer4.setChecked(false);
                    answerId = mAnswerOptionList.get(0).getAnswerId();
                } else
                    answer1.setChecked(false);
                break;
            case R.id.ans2:
                if (checked) {
                    answer2.setChecked(checked);
                    answer1.setChecked(false);
                    answer3.setChecked(false);
                    answer4.setChecked(false);
                    answerId = mAnswerOptionList.get(1).getAnswerId();
                } else
                    answer2.setChecked(false);
                break;
            case R.id.ans3:
                if (checked) {
                    answer2.setChecked(false);
                    answer1.setChecked(false);
                    answer3.setChecked(checked);
                    answer4.setChecked(false);
                    answerId = mAnswerOptionList.get(2).getAnswerId();
                } else
                    answer3.setChecked(false);
                break;
            case R.id.ans4:
                if (checked) {
                    answer2.setChecked(false);
                    answer1.setChecked(false);
                    answer3.setChecked(false);
                    answer4.setChecked(checked);
                    answerId = mAnswerOptionList.get(3).getAnswerId();
                } else
                    answer4.setChecked(false);
                break;
        }
        if (!checked) answerId = "";
    }

    public void onSubmit(View v) {
        Log.d("submit", "onCheckboxClicked: Test");
        try {
            // Parameters are set even when no option is ticked; the request only runs once
            // answerId is non-empty, and otherwise a toast asks for a choice.
            saveQuizRequest.setParameters(mUserId, questionId, answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!answerId.isEmpty() && answerId != "")
            saveQuizRequest.execute();
        else
            Dialogs.showToast(this, "Please select any one option.");
    }

    /**
     * CLOSES CURRENT ACTIVITY WHEN HOME BUTTON IS PRESSED...
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen, and the event still passes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
