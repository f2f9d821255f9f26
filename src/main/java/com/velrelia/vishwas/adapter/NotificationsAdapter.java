/*
 * Lists notifications in a RecyclerView and lets the member answer some of them as interested or
 * not interested. The adapter holds the notification list and the member's mobile number. Each row
 * holder owns its own progress dialog, alert dialog and NotificationInterestRequest. A button
 * click looks up the notification at the row's current position and sends its id, the mobile
 * number and a "0" or "1" answer. The server's reply or error is shown in the row's alert dialog.
 */
package com.velrelia.vishwas.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.Notifications;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.NotificationInterestRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationHolder> {

    private List<Notifications.GetNotificationBean.ResponseBean> mNotifications = new ArrayList<>();

    /**
     * Sent unchanged with every interest request from any row.
     */
    private String mMobileNumber = "";

    public NotificationsAdapter(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    /**
     * Keeps the given list itself rather than a copy; click handlers read from it, so it must
     * still hold the bound items when a button is pressed.
     */
    public void setNotifications(List<Notifications.GetNotificationBean.ResponseBean> notifications) {
        mNotifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notifications, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        Context context = holder.itemView.getContext();

        Notifications.GetNotificationBean.ResponseBean model = mNotifications.get(position);
        String notificationText = model.getNotificationContent();
        String interested = model.getMemberResponse();

        // Set on every bind so a recycled row never keeps the previous notification's text.
        holder.vNotificationText.setText(notificationText);
        // The buttons appear only when getMemberResponse equals "Yes", ignoring case. A null value
        // hides them.
        if ("Yes".equalsIgnoreCase(interested)) {
            holder.vInterested.setVisibility(View.VISIBLE);
            holder.vNotInterested.setVisibility(View.VISIBLE);
        } else {
            holder.vInterested.setVisibility(View.GONE);
            holder.vNotInterested.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Built once per holder from the row's context, so recycled rows reuse the same dialogs
         * and request.
         */
        private final ProgressDialog mProgressDialog;

        private final AlertDialog mAlertDialog;

        private final TextView vNotificationText;

        private final Button vInterested;

        private final Button vNotInterested;

        private final NotificationInterestRequest notificationInterestRequest;

        public NotificationHolder(final View itemView) {
            super(itemView);
            mProgressDialog = Dialogs.getProgressDialog(itemView.getContext());
            mAlertDialog = Dialogs.getAlertDialog(itemView.getContext());
            vNotificationText = (TextView) itemView.findViewById(R.id.notification_text);
            vInterested = (Button) itemView.findViewById(R.id.interested);
            vNotInterested = (Button) itemView.findViewById(R.id.not_interested);

            vInterested.setOnClickListener(this);
            vNotInterested.setOnClickListener(this);

            // The listener turns request progress into UI: the progress dialog shows while the
            // request runs, and both success and error close it and show the result or message
            // text in the alert.
            notificationInterestRequest = new NotificationInterestRequest(itemView.getContext(), new ResponseListener() {
                @Override
                public void onStart() {
                    mProgressDialog.setMessage(itemView.getContext().getString(R.string.connecting));
                    if (!mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    mAlertDialog.setMessage(result + "");
                    mAlertDialog.show();
                }

                @Override
                public void onError(String message) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    mAlertDialog.setMessage(message + "");
                    mAlertDialog.show();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The item is looked up at click time from the holder's current adapter position, not
            // captured at bind time, so it matches the row's present content.
            Notifications.GetNotificationBean.ResponseBean model = mNotifications.get(getAdapterPosition());
            String notificationId = model.getNotificationId();
            // The interested button sends "0" and the not interested button sends "1"; a click
            // from any other view also keeps the default "0".
            String interested = "0";
            switch (v.getId()) {
                case R.id.interested:
                    interested = "0";
                    break;
                case R.id.not_interested:
                    interested = "1";
                    break;
            }
            try {
                // A JSONException while building the parameters skips execute, so no request is
                // sent and no dialog appears.
                notificationInterestRequest.setParameters(mMobileNumber, notificationId, interested);
                notificationInterestRequest.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
