/*
 * Shows the notifications for a mobile number handed in through the intent. onCreate checks the
 * number, wires a RecyclerView to a NotificationsAdapter, builds the request and sends it straight
 * away. The reply drives showEmptyView, which makes either the list container or the empty view
 * visible, and a non-empty list is handed to the adapter.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.adapter.NotificationsAdapter;
import com.velrelia.vishwas.bean.Notifications;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.GetNotificationsRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import java.util.List;

import org.json.JSONException;

public class NotificationsActivity extends AppCompatActivity {

    /**
     * Intent extra key callers use to pass the mobile number.
     */
    public static final String KEY_MOBILE_NUMBER = "KEY_MOBILE_NUMBER";
    private RecyclerView vNotifications;
    private NotificationsAdapter mNotificationsAdapter;
    private String mMobileNumber;
    private List<Notifications.GetNotificationBean.ResponseBean> mNotifications;
    private GetNotificationsRequest notificationsRequest;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    private LinearLayout containerBags;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra makes isEmpty throw, which the catch turns into the same toast and
        // finish as an empty value; return stops the rest of setup.
        try {
            mMobileNumber = getIntent().getStringExtra(KEY_MOBILE_NUMBER);
            if (mMobileNumber.isEmpty()) {
                Dialogs.showToast(NotificationsActivity.this, getString(R.string.something_went_wrong));
                finish();
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Dialogs.showToast(NotificationsActivity.this, getString(R.string.something_went_wrong));
            finish();
            return;
        }

        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);
        containerBags = (LinearLayout) findViewById(R.id.container_bags);
        emptyView = findViewById(R.id.empty_view);
        // Both views start INVISIBLE so neither the list nor the empty message shows while the
        // request runs; INVISIBLE still reserves their space.
        containerBags.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);

        vNotifications = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationsActivity.this);
        vNotifications.setLayoutManager(layoutManager);
        mNotificationsAdapter = new NotificationsAdapter(mMobileNumber);
        vNotifications.setAdapter(mNotificationsAdapter);


        notificationsRequest = new GetNotificationsRequest(this, new ResponseListener() {

            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object response) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();

                // The listener delivers an Object, cast here to the notification list.
                mNotifications = (List<Notifications.GetNotificationBean.ResponseBean>) response;

                // A null list and an empty list both end in the empty view, and the adapter is
                // left untouched.
                if (mNotifications == null) {
                    showEmptyView(true);
                    return;
                }
                if (mNotifications.isEmpty()) {
                    showEmptyView(true);
                    return;
                }
                showEmptyView(false);

                mNotificationsAdapter.setNotifications(mNotifications);
            }

            @Override
            public void onError(String error) {
                if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
                mAlertDialog.setMessage("" + error);
                mAlertDialog.show();
                // Errors also switch to the empty view so the screen is not left blank behind the
                // alert.
                showEmptyView(true);
            }
        });
        // The fetch runs from onCreate, so it repeats whenever the activity is recreated; if
        // setParameters throws, only the trace is printed and both views stay invisible.
        try {
            notificationsRequest.setParameters(mMobileNumber);
            notificationsRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation just finishes; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exactly one of the two views is visible afterwards; GONE also frees the hidden view's layout
     * space.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            containerBags.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            containerBags.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
