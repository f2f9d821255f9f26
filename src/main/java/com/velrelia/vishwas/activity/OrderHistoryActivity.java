/*
 * Lets the user pick a date range and fetch the order history for a user ID passed in the intent.
 * Both date fields open a date picker and start at today, and Submit sends the ID and the two date
 * strings through the request built in onCreate. A non-empty reply is handed to
 * OrderHistoryListActivity as a Serializable extra, while a null or empty reply or an error is
 * shown in the shared alert dialog.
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
import com.velrelia.vishwas.bean.OrderHistory;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.GetOrderHistoryRequest;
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

public class OrderHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key for the user ID this screen requires.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    private TextInputEditText vFromDate;
    private TextInputEditText vToDate;
    private Button vSubmit;
    /**
     * Starts as an empty list and is replaced by each successful reply.
     */
    private List<OrderHistory.OrderHistoryBean.ResponseBean> mOrderHistories = new ArrayList<>();
    private GetOrderHistoryRequest mOrderHistoryRequest;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A null extra throws on isEmpty and lands in the catch, so missing and empty IDs both
        // toast and finish.
        try {
            mUserId = getIntent().getStringExtra(KEY_USER_ID);
            if (mUserId.isEmpty()) {
                Dialogs.showToast(OrderHistoryActivity.this, getString(R.string.something_went_wrong));
                finish();
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Dialogs.showToast(OrderHistoryActivity.this, getString(R.string.something_went_wrong));
            finish();
            return;
        }

        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);

        vFromDate = (TextInputEditText) findViewById(R.id.from_date);
        vToDate = (TextInputEditText) findViewById(R.id.to_date);
        vSubmit = (Button) findViewById(R.id.submit);
        vFromDate.setOnClickListener(this);
        vToDate.setOnClickListener(this);
        vSubmit.setOnClickListener(this);

        // Pattern is two-digit day, month abbreviation in the default locale and four-digit year;
        // showDatePicker parses and writes with the same pattern, so the text it reads back
        // parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String date = dateFormat.format(Calendar.getInstance().getTime());
        vFromDate.setText(date);
        vToDate.setText(date);

        mOrderHistoryRequest = new GetOrderHistoryRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                if (!mProgressDialog.isShowing()) mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object response) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();

                // The listener delivers an Object, cast here to the order history list.
                mOrderHistories = (List<OrderHistory.OrderHistoryBean.ResponseBean>) response;

                // Null and empty replies show the same no statement message and do not open the
                // list screen.
                if (mOrderHistories == null) {
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                    return;
                }
                if (mOrderHistories.isEmpty()) {
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                    return;
                }

                Intent intent = new Intent(OrderHistoryActivity.this, OrderHistoryListActivity.class);
                // The list travels as a Serializable extra and OrderHistoryListActivity reads it
                // back with getSerializableExtra under the same key.
                intent.putExtra(OrderHistoryListActivity.KEY_ORDER_HISTORY, (Serializable) mOrderHistories);
                startActivity(intent);
            }

            @Override
            public void onError(String error) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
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
    public void onClick(View v) {
        // One listener serves both date fields and Submit, told apart by view ID.
        switch (v.getId()) {
            case R.id.from_date:
                showDatePicker(vFromDate);
                break;
            case R.id.to_date:
                showDatePicker(vToDate);
                break;
            case R.id.submit:
                // The dates are sent as the displayed dd-MMM-yyyy text, exactly as the fields show
                // them.
                String fromDate = vFromDate.getText().toString();
                String toDate = vToDate.getText().toString();

                try {
                    mOrderHistoryRequest.setParameters(mUserId, fromDate, toDate);
                    mOrderHistoryRequest.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Dialogs.showSnack(v, getString(R.string.something_went_wrong));
                }
                break;
        }
    }

    private void showDatePicker(final TextInputEditText textInputEditText) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            // If the text does not parse, date stays null and the picker opens on today.
            date = simpleDateFormat.parse(textInputEditText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar calendar = Calendar.getInstance();
        // maxDate is read before the calendar is moved to the field's date, so the limit is always
        // the current moment.
        long maxDate = calendar.getTimeInMillis();

        if (date != null) {
            calendar.setTime(date);
        }

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day are overwritten on the captured calendar; the time of
                // day is dropped by the date-only format.
                calendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so no adjustment is needed.
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                textInputEditText.setText(simpleDateFormat.format(calendar.getTime()));
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(textInputEditText.getContext(),
                R.style.AppDatePicker, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be selected in either field.
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();
    }
}
