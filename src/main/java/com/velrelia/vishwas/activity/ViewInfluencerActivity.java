/*
 * Shows the signed-in member's profile, fetched from the server each time the screen resumes, and
 * offers an edit button once a profile has loaded. onCreate builds the views, the dialogs and one
 * ViewInfluencerRequest whose listener drives the progress dialog. onResume fills that request
 * with the stored user id and runs it. A successful response is stored in mProfile, copied into
 * UserPreferences and shown by updateProfile. An error hides the edit button and shows the message
 * in an alert.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.ViewInfluencer;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.ViewInfluencerRequest;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;

public class ViewInfluencerActivity extends AppCompatActivity {

    private FloatingActionButton vEdit;

    private CircleImageView vProfileImg;

    private TextView vUserId;

    private TextView vName;

    private TextView vMobileNumber;

    private TextView vAddress1;

    private TextView vAddress2;

    private TextView vState;

    private TextView vDistrict;

    private TextView vPincode;

    private UserPreferences mUserPreferences;

    private ViewInfluencerRequest mProfileRequest;

    private ProgressDialog mProgressDialog;

    private AlertDialog mAlertDialog;

    /**
     * Set only from a successful response; the edit button stays hidden until then, so its click
     * handler always forwards a profile that has loaded at least once.
     */
    private ViewInfluencer.ViewInfluencerProfileBean.ResponseBean mProfile;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_influencer_profile);
        mUserPreferences = UserPreferences.getInstance(ViewInfluencerActivity.this);
        mProgressDialog = Dialogs.getProgressDialog(ViewInfluencerActivity.this);
        mAlertDialog = Dialogs.getAlertDialog(ViewInfluencerActivity.this);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title first shows the name cached in preferences, so it is not blank while the
        // request runs; updateProfile replaces it with the name from the server.
        mCollapsingToolbarLayout.setTitle(mUserPreferences.getMemberName());
        vEdit = (FloatingActionButton) findViewById(R.id.fab_edit);
        vProfileImg = (CircleImageView) findViewById(R.id.profile_img);
        vUserId = (TextView) findViewById(R.id.user_id);
        vName = (TextView) findViewById(R.id.name);
        vMobileNumber = (TextView) findViewById(R.id.mobile_number);
        vAddress1 = (TextView) findViewById(R.id.address_1);
        vAddress2 = (TextView) findViewById(R.id.address_2);
        vState = (TextView) findViewById(R.id.state);
        vDistrict = (TextView) findViewById(R.id.district);
        vPincode = (TextView) findViewById(R.id.pincode);

        // Hidden until onSuccess has stored mProfile, and hidden again on any error.
        vEdit.setVisibility(View.GONE);

        vEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent updateProfileIntent = new Intent(ViewInfluencerActivity.this, UpdateInfluencerActivity.class);
                // putExtra accepts this object only because the bean type is Serializable or
                // Parcelable; the update screen reads it back under "KEY_MEMBER".
                updateProfileIntent.putExtra("KEY_MEMBER", mProfile);
                startActivity(updateProfileIntent);
            }
        });

        // Built once and reused: onResume sets its parameters and executes it on every resume, and
        // all UI changes from the call come through this listener.
        mProfileRequest = new ViewInfluencerRequest(ViewInfluencerActivity.this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                // The check stops a second show() when a request starts while the dialog is
                // already up.
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                showLog("Response: " + result);
                try {
                    // If the result is not a ResponseBean, the cast throws before mProfile or the
                    // button changes, so the screen keeps its previous state and only a stack
                    // trace is printed.
                    mProfile = (ViewInfluencer.ViewInfluencerProfileBean.ResponseBean) result;
                    vEdit.setVisibility(View.VISIBLE);
                    updateProfile();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Hides editing after a failed refresh, even if an older profile is still stored
                // in mProfile.
                vEdit.setVisibility(View.GONE);
                showLog(message);
                // Appending "" turns a null message into the text "null" instead of passing null.
                mAlertDialog.setMessage(message + "");
                mAlertDialog.show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume runs on first start and again on every return, for example when the update
            // screen finishes, so the profile is reloaded each time. A JSONException from
            // setParameters skips execute, and no request is made.
            mProfileRequest.setParameters(mUserPreferences.getUserId());
            mProfileRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; the item is still passed to super, and its
        // result is returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateProfile() {
        String profileImgUrl = mProfile.getProfileImage();
        String userId = mProfile.getUserId();
        String name = mProfile.getFirstName();
        String mobileNumber = mProfile.getMobileNumber();
        String address1 = mProfile.getAddress1();
        String address2 = mProfile.getAddress2();
        String state = mProfile.getState();
        String district = mProfile.getDistrict();
        // Preferences are written before the views, so the cached name, mobile, image URL, tier
        // and balance follow the latest response, including the name that onCreate uses as the
        // title next time.
        mUserPreferences.setProfileImgUrl(profileImgUrl);
        mUserPreferences.setMemberName(name);
        mUserPreferences.setMobile(mobileNumber);
        mUserPreferences.setTierName(mProfile.getTierName());
        mUserPreferences.setBalance(mProfile.getBalance());

        try {
            // An empty URL skips loading, which leaves the image from the layout. A null URL
            // throws NullPointerException here, which is caught with the same effect. A URL that
            // fails to load shows bg_profile_default.
            if (!profileImgUrl.equals("")) {
                Picasso.with(ViewInfluencerActivity.this).load(profileImgUrl).error(R.drawable.bg_profile_default).into(vProfileImg);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mCollapsingToolbarLayout.setTitle(name);

        vUserId.setText(getString(R.string.user_id) + ": " + userId);
        vName.setText(getString(R.string.name) + ": " + name);
        vMobileNumber.setText(getString(R.string.mobile_number) + ": " + mobileNumber);
        vAddress1.setText(getString(R.string.address_1) + ": " + address1);
        vAddress2.setText(getString(R.string.address_2) + ": " + address2);
        vState.setText(getString(R.string.state) + ": " + state);
        vDistrict.setText(getString(R.string.district) + ": " + district);
        // The pincode row gets only its label and is hidden at the end of this method.
        vPincode.setText(getString(R.string.pincode) + ": ");

        // Each row is hidden when its value is empty or the text "null" in any case. For example,
        // a state of "NULL" hides vState while the other rows stay visible. Both branches set
        // visibility, so a row hidden by one response is shown again by a later one.
        if (userId.equals("") || userId.equalsIgnoreCase("null")) {
            vUserId.setVisibility(View.GONE);
        } else {
            vUserId.setVisibility(View.VISIBLE);
        }
        if (name.equals("") || name.equalsIgnoreCase("null")) {
            vName.setVisibility(View.GONE);
        } else {
            vName.setVisibility(View.VISIBLE);
        }
        if (mobileNumber.equals("") || mobileNumber.equalsIgnoreCase("null")) {
            vMobileNumber.setVisibility(View.GONE);
        } else {
            vMobileNumber.setVisibility(View.VISIBLE);
        }
        if (address1.equals("") || address1.equalsIgnoreCase("null")) {
            vAddress1.setVisibility(View.GONE);
        } else {
            vAddress1.setVisibility(View.VISIBLE);
        }
        if (address2.equals("") || address2.equalsIgnoreCase("null")) {
            vAddress2.setVisibility(View.GONE);
        } else {
            vAddress2.setVisibility(View.VISIBLE);
        }
        if (state.equals("") || state.equalsIgnoreCase("null")) {
            vState.setVisibility(View.GONE);
        } else {
            vState.setVisibility(View.VISIBLE);
        }
        if (district.equals("") || district.equalsIgnoreCase("null")) {
            vDistrict.setVisibility(View.GONE);
        } else {
            vDistrict.setVisibility(View.VISIBLE);
        }
        vPincode.setVisibility(View.GONE);
    }

    private void showLog(Object message) {
        // Logs at info level, tagged with the class's simple name; appending "" turns a null
        // message into "null".
        Log.i(getClass().getSimpleName(), message + "");
    }
}
