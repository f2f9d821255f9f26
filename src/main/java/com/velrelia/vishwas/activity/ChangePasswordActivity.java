/*
 * Changes a user's password, using the user id from the launching intent. On Submit it checks that
 * all three password fields are filled in and that the new and confirm entries match. It then
 * sends the user id and the three entries through the ChangePasswordRequest built in onCreate. On
 * success it shows the server's reply in a dialog whose OK button closes the screen. Errors go to
 * the shared alert dialog, and the screen stays open.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.ChangePasswordRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import org.json.JSONException;

// ---------------------------------------------------------------------------------------------
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener{

    //------------------------------------- Constants --------------------------------------------
    public static final String KEY_USER_ID = "KEY_USER_ID";

    //------------------------------------- Variables --------------------------------------------
    private AlertDialog mAlertDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Built once in onCreate and reused for every Submit tap.
     */
    private ChangePasswordRequest passwordRequest;
    private String mUserId;

    //--------------------------------------- Views ----------------------------------------------
    private TextInputEditText vOldPassword;
    private TextInputEditText vNewPassword;
    private TextInputEditText vConfirmNewPassword;
    private Button vCancel;
    private Button vSubmit;

    //----------------------------------------- Methods ------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try{
            mUserId = getIntent().getStringExtra(KEY_USER_ID);
            // A missing extra makes isEmpty throw a NullPointerException. Missing and empty ids
            // both end in a toast and finish, before any view is bound.
            if(mUserId.isEmpty()) {
                Dialogs.showToast(ChangePasswordActivity.this, getString(R.string.something_went_wrong));
                finish();
                return;
            }
        }catch(NullPointerException ne){
            ne.printStackTrace();
            Dialogs.showToast(ChangePasswordActivity.this, getString(R.string.something_went_wrong));
            finish();
            return;
        }

        // Get Progress Dialog and Message Alert Dialog.
        mProgressDialog = Dialogs.getProgressDialog(ChangePasswordActivity.this);
        mAlertDialog = Dialogs.getAlertDialog(ChangePasswordActivity.this);

        // Views Bindings
        vOldPassword = (TextInputEditText)findViewById(R.id.old_password);
        vNewPassword = (TextInputEditText)findViewById(R.id.new_password);
        vConfirmNewPassword = (TextInputEditText)findViewById(R.id.confirm_new_password);
        vCancel = (Button)findViewById(R.id.cancel);
        vSubmit = (Button)findViewById(R.id.submit);
        vCancel.setOnClickListener(this);
        // Only Cancel and Submit get click listeners; the password fields are plain text inputs.
        vSubmit.setOnClickListener(this);

        // Event Listener for Change Password Request
        passwordRequest = new ChangePasswordRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                if(!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object result) {
                if(mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // A new dialog is built here instead of reusing mAlertDialog, so that its OK
                // button can close the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                builder.setTitle(getString(R.string.alert));
                builder.setMessage("" + result);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the screen only after the user accepts the success message.
                        finish();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onError(String message) {
                if(mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // The error dialog does not close the screen, so the user can correct the fields
                // and submit again.
                mAlertDialog.setMessage("" + message);
                mAlertDialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the screen without sending anything.
        switch (view.getId()){
            case R.id.cancel:
                finish();
                break;

            case R.id.submit:
                String oldPassword = vOldPassword.getText().toString();
                // The checks run in order: old password, new password, confirm, then match. The
                // first check that fails shows its snackbar and returns, so the request is only
                // sent when all four pass.
                if(TextUtils.isEmpty(oldPassword)) {
                    Dialogs.showSnack(view, getString(R.string.empty_old_password));
                    return;
                }
                String newPassword = vNewPassword.getText().toString();
                if(TextUtils.isEmpty(newPassword)) {
                    Dialogs.showSnack(view, getString(R.string.empty_new_password));
                    return;
                }
                String confirmNewPassword = vConfirmNewPassword.getText().toString();
                if(TextUtils.isEmpty(confirmNewPassword)) {
                    Dialogs.showSnack(view, getString(R.string.empty_confirm_new_password));
                    return;
                }
                // An exact, case-sensitive comparison with no trimming, so the new and confirm
                // entries must match character for character.
                if(!newPassword.equals(confirmNewPassword)) {
                    Dialogs.showSnack(view, getString(R.string.confirm_password_not_match));
                    return;
                }

                try{
                    // The confirm value is sent too, even though it has just been checked to equal
                    // the new password.
                    passwordRequest.setParameters(mUserId, oldPassword, newPassword, confirmNewPassword);
                    passwordRequest.execute();
                }catch(JSONException je) {
                    je.printStackTrace();
                    // The request is not executed when the parameters cannot be built.
                    Dialogs.showSnack(view, getString(R.string.something_went_wrong));
                }
                break;
        }
    }
}
