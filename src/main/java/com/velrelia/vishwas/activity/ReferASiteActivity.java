/*
 * Collects a site referral (name, two address lines, state, district, pin code) and sends it with
 * the user id from the launching intent. On create it fetches the states. A successful fetch
 * preselects the first state and chains a district fetch for it, which in turn preselects the
 * first district. Picking a state from the popup clears the district list and fetches again. The
 * chosen ids live in mStateId and mDistrictId, while the state and district text fields decide
 * whether submit passes validation. All three requests share one progress dialog and one alert
 * dialog.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.Districts;
import com.velrelia.vishwas.bean.States;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.GetDistrictsRequest;
import com.velrelia.vishwas.web.api.GetStatesRequest;
import com.velrelia.vishwas.web.api.ReferASiteRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import java.util.List;

import org.json.JSONException;

public class ReferASiteActivity extends AppCompatActivity implements View.OnClickListener {

    private TextInputEditText vSiteName;
    private TextInputEditText vAddress1;
    private TextInputEditText vAddress2;
    private TextInputEditText vState;
    private TextInputEditText vDistrict;
    private TextInputEditText vPinCode;
    private Button vSubmit;

    /**
     * Single alert reused by every error path; each use overwrites its message before showing it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Shared by the three requests. Each onStart replaces the message and shows the dialog only
     * when it is hidden, and each callback dismisses it, so the chained state-then-district fetch
     * shows it twice in turn.
     */
    private ProgressDialog mProgressDialog;

    private ReferASiteRequest mReferASiteRequest;

    private GetStatesRequest mStatesRequest;
    private GetDistrictsRequest mDistrictRequest;

    /**
     * Null until a states fetch succeeds; an empty list means the server returned no states.
     * Tapping the state field uses this to choose between fetching again, alerting and showing the
     * menu.
     */
    private List<States.GetStateMasterBean.ResponseBean> mStates;
    /**
     * Null until a district fetch for the current state succeeds, and set back to null whenever
     * another state is picked.
     */
    private List<Districts.GetDistrictMasterBean.ResponseBean> mDistricts;

    /**
     * Ids sent on submit. They are set either by the first-item preselect or by a popup pick,
     * where the menu item id is the parsed id.
     */
    private int mStateId;
    private int mDistrictId;

    private String mUserId;

    /**
     * Intent extra key for the user id this screen needs; without it the activity finishes at
     * once.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_a_site);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getting intent data; a missing user id closes the screen
        try {
            mUserId = getIntent().getStringExtra(KEY_USER_ID);

            // The result is discarded: calling isEmpty only serves to throw NullPointerException
            // when the extra is absent, so the catch below runs.
            mUserId.isEmpty();
        } catch (NullPointerException e) {
            finish();
            return;
        }

        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);

        vSiteName = findViewById(R.id.site_name);
        vAddress1 = findViewById(R.id.address_1);
        vAddress2 = findViewById(R.id.address_2);
        vState = findViewById(R.id.state);
        vDistrict = findViewById(R.id.district);
        vPinCode = findViewById(R.id.pincode);
        vSubmit = findViewById(R.id.submit);

        vState.setOnClickListener(this);
        vDistrict.setOnClickListener(this);
        vSubmit.setOnClickListener(this);

        // Assigned before the states fetch at the end of onCreate starts, because the states
        // success handler calls setParameters and execute on it.
        mDistrictRequest = new GetDistrictsRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.fetching_districts));

                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // The listener hands back an untyped Object; this cast assumes the district
                // request delivers a list of district beans.
                mDistricts = (List<Districts.GetDistrictMasterBean.ResponseBean>) response;

                // Cleared first so a name from an earlier state never remains, whether or not the
                // new list has entries.
                vDistrict.setText("");

                if (mDistricts.isEmpty()) {
                    return;
                }

                try {
                    // Preselects the first district so the form can be submitted without opening
                    // the picker. The id arrives as a string and is parsed to an int; the name is
                    // shown only once its id is taken.
                    mDistrictId = Integer.valueOf(mDistricts.get(0).getDistrictId());
                    vDistrict.setText(mDistricts.get(0).getDistrictName());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Prefixing with an empty string shows a null error as the text null instead of
                // throwing.
                mAlertDialog.setMessage("" + error);
                mAlertDialog.show();
            }
        });

        mStatesRequest = new GetStatesRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.fetching_states));

                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Same untyped-to-list cast as the district handler, here for state beans.
                mStates = (List<States.GetStateMasterBean.ResponseBean>) response;

                // With no states the field stays blank, and tapping it tells that none are
                // available.
                if (mStates.isEmpty()) {
                    return;
                }

                try {
                    vState.setText(mStates.get(0).getStateName());
                    // The id arrives as text, so "12" becomes 12. If it is null or not numeric,
                    // the catch below runs and the district fetch is skipped, since execute comes
                    // after this line.
                    mStateId = Integer.valueOf(mStates.get(0).getStateId());

                    try {
                        // Passes the raw id string, the same value just parsed into mStateId.
                        mDistrictRequest.setParameters(mStates.get(0).getStateId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mDistrictRequest.execute();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Unlike the other two requests, this shows a fixed message rather than the
                // server's error text.
                mAlertDialog.setMessage(getString(R.string.error_states));
                mAlertDialog.show();
            }
        });

        mReferASiteRequest = new ReferASiteRequest(this, new ResponseListener() {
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

                AlertDialog.Builder builder = new AlertDialog.Builder(ReferASiteActivity.this);
                builder.setTitle(getString(R.string.alert));
                builder.setMessage("" + response);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the activity after the user acknowledges the server's reply ends
                        // the referral flow.
                        finish();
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

        mStatesRequest.execute();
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
        switch (view.getId()) {
            case R.id.state:
                PopupMenu stateMenu = new PopupMenu(view.getContext(), view);
                Menu states = stateMenu.getMenu();

                // query request to fetch states
                if (mStates == null) {
                    // Nothing is loaded yet, or the first fetch failed: this runs the fetch again
                    // and shows no menu, so the user taps again once states arrive. A successful
                    // retry also preselects the first state again.
                    mStatesRequest.execute();
                    return;
                } else if (mStates.isEmpty()) {
                    mAlertDialog.setMessage(getString(R.string.states_not_available));
                    mAlertDialog.show();
                    return;
                }

                for (States.GetStateMasterBean.ResponseBean state: mStates) {
                    try {
                        // The parsed id becomes the menu item id so the click handler can read it
                        // back with getItemId. An entry whose id is null or not numeric is left
                        // out of the menu.
                        states.add(0, Integer.valueOf(state.getStateId()), 0, state.getStateName());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                stateMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        vState.setText(item.getTitle());
                        mStateId = item.getItemId();
                        // The previous state's districts no longer apply, even if the fetch fails.
                        vDistrict.setText("");
                        mDistricts = null;

                        try {
                            // The int id goes back to text for the request, so 7 becomes "7". A
                            // JSONException from setParameters skips execute, leaving districts
                            // null.
                            mDistrictRequest.setParameters(String.valueOf(mStateId));
                            mDistrictRequest.execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        return false;
                    }
                });

                stateMenu.show();
                break;
            case R.id.district:
                // Districts are null until the chosen state's district fetch succeeds.
                if (mDistricts == null) {
                    mAlertDialog.setMessage(getString(R.string.districts_not_available));
                    mAlertDialog.show();
                    return;
                } else if (mDistricts.isEmpty()) {
                    mAlertDialog.setMessage(getString(R.string.districts_not_available));
                    mAlertDialog.show();
                    return;
                }

                PopupMenu districtMenu = new PopupMenu(view.getContext(), view);
                Menu districts = districtMenu.getMenu();

                for (Districts.GetDistrictMasterBean.ResponseBean district: mDistricts) {
                    try {
                        // Same id-as-item-id scheme as the state menu, so mDistrictId below
                        // receives the parsed district id.
                        districts.add(0, Integer.valueOf(district.getDistrictId()), 0, district.getDistrictName());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                districtMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        vDistrict.setText(item.getTitle());
                        mDistrictId = item.getItemId();
                        return false;
                    }
                });

                districtMenu.show();
                break;
            case R.id.submit:
                String siteName = vSiteName.getText().toString();

                // Checks run in form order and stop at the first failure with a snackbar, so only
                // one message appears per tap.
                if (TextUtils.isEmpty(siteName)) {
                    // error empty site name
                    Dialogs.showSnack(view, getString(R.string.empty_site_name));
                    return;
                }

                // Both address lines are optional and are sent even when empty.
                String address1 = vAddress1.getText().toString();
                String address2 = vAddress2.getText().toString();

                // State and district are checked by their displayed text, not by the stored ids; a
                // name is shown only after a preselect or a menu pick.
                if (TextUtils.isEmpty(vState.getText().toString())) {
                    // error empty state
                    Dialogs.showSnack(view, getString(R.string.empty_state));
                    return;
                }

                // Converts the stored id for the request, so 12 becomes "12".
                String stateId = String.valueOf(mStateId);

                if (TextUtils.isEmpty(vDistrict.getText().toString())) {
                    // error empty district
                    Dialogs.showSnack(view, getString(R.string.empty_district));
                    return;
                }

                String districtId = String.valueOf(mDistrictId);

                String pinCode = vPinCode.getText().toString();

                if (TextUtils.isEmpty(pinCode)) {
                    Dialogs.showSnack(view, getString(R.string.empty_pincode));
                    return;
                }

                // all validations are done
                // query API to refer the site
                try {
                    // Builds the request from the user id and the validated values. A
                    // JSONException here shows the generic error and nothing is sent.
                    mReferASiteRequest.setParameters(mUserId,
                            siteName,
                            address1,
                            address2,
                            stateId,
                            districtId,
                            pinCode);
                    mReferASiteRequest.execute();
                } catch (JSONException e) {
                    e.printStackTrace();

                    mAlertDialog.setMessage(getString(R.string.something_went_wrong));
                    mAlertDialog.show();
                }

                break;
        }
    }
}
