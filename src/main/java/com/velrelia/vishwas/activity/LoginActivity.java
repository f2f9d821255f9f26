/*
 * Signs a user in and then gates entry to the home screen behind a terms screen. login checks that
 * both fields are filled, then fills and runs the login request built in onCreate. Its success
 * callback opens the terms screen for a result, and onActivityResult either moves on to
 * HomeActivity or shows a declined message. forgotPassword asks for a login ID in a dialog and
 * sends it with a second request whose reply appears as an alert. Both requests share one progress
 * dialog and one alert dialog, and both handlers need onCreate to have built the requests first.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.ForgotPasswordRequest;
import com.velrelia.vishwas.web.api.LoginRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import org.json.JSONException;

public class LoginActivity extends AppCompatActivity {

    /**
     * Request code for the terms screen; onActivityResult acts only on results carrying this code
     * and ignores all others.
     */
    private static final int REQUEST_T_AND_C = 1;
    private TextInputEditText vUserName;
    private TextInputEditText vPassword;
    private LoginRequest mLoginRequest;
    private ForgotPasswordRequest mForgotPasswordRequest;
    /**
     * Shared by both request listeners; each onStart sets its own message before showing, so the
     * text reflects the request that started last.
     */
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        getSupportActionBar().hide();

        vUserName = (TextInputEditText) findViewById(R.id.username);
        vPassword = (TextInputEditText) findViewById(R.id.password);

        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);
        mLoginRequest = new LoginRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage("Connecting...");
                // The isShowing check avoids calling show on a dialog that is already visible.
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The login response is only logged; the user still has to accept the terms before
                // reaching the home screen.
                Dialogs.showLog(getClass(), "Response: " + response);

                Intent intent = new Intent(LoginActivity.this, TandCActivity.class);
                intent.putExtra("KEY_TITLE", getString(R.string.terms_and_condistions));
                intent.putExtra("KEY_URL", "http://terms.example/MobileApp/TermsAndConditions.htm");
                startActivityForResult(intent, REQUEST_T_AND_C);
            }

            @Override
            public void onError(String error) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Dialogs.showLog(getClass(), error);
                // Concatenating with an empty string turns a null error into the text null instead
                // of passing null to setMessage.
                mAlertDialog.setMessage("" + error);
                mAlertDialog.show();
            }
        });

        mForgotPasswordRequest = new ForgotPasswordRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage("Requesting New Password...");
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                mAlertDialog.setMessage("" + response);
                mAlertDialog.show();
            }

            @Override
            public void onError(String error) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                mAlertDialog.setMessage("" + error);
                mAlertDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On acceptance, finish removes this screen from the back stack, so Back from the home
        // screen does not return to login.
        if (resultCode == RESULT_OK && requestCode == REQUEST_T_AND_C) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_T_AND_C) {
            AlertDialog alertDialog = Dialogs.getAlertDialog(LoginActivity.this);
            alertDialog.setMessage(getString(R.string.terms_and_condistions_declined));
            alertDialog.show();
        }
    }

    public void login(View view) {
        String userName = vUserName.getText().toString();
        String password = vPassword.getText().toString();
        // Username is checked before password and each failure returns at once, so with both
        // fields empty only the missing login ID message is shown.
        if (TextUtils.isEmpty(userName)) {
            Dialogs.showSnack(view, getString(R.string.empty_login_id));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Dialogs.showSnack(view, getString(R.string.empty_password));
            return;
        }

        // If setParameters throws, execute is skipped, nothing is sent and a generic snackbar
        // appears.
        try {
            mLoginRequest.setParameters(userName, password);
            mLoginRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();
            Dialogs.showSnack(view, getString(R.string.something_went_wrong));
        }
    }

    public void forgotPassword(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.login_id));
        final TextInputEditText textInputEditText = new TextInputEditText(this);
        builder.setView(textInputEditText);
        builder.setNegativeButton(R.string.cancel, null);
        // view is final so this listener can anchor its snackbars on the view passed to
        // forgotPassword.
        builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String accountNumber = textInputEditText.getText().toString();
                // AlertDialog buttons dismiss the dialog on click, so after an empty entry the
                // user has to open it again.
                if (TextUtils.isEmpty(accountNumber)) {
                    Dialogs.showSnack(view, getString(R.string.empty_login_id));
                    return;
                }
                try {
                    mForgotPasswordRequest.setParameters(accountNumber);
                    mForgotPasswordRequest.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Dialogs.showSnack(view, getString(R.string.something_went_wrong));
                }
            }
        });
        builder.create().show();
    }
}
