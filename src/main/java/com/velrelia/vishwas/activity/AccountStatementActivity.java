/*
 * Collects a date range and sends it with the user id and mobile number from the launching intent
 * as an account statement request. onCreate must finish first: it checks the intent extras, binds
 * the date fields and Submit button, and builds the one GetAccountStatementRequest that every
 * Submit tap reuses. Tapping a date field opens a picker that starts at the field's date and
 * allows no day after today. The ResponseListener shows a progress dialog while the request runs.
 * On success it passes a non-empty statement list to AccountStatementListActivity, and on an empty
 * list, a null list or an error it shows a message in the shared alert dialog.
 */
package com.velrelia.vishwas.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.AccountStatement;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.GetAccountStatementRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

// ---------------------------------------------------------------------------------------------
public class AccountStatementActivity extends AppCompatActivity implements View.OnClickListener {

    //------------------------------------- Constants --------------------------------------------
    public static final String KEY_USER_ID = "KEY_USER_ID";
    /**
     * Optional extra; when it is absent, onClick sends an empty string as the mobile number.
     */
    public static final String KEY_MOBILE_NUMBER = "KEY_MOBILE_NUMBER";

    //------------------------------------- Variables --------------------------------------------
    private List<AccountStatement.AccountStatementBean.ResponseBean> mStatements = new ArrayList<>();

    /**
     * Required extra; onCreate closes the screen when it is missing or empty.
     */
    private String mUserId;
    private String mMobileNumber;
    private AlertDialog mAlertDialog;
    private ProgressDialog mProgressDialog;
    private GetAccountStatementRequest mAccountStatementRequest;

    //--------------------------------------- Views ----------------------------------------------
    private TextInputEditText vFromDate;
    private TextInputEditText vToDate;
    private Button vSubmit;

    //----------------------------------------- Methods ------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statement);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            mUserId = getIntent().getStringExtra(KEY_USER_ID);
            // A missing extra makes isEmpty throw a NullPointerException, which the catch below
            // handles. Missing and empty ids both end in the same toast and finish, and the return
            // skips the rest of setup.
            if(mUserId.isEmpty()){
                Dialogs.showToast(AccountStatementActivity.this, getString(R.string.something_went_wrong));
                finish();
                return;
            }
            // Not checked here; a null value is replaced at submit time.
            mMobileNumber = getIntent().getStringExtra(KEY_MOBILE_NUMBER);
        }catch(NullPointerException ne) {
            ne.printStackTrace();
            Dialogs.showToast(AccountStatementActivity.this, getString(R.string.something_went_wrong));
            finish();
            return;
        }

        // Get Progress Dialog and Message Alert Dialog.
        mProgressDialog = Dialogs.getProgressDialog(AccountStatementActivity.this);
        mAlertDialog = Dialogs.getAlertDialog(AccountStatementActivity.this);

        // Views Bindings
        vFromDate = (TextInputEditText)findViewById(R.id.from_date);
        vToDate = (TextInputEditText)findViewById(R.id.to_date);
        vSubmit = (Button)findViewById(R.id.submit);
        vFromDate.setOnClickListener(this);
        vToDate.setOnClickListener(this);
        vSubmit.setOnClickListener(this);

        // Uses the same pattern as showDatePicker, so that method can parse the text written here
        // back into a date to seed the picker.
        SimpleDateFormat form = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String today = form.format(Calendar.getInstance().getTime());
        vFromDate.setText(today);
        vToDate.setText(today);



        // Event Listener for Request
        mAccountStatementRequest = new GetAccountStatementRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                // The isShowing check means a second request started while the dialog is open does
                // not call show again.
                mProgressDialog.setMessage(getString(R.string.connecting));
                if(!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object result) {
                if(mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // Unchecked cast of the request's result to a list of statement rows. A null list
                // and an empty list lead to the same "no statement" alert.
                mStatements = (List<AccountStatement.AccountStatementBean.ResponseBean>)result;
                if(mStatements == null) {
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                    return;
                }
                if(mStatements.isEmpty()){
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                    return;
                }

                Intent intent = new Intent(AccountStatementActivity.this, AccountStatementListActivity.class);
                // The Serializable cast succeeds only if the runtime class of the returned list
                // implements Serializable; otherwise it throws ClassCastException.
                intent.putExtra(AccountStatementListActivity.KEY_STATEMENTS, (Serializable)mStatements);
                startActivity(intent);
            }

            @Override
            public void onError(String message) {
                if(mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                // Concatenating with "" makes a null message display as the text "null" instead of
                // throwing.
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
        // Up navigation finishes the screen, and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.from_date:
                showDatePicker(vFromDate);
                break;

            case R.id.to_date:
                showDatePicker(vToDate);
                break;

            case R.id.submit:
                // The dates are sent as the text shown in the fields, with no check that the start
                // date comes before the end date.
                String from   = vFromDate.getText().toString();
                String to     = vToDate.getText().toString();
                String mobile = mMobileNumber;
                if(mobile == null) {
                    mobile = "";
                }
                try {
                    // If setParameters throws JSONException, execute is skipped and the user sees
                    // a snackbar.
                    mAccountStatementRequest.setParameters(mUserId, mobile, from, to);
                    mAccountStatementRequest.execute();
                }catch(JSONException e) {
                    e.printStackTrace();
                    Dialogs.showSnack(view, getString(R.string.something_went_wrong));
                }
                break;
        }
    }

    /**
     * Opens a date picker seeded from the field's current text and writes the chosen date back to
     * the field in the dd-MMM-yyyy pattern.
     */
    private void showDatePicker(final TextInputEditText textInputEditText){
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            // If the text cannot be parsed, date stays null and the picker opens on today.
            date = simpleDateFormat.parse(textInputEditText.getText().toString());
        }catch(ParseException e) {
            e.printStackTrace();
        }

        final Calendar calendar = Calendar.getInstance();
        // Read before setTime so the upper limit is always the current moment, whatever date the
        // field holds.
        final long todayMilliSeconds = calendar.getTimeInMillis();
        if(date != null) {
            calendar.setTime(date);
        }

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Sets the date on the same calendar that seeded the picker. Only the date part
                // reaches the field, because the pattern has no time.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                textInputEditText.setText(simpleDateFormat.format(calendar.getTime()));
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(textInputEditText.getContext(), R.style.AppDatePicker, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Stops the user from choosing any date after today.
        datePickerDialog.getDatePicker().setMaxDate(todayMilliSeconds);

        datePickerDialog.show();
    }
}
