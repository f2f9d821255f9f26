/*
 * Edits the influencer profile passed in the launching intent and submits the changes. onCreate
 * fills the form from that profile, downloads its photo as bytes, and fetches the state list; the
 * states reply then requests the chosen state's districts, so both lists arrive in that order. The
 * user can pick gender, birth date, state, district and a new camera or gallery photo, and each
 * pick updates the shared fields mStateId, mDistrictId and mBytesProfile that submit reads. A
 * successful update opens the OTP screen with the pending values, and its RESULT_OK closes this
 * screen.
 */
package com.velrelia.vishwas.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.Districts;
import com.velrelia.vishwas.bean.States;
import com.velrelia.vishwas.bean.ViewInfluencer;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.utility.Image;
import com.velrelia.vishwas.web.api.GetDistrictsRequest;
import com.velrelia.vishwas.web.api.GetStatesRequest;
import com.velrelia.vishwas.web.api.UpdateInfluencerRequest;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.iceteck.silicompressorr.SiliCompressor;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * One click listener serves every tappable view, and onClick dispatches on the view id; the three
 * request objects are built once in onCreate and reused for every fetch.
 */
public class UpdateInfluencerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra under which callers must put the serializable profile; onCreate reads its
     * fields straight away.
     */
    public static final String KEY_MEMBER = "KEY_MEMBER";

    /**
     * Request code for the OTP screen; onActivityResult closes this screen when that screen
     * returns RESULT_OK.
     */
    private static final int REQUEST_UPDATES = 3;
    /**
     * Codes matched in onActivityResult to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 11;
    private static final int REQUEST_GALLERY = 22;
    /**
     * Codes matched in onRequestPermissionsResult to resume the action that asked for the
     * permission.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 111;
    private static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 222;

    private ViewInfluencer.ViewInfluencerProfileBean.ResponseBean mInfluencer;
    /**
     * Created once and overwritten on each submit with the form values, then handed to the OTP
     * screen.
     */
    private ViewInfluencer.ViewInfluencerProfileBean.ResponseBean mInfluencerUpdates = new ViewInfluencer.ViewInfluencerProfileBean.ResponseBean();
    private UpdateInfluencerRequest mInfluencerRequest;
    private GetStatesRequest mStatesRequest;
    private GetDistrictsRequest mDistrictRequest;

    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;

    private TextInputEditText vFirstName, vLastName, vMobileNumber, vEmailId, vDateOfBirth, vGender, vState, vDistrict, vAddress;
    private CircleImageView vProfileImg;
    private Button vSubmit;

    /**
     * Null until the first states reply arrives; onClick treats null (not loaded) and empty (none
     * available) differently.
     */
    private List<States.GetStateMasterBean.ResponseBean> mStates;
    /**
     * Set to null when another state is picked, so the district menu refuses to open until that
     * state's districts arrive.
     */
    private List<Districts.GetDistrictMasterBean.ResponseBean> mDistricts;

    /**
     * Ids sent on submit; 1 stays only when neither the profile nor a list reply nor a menu pick
     * supplies a numeric id.
     */
    private int mStateId = 1;
    private int mDistrictId = 1;

    /**
     * JPEG bytes of the profile photo, written on the main thread by the background tasks and read
     * at submit; null until one of them finishes.
     */
    private byte[] mBytesProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_influencer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            // The extra is cast to the profile type, and the lines below read it without a null
            // check.
            mInfluencer = (ViewInfluencer.ViewInfluencerProfileBean.ResponseBean) getIntent().getSerializableExtra(KEY_MEMBER);

            mProgressDialog = Dialogs.getProgressDialog(this);
            mAlertDialog = Dialogs.getAlertDialog(this);

            vFirstName = (TextInputEditText) findViewById(R.id.first_name);
            vLastName = (TextInputEditText) findViewById(R.id.last_name);
            vMobileNumber = (TextInputEditText) findViewById(R.id.mobile_number);
            vEmailId = (TextInputEditText) findViewById(R.id.email_id);
            vGender = (TextInputEditText) findViewById(R.id.gender);
            vDateOfBirth = (TextInputEditText) findViewById(R.id.date_of_birth);
            vAddress = (TextInputEditText) findViewById(R.id.address);
            vState = (TextInputEditText) findViewById(R.id.state);
            vDistrict = (TextInputEditText) findViewById(R.id.district);
            vProfileImg = (CircleImageView) findViewById(R.id.profile_img);
            vSubmit = (Button) findViewById(R.id.submit);

            vProfileImg.setOnClickListener(this);
            vGender.setOnClickListener(this);
            vDateOfBirth.setOnClickListener(this);
            vSubmit.setOnClickListener(this);
            vState.setOnClickListener(this);
            vDistrict.setOnClickListener(this);

            // Fields start with the profile's values, so an untouched field is resubmitted
            // unchanged.
            vFirstName.setText(mInfluencer.getFirstName());
            vLastName.setText(mInfluencer.getLastName());
            vMobileNumber.setText(mInfluencer.getMobileNumber());
            vEmailId.setText(mInfluencer.getEmailId());
            vGender.setText(mInfluencer.getGender());
            vDateOfBirth.setText(mInfluencer.getDOB());
            vAddress.setText(mInfluencer.getAddress1());
            vState.setText(mInfluencer.getState());
            vDistrict.setText(mInfluencer.getDistrict());
            // Picasso shows the error drawable when the load fails; the catches only log, so a bad
            // image path does not stop the screen from opening.
            try {
                Picasso.with(this)
                        .load(mInfluencer.getProfileImage())
                        .error(R.drawable.bg_profile_default)
                        .into(vProfileImg);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // A non-numeric or null id leaves the default of 1; for example "12" gives 12, while
            // "" throws NumberFormatException and keeps 1.
            try {
                mStateId = Integer.valueOf(mInfluencer.getStateId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                mDistrictId = Integer.valueOf(mInfluencer.getDistrictId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The same photo is fetched again as a Bitmap with the blocking get(), which must run
            // off the main thread, so that submit has bytes to send even if no new photo is
            // picked.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    try {
                        return Picasso.with(UpdateInfluencerActivity.this)
                                .load(mInfluencer.getProfileImage())
                                .get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // Runs on the main thread; bitmap is null here when the download failed.
                    mBytesProfile = Image.toBytes(bitmap);
                }
            }.execute();

            mDistrictRequest = new GetDistrictsRequest(this, new ResponseListener() {
                @Override
                public void onStart() {
                    // All three requests share one progress dialog, so a later request only
                    // changes its message when it is already showing.
                    mProgressDialog.setMessage(getString(R.string.fetching_districts));
                    if (!mProgressDialog.isShowing()) mProgressDialog.show();
                }

                @Override
                public void onSuccess(Object result) {
                    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    // The request is expected to deliver the district list as its result object.
                    mDistricts = (List<Districts.GetDistrictMasterBean.ResponseBean>) result;
                    // The old district name is cleared first so it can't remain shown against a
                    // newly chosen state. On an empty list the field stays blank, and submit is
                    // then stopped by the empty-district check.
                    // The profile's district stays selected where the list holds it; otherwise
                    // (a member with none, or another state picked) the first one is selected.
                    vDistrict.setText("");
                    if (mDistricts.isEmpty()) return;
                    Districts.GetDistrictMasterBean.ResponseBean selected = mDistricts.get(0);
                    for (Districts.GetDistrictMasterBean.ResponseBean district : mDistricts) {
                        // Ids are compared as strings, so "05" and "5" do not match; when several
                        // entries match, the last one wins.
                        if (TextUtils.equals(district.getDistrictId(), mInfluencer.getDistrictId())) selected = district;
                    }
                    try {
                        // The name is shown only once its id is taken.
                        mDistrictId = Integer.valueOf(selected.getDistrictId());
                        vDistrict.setText(selected.getDistrictName());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    // String concatenation keeps setMessage from receiving null; a null message
                    // shows as the text "null".
                    mAlertDialog.setMessage("" + message);
                    mAlertDialog.show();
                }
            });

            mStatesRequest = new GetStatesRequest(this, new ResponseListener() {
                @Override
                public void onStart() {
                    mProgressDialog.setMessage(getString(R.string.fetching_states));
                    if (!mProgressDialog.isShowing()) mProgressDialog.show();
                }

                @Override
                public void onSuccess(Object result) {
                    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    // The request is expected to deliver the state list as its result object.
                    mStates = (List<States.GetStateMasterBean.ResponseBean>) result;
                    // With no states the profile's state stays shown, and no districts are asked.
                    if (mStates.isEmpty()) return;
                    try {
                        // The profile's state stays selected where the list holds it; otherwise the
                        // first entry does.
                        States.GetStateMasterBean.ResponseBean selected = mStates.get(0);
                        for (States.GetStateMasterBean.ResponseBean state : mStates) {
                            if (TextUtils.equals(state.getStateId(), mInfluencer.getStateId())) selected = state;
                        }
                        // The name is set before the id is parsed, so a non-numeric id leaves the
                        // name shown with the earlier mStateId and skips the districts request.
                        vState.setText(selected.getStateName());
                        mStateId = Integer.valueOf(selected.getStateId());
                        try {
                            // The districts of the selected state are requested.
                            mDistrictRequest.setParameters(selected.getStateId());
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
                public void onError(String message) {
                    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    // A fixed error text is shown here instead of the server message.
                    mAlertDialog.setMessage(getString(R.string.error_states));
                    mAlertDialog.show();
                }
            });

            mInfluencerRequest = new UpdateInfluencerRequest(this, new ResponseListener() {
                @Override
                public void onStart() {
                    mProgressDialog.setMessage(getString(R.string.connecting));
                    if (!mProgressDialog.isShowing()) mProgressDialog.show();
                }

                @Override
                public void onSuccess(Object result) {
                    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    // Shows the server's reply. Pressing OK opens the OTP screen with the pending
                    // update; its RESULT_OK closes this screen in onActivityResult.
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateInfluencerActivity.this);
                    builder.setTitle(getString(R.string.alert));
                    // Concatenation shows the result through its toString, and a null result as
                    // "null".
                    builder.setMessage("" + result);
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(UpdateInfluencerActivity.this, UpdateInfluencerOtpActivity.class);
                            intent.putExtra(UpdateInfluencerOtpActivity.KEY_UPDATES, mInfluencerUpdates);
                            // The OTP screen's result comes back to onActivityResult under
                            // REQUEST_UPDATES.
                            startActivityForResult(intent, REQUEST_UPDATES);
                        }
                    });

                    builder.create().show();
                }

                @Override
                public void onError(String message) {
                    if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    mAlertDialog.setMessage("" + message);
                    mAlertDialog.show();
                }
            });

            // States are fetched as soon as the screen opens. On success the profile's state and
            // then, once its districts arrive, its district stay selected where the lists hold
            // them; otherwise the first entry of each list is selected.
            mStatesRequest.execute();
        } else {
            // Without an intent there is no profile to edit, so the screen closes.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the superclass still handles the item.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_img:
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateInfluencerActivity.this);
                builder.setTitle(null);
                // The array order fixes the indexes below: 0 opens the camera, 1 the gallery.
                builder.setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // requestCamera starts the camera directly, without a permission
                                // check.
                                requestCamera();
                                break;
                            case 1:
                                requestGallery();
                                break;
                        }
                    }
                });
                builder.create().show();
                break;
            case R.id.date_of_birth:
                Date date = null;
                // Parsing uses the device locale's month names, e.g. "05 Mar 1990"; a stored date
                // in another form fails to parse and the picker opens on today.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                try {
                    date = simpleDateFormat.parse(vDateOfBirth.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final Calendar calendar = Calendar.getInstance();
                // Today is captured before the calendar is moved to the birth date and becomes the
                // picker's maximum, so no future date can be picked.
                long today = calendar.getTimeInMillis();
                if (date != null) calendar.setTime(date);
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker and Calendar both count months from 0, so month is stored as
                        // given.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        vDateOfBirth.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                };

                // The picker opens on the parsed birth date, or on today when parsing failed.
                DatePickerDialog datePickerDialog = new DatePickerDialog(vDateOfBirth.getContext(), R.style.AppDatePicker, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(today);
                datePickerDialog.show();
                break;
            case R.id.gender:
                PopupMenu popupMenuGender = new PopupMenu(v.getContext(), v);
                Menu menuGender = popupMenuGender.getMenu();

                menuGender.add(Menu.NONE, 1, Menu.NONE, getString(R.string.male));
                menuGender.add(Menu.NONE, 2, Menu.NONE, getString(R.string.female));

                popupMenuGender.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The menu title itself is written, so the submitted gender is the
                        // localized label; the item ids 1 and 2 are not read.
                        vGender.setText(item.getTitle());
                        return false;
                    }
                });
                popupMenuGender.show();
                break;
            case R.id.state:
                PopupMenu popupMenuState = new PopupMenu(v.getContext(), v);
                Menu menuState = popupMenuState.getMenu();

                // Before the first states reply, a tap only starts the fetch again and shows no
                // menu; the user must tap again once it arrives.
                if (mStates == null) {
                    mStatesRequest.execute();
                    return;
                }
                if (mStates.isEmpty()) {
                    mAlertDialog.setMessage(getString(R.string.states_not_available));
                    mAlertDialog.show();
                    return;
                }
                for (States.GetStateMasterBean.ResponseBean state : mStates) {
                    try {
                        // The numeric state id becomes the menu item id, which the click handler
                        // reads back; an entry whose id is null or not numeric is left out of the
                        // menu.
                        menuState.add(Menu.NONE, Integer.valueOf(state.getStateId()), Menu.NONE, state.getStateName());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                popupMenuState.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        vState.setText(item.getTitle());
                        // The id comes from the item id set while building the menu, not from the
                        // title.
                        mStateId = item.getItemId();
                        // The previous state's districts no longer apply, even if the fetch fails.
                        vDistrict.setText("");
                        mDistricts = null;

                        try {
                            // Changing the state always triggers a fresh districts fetch, whose
                            // reply selects the profile's district if the new list holds it, else
                            // the first entry.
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
                popupMenuState.show();
                break;
            case R.id.district:
                // Null means no district list for the current state has arrived yet, for example
                // right after a state change.
                if (mDistricts == null) {
                    mAlertDialog.setMessage(getString(R.string.districts_not_available));
                    mAlertDialog.show();
                    return;
                }
                if (mDistricts.isEmpty()) {
                    mAlertDialog.setMessage(getString(R.string.districts_not_available));
                    mAlertDialog.show();
                    return;
                }
                PopupMenu popupMenuDistrict = new PopupMenu(v.getContext(), v);
                Menu menuDistrict = popupMenuDistrict.getMenu();
                for (Districts.GetDistrictMasterBean.ResponseBean district : mDistricts) {
                    try {
                        // As with states, the district id travels as the menu item id; entries
                        // without a numeric id are left out.
                        menuDistrict.add(Menu.NONE, Integer.valueOf(district.getDistrictId()), Menu.NONE, district.getDistrictName());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                popupMenuDistrict.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        vDistrict.setText(item.getTitle());
                        mDistrictId = item.getItemId();
                        return false;
                    }
                });
                popupMenuDistrict.show();
                break;
            case R.id.submit:
                // The user id always comes from the original profile, never from the form.
                String userId = mInfluencer.getUserId();

                String firstName = vFirstName.getText().toString();
                if (TextUtils.isEmpty(firstName)) {
                    Dialogs.showSnack(v, getString(R.string.empty_first_name));
                    return;
                }

                String lastName = vLastName.getText().toString();
                if (TextUtils.isEmpty(lastName)) {
                    Dialogs.showSnack(v, getString(R.string.empty_last_name));
                    return;
                }

                String mobileNumber = vMobileNumber.getText().toString();
                if (TextUtils.isEmpty(mobileNumber)) {
                    Dialogs.showSnack(v, getString(R.string.empty_mobile_number));
                    return;
                }
                // The phone pattern admits separators such as spaces or dashes, and the next check
                // then demands exactly ten characters, e.g. 9876543210.
                if (!Patterns.PHONE.matcher(mobileNumber).matches()) {
                    Dialogs.showSnack(v, getString(R.string.invalid_mobile_number));
                    return;
                }
                if (mobileNumber.length() < 10 || mobileNumber.length() > 10) {
                    Dialogs.showSnack(v, getString(R.string.invalid_mobile_number));
                    return;
                }

                String emailId = vEmailId.getText().toString();
                // Email is optional: it is checked only when something was typed.
                if (!TextUtils.isEmpty(emailId)) {
                    if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                        Dialogs.showSnack(v, getString(R.string.invalid_email_id));
                        return;
                    }
                }

                // Gender, birth date and address are sent as typed, even when empty.
                String gender = vGender.getText().toString();
                String dob = vDateOfBirth.getText().toString();
                String address1 = vAddress.getText().toString();
                String address2 = mInfluencer.getAddress2();
                if (address2 == null) address2 = "";
                // State and district are sent as the ids held in mStateId and mDistrictId, not as
                // the text shown; an empty district field stops submit.
                String stateId = String.valueOf(mStateId);
                if (TextUtils.isEmpty(vDistrict.getText().toString())) {
                    Dialogs.showSnack(v, getString(R.string.empty_district));
                    return;
                }
                String districtId = String.valueOf(mDistrictId);
                String imageProfile = Image.toBase64(mBytesProfile);
                String imageTypeProfile = "";
                // With no bytes, image and type go out empty; otherwise the type is "JPG",
                // matching the JPEG compression in BitmapToByteTask.
                if (imageProfile == null) {
                    imageProfile = "";
                } else {
                    imageTypeProfile = "JPG";
                }

                // The pending update mirrors the values sent, with the id-proof fields cleared, so
                // the OTP screen receives exactly what was submitted.
                mInfluencerUpdates.setUserId(mInfluencer.getUserId());
                mInfluencerUpdates.setBalance(mInfluencer.getBalance());
                mInfluencerUpdates.setFirstName(firstName);
                mInfluencerUpdates.setLastName(lastName);
                mInfluencerUpdates.setMobileNumber(mobileNumber);
                mInfluencerUpdates.setEmailId(emailId);
                mInfluencerUpdates.setGender(gender);
                mInfluencerUpdates.setDOB(dob);
                mInfluencerUpdates.setAddress1(address1);
                mInfluencerUpdates.setAddress2(address2);
                mInfluencerUpdates.setState(vState.getText().toString());
                mInfluencerUpdates.setStateId(stateId);
                mInfluencerUpdates.setDistrict(vDistrict.getText().toString());
                mInfluencerUpdates.setDistrictId(districtId);
                mInfluencerUpdates.setImageTypeProfile(imageTypeProfile);
                mInfluencerUpdates.setImage64Profile(imageProfile);
                mInfluencerUpdates.setImageTypeIdProof("");
                mInfluencerUpdates.setImage64IdProof("");
                try {
                    // Arguments are positional, so their order must follow
                    // UpdateInfluencerRequest.setParameters; the literal empty strings go out as
                    // blank values.
                    mInfluencerRequest.setParameters(userId, firstName, lastName, mobileNumber, emailId, gender, dob, address1, address2, stateId, districtId, "", "", imageProfile, imageTypeProfile, "");
                    mInfluencerRequest.execute();
                } catch (JSONException e) {
                    // If the parameters cannot be built, nothing is sent and a generic alert is
                    // shown instead.
                    e.printStackTrace();
                    mAlertDialog.setMessage(getString(R.string.something_went_wrong));
                    mAlertDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Without an output file the capture intent returns only a small thumbnail in the
            // "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                vProfileImg.setImageBitmap(bitmap);
                // Conversion runs in the background, and mBytesProfile changes only when it
                // completes, so a submit before then sends the previous bytes.
                new BitmapToByteTask().execute(bitmap);
            }
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            try {
                Uri selectedImage = data.getData();
                // The picked content URI is resolved to a file path through the MediaStore DATA
                // column, then decoded from that file.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String imagePath = c.getString(columnIndex);
                c.close();

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    vProfileImg.setImageBitmap(bitmap);
                    // bitmap ends as the compressor's output when that call succeeds, otherwise
                    // the drawing cache if present, otherwise the decoded file.
                    Bitmap drawingCache = vProfileImg.getDrawingCache(true);
                    if (drawingCache != null) bitmap = drawingCache;
                    try {
                        bitmap = SiliCompressor.with(this).getCompressBitmap(selectedImage.toString(), false);
                        Dialogs.showLog(getClass(), "Compressed bitmap: " + bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ArithmeticException e) {
                        e.printStackTrace();
                    }

                    new BitmapToByteTask().execute(bitmap);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // This check stands apart from the photo branches, so an OTP RESULT_OK closes this screen
        // and returns to the caller.
        if (requestCode == REQUEST_UPDATES && resultCode == RESULT_OK) finish();
    }

    private void requestCamera() {
        startCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // An empty results array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Dialogs.showToast(this, "You must give permission to access camera");
                }
                break;
            case REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startGallery();
                } else {
                    Dialogs.showToast(this, "You must give permission to access gallery");
                }
                break;
        }
    }

    private void requestGallery() {
        // Only the gallery path asks for storage permission; when granted,
        // onRequestPermissionsResult resumes with startGallery.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_READ_EXTERNAL_STORAGE);
        } else {
            startGallery();
        }
    }

    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // When no app can handle the pick intent, nothing happens and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no camera app can handle the intent, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Compresses a picked photo to JPEG bytes off the main thread and stores them in
     * mBytesProfile, where submit encodes them to Base64.
     */
    private class BitmapToByteTask extends AsyncTask<Bitmap, Void, byte[]> {

        @Override
        protected byte[] doInBackground(Bitmap... params) {
            // Garbage collection is requested before and after compressing, to make room for the
            // large image buffers.
            System.gc();

            Bitmap bitmap = params[0];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 80, the format that submit labels "JPG".
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();

            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            System.gc();
            return bytes;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            // onPostExecute runs on the main thread, so the field is written on the same thread
            // that reads it at submit.
            mBytesProfile = bytes;
        }
    }
}
