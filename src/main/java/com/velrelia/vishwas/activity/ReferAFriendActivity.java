/*
 * Lets the user refer someone by name and phone number. The user id must arrive in the KEY_USER_ID
 * intent extra; the form is checked on submit, and then a refer request goes out with the id, name
 * and number. On success the server's message appears in a dialog whose OK closes the screen. An
 * error appears in the shared alert dialog and leaves the form open for another try. The progress
 * dialog shows while the request connects and is dismissed on either outcome.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.ReferAFriendRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import org.json.JSONException;

import java.util.regex.Pattern;

public class ReferAFriendActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String KEY_USER_ID = "KEY_USER_ID";
    private TextInputEditText vInfluencerName;
    private TextInputEditText vContactNumber;

    private Button vSubmit;

    private AlertDialog mAlertDialog;
    private ProgressDialog mProgressDialog;
    private ReferAFriendRequest mReferAFriendRequest;
    /**
     * Set from the intent extra in onCreate; when the extra is missing, the activity closes before
     * any view or request is set up.
     */
    private String mUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_a_friend);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Avoid user directly heading to this activity without passing required data...
        // A missing user id makes the call below throw, which closes the activity.
        try {
            mUserId = getIntent().getStringExtra(KEY_USER_ID);
            mUserId.isEmpty();
        } catch (NullPointerException exception) {
            finish();
            return;
        }

        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);

        vInfluencerName = (TextInputEditText) findViewById(R.id.influencer_name);
        vContactNumber = (TextInputEditText) findViewById(R.id.contact_number);

        vSubmit = (Button) findViewById(R.id.submit);

        vSubmit.setOnClickListener(this);

        // Built once per activity; onClick only sets its parameters and executes it.
        mReferAFriendRequest = new ReferAFriendRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object object) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // Unlike errors, which reuse mAlertDialog, success builds its own dialog so that
                // its OK button can finish the activity.
                final AlertDialog.Builder dialog = new AlertDialog.Builder(ReferAFriendActivity.this);
                dialog.setTitle(getString(R.string.alert));
                dialog.setMessage("" + object);
                dialog.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                dialog.create().show();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.submit: {
                // Checks run in order and stop at the first failure with a snackbar: empty name,
                // empty number, a number the platform phone pattern rejects, then a length other
                // than 10.
                String influencerName = vInfluencerName.getText().toString();
                if (TextUtils.isEmpty(influencerName)) {
                    Dialogs.showSnack(view, getString(R.string.empty_influencer_name));
                    return;
                }
                String contactNumber = vContactNumber.getText().toString();
                if (TextUtils.isEmpty(contactNumber)) {
                    Dialogs.showSnack(view, getString(R.string.empty_contact_number));
                    return;
                } else {
                    Pattern pattern = Patterns.PHONE;
                    if (!pattern.matcher(contactNumber).matches()) {
                        Dialogs.showSnack(view, getString(R.string.invalid_contact_number));
                        return;
                    }
                    // If number is not 10 digits long - invalid number
                    if (contactNumber.length() < 10 || contactNumber.length() > 10) {
                        Dialogs.showSnack(view, getString(R.string.invalid_contact_number));
                        return;
                    }
                }
                try {
                    // A JSONException while building the parameters shows the generic error in the
                    // alert dialog, and no request is sent.
                    mReferAFriendRequest.setParameters(mUserId, influencerName, contactNumber);
                    mReferAFriendRequest.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAlertDialog.setMessage(getString(R.string.something_went_wrong));
                    mAlertDialog.show();
                }
            }
            break;
        }
    }

}
