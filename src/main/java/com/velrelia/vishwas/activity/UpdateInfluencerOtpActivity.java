/*
 * Shows a read-only summary of pending influencer profile changes passed in through the intent,
 * and sends the whole update together with a one-time password. Both the resend link and the
 * submit button go through onClick, which rebuilds every request field from the stored bean and
 * differs only in the OTP: empty for resend, the typed value for submit. One progress dialog and
 * one alert dialog serve the single request. On success the server's reply is shown, and its OK
 * button sets RESULT_OK.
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
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.ViewInfluencer;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.UpdateInfluencerRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import org.json.JSONException;

public class UpdateInfluencerOtpActivity extends AppCompatActivity implements View.OnClickListener {

    private AlertDialog mAlertDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Carries every value sent in the update request; this screen edits none of them and only adds
     * the OTP.
     */
    private ViewInfluencer.ViewInfluencerProfileBean.ResponseBean mInfluencerUpdates;
    private UpdateInfluencerRequest mInfluencerRequest;

    /**
     * Intent extra key whose value must be a serializable profile bean of the type cast to in
     * onCreate.
     */
    public static final String KEY_UPDATES = "KEY_UPDATES";

    private TextView vMemberName;
    private TextView vMobileNumber;
    private TextView vBalance;
    private TextView vState;
    private TextView vDistrict;
    private TextView vResendOtp;

    private TextInputEditText vEnterOtp;
    private Button vSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_influencer_otp);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getting intent data
        try {
            // The extra is cast to the profile bean; its getters feed both the summary views and
            // each request built in onClick.
            mInfluencerUpdates = (ViewInfluencer.ViewInfluencerProfileBean.ResponseBean) getIntent().getSerializableExtra(KEY_UPDATES);
        } catch (NullPointerException e) {
            e.printStackTrace();

            // Shows a short notice and closes the screen, returning before any views are wired.
            Dialogs.showToast(this, getString(R.string.something_went_wrong));
            finish();
            return;
        }

        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);

        vMemberName = findViewById(R.id.member_name);
        vMobileNumber = findViewById(R.id.mobile_number);
        vBalance = findViewById(R.id.balance);
        vState = findViewById(R.id.state);
        vDistrict = findViewById(R.id.district);

        vResendOtp = findViewById(R.id.resend_otp);

        vEnterOtp = findViewById(R.id.enter_otp);
        vSubmit = findViewById(R.id.submit);

        vMemberName.setText(mInfluencerUpdates.getFirstName());
        vMobileNumber.setText(mInfluencerUpdates.getMobileNumber());
        // Each line is a localized label, a colon and the value, so a label Balance with value 250
        // reads "Balance: 250".
        vBalance.setText(getString(R.string.balance) + ": " + mInfluencerUpdates.getBalance());
        vState.setText(getString(R.string.state) + ": " + mInfluencerUpdates.getState());
        vDistrict.setText(getString(R.string.district) + ": " + mInfluencerUpdates.getDistrict());

        vResendOtp.setOnClickListener(this);
        vSubmit.setOnClickListener(this);

        // Built once and reused for both resend and submit, so each tap runs the same request
        // object with new parameters.
        mInfluencerRequest = new UpdateInfluencerRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));

                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateInfluencerOtpActivity.this);
                builder.setTitle(getString(R.string.alert));
                // An empty-string prefix prints a null reply as the text null.
                builder.setMessage("" + response);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records RESULT_OK for the activity that started this one for a result.
                        setResult(RESULT_OK);
                    }
                });

                builder.create().show();
            }

            @Override
            public void onError(String error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                mAlertDialog.setMessage("" + error);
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
        // user updates info
        String userId = mInfluencerUpdates.getUserId();
        String firstName = mInfluencerUpdates.getFirstName();
        String lastName = mInfluencerUpdates.getLastName();
        String emailId = mInfluencerUpdates.getEmailId();
        String mobileNumber = mInfluencerUpdates.getMobileNumber();
        String gender = mInfluencerUpdates.getGender();
        String dob = mInfluencerUpdates.getDOB();

        String address1 = mInfluencerUpdates.getAddress1();
        String address2 = mInfluencerUpdates.getAddress2();

        // Ids, not names, are sent for state and district; the names are used only in the summary.
        String stateId = mInfluencerUpdates.getStateId();
        String districtId = mInfluencerUpdates.getDistrictId();

        // Both images travel as encoded strings with their type, taken unchanged from the bean.
        String image64IdProof = mInfluencerUpdates.getImage64IdProof();
        String imageTypeIdProof = mInfluencerUpdates.getImageTypeIdProof();

        String image64Profile = mInfluencerUpdates.getImage64Profile();
        String imageTypeProfile = mInfluencerUpdates.getImageTypeProfile();
        String otp;

        // Decides only the OTP; any other view id returns before a request is sent.
        switch (view.getId()) {
            case R.id.resend_otp:
                // an empty OTP asks for a new one
                otp = "";
                break;
            case R.id.submit:
                otp = vEnterOtp.getText().toString();

                // Only submit requires a typed OTP; resend bypasses this check.
                if (TextUtils.isEmpty(otp)) {
                    Dialogs.showSnack(view, getString(R.string.empty_otp));
                    return;
                }
                break;
            default:
                return;
        }

        // query update profile API with the OTP
        try {
            // Mobile number comes before email here, unlike the order of the locals above. A
            // JSONException while building skips execute and shows the generic error.
            mInfluencerRequest.setParameters(userId,
                    firstName,
                    lastName,
                    mobileNumber,
                    emailId,
                    gender,
                    dob,
                    address1,
                    address2,
                    stateId,
                    districtId,
                    image64IdProof,
                    imageTypeIdProof,
                    image64Profile,
                    imageTypeProfile,
                    otp);
            mInfluencerRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();

            mAlertDialog.setMessage(getString(R.string.something_went_wrong));
            mAlertDialog.show();
        }
    }
}
