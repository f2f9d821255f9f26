/*
 * Shows a list of order records in a RecyclerView, one inflated row per record. A caller hands the
 * whole list to setOrderHistories, which keeps that list and asks the view to redraw. RecyclerView
 * then calls onCreateViewHolder for new rows and onBindViewHolder for each visible position, and
 * getItemCount sets how many positions there are. The holder caches a row's seven text views so
 * binding only fills them. Each field is shown as a localized label, a colon and the value, or
 * hidden when the value is null or empty.
 */
package com.velrelia.vishwas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.OrderHistory;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; setOrderHistories
     * replaces it with the caller's list rather than copying it.
     */
    private List<OrderHistory.OrderHistoryBean.ResponseBean> mOrderHistories = new ArrayList<>();


    /**
     * Keeps the caller's list object itself, so later edits to that list appear only after another
     * notify call. The argument must not be null, because getItemCount calls size() on it.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setOrderHistories(List<OrderHistory.OrderHistoryBean.ResponseBean> orderHistories) {
        this.mOrderHistories = orderHistories;
        notifyDataSetChanged();
    }

    @Override
    public OrderHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false gives the row the parent's layout parameters without attaching it;
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_history, parent, false);

        return new OrderHistoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderHistoryHolder holder, int position) {

        final Context context = holder.itemView.getContext();

        final OrderHistory.OrderHistoryBean.ResponseBean order = mOrderHistories.get(position);
        final String productName=order.getProductName();
        final String totalPoints=order.getTotalPoint();
        final String orderDate=order.getOrderDate();
        final String status=order.getStatus();
        final String orderNo=order.getOrderNumber();
        final String subOrderId=order.getSuborderId();
        final String shippedAddress=order.getShippedAddress();


        // All seven fields follow the same pattern: null or empty hides the view, anything else
        // shows it with a label. The VISIBLE branch is needed because holders are reused, so a
        // view hidden for an earlier row would otherwise stay hidden. With a label reading
        // "Status" and a value of "Shipped", the text becomes "Status: Shipped".
        if (TextUtils.isEmpty(productName)) {
            holder.vProductName.setVisibility(View.GONE);
        } else {
            holder.vProductName.setVisibility(View.VISIBLE);
            holder.vProductName.setText(context.getString(R.string.product_name) + ": " + productName);
        }


        if (TextUtils.isEmpty(totalPoints)) {
            holder.vTotalPoints.setVisibility(View.GONE);
        } else {
            holder.vTotalPoints.setVisibility(View.VISIBLE);
            holder.vTotalPoints.setText(context.getString(R.string.total_points) + ": " + totalPoints);
        }


        if (TextUtils.isEmpty(orderDate)) {
            holder.vOrderDate.setVisibility(View.GONE);
        } else {
            holder.vOrderDate.setVisibility(View.VISIBLE);
            holder.vOrderDate.setText(context.getString(R.string.order_date) + ": " + orderDate);
        }


        if (TextUtils.isEmpty(status)) {
            holder.vStatus.setVisibility(View.GONE);
        } else {
            holder.vStatus.setVisibility(View.VISIBLE);
            holder.vStatus.setText(context.getString(R.string.status) + ": " + status);
        }


        if (TextUtils.isEmpty(orderNo)) {
            holder.vOrderNo.setVisibility(View.GONE);
        } else {
            holder.vOrderNo.setVisibility(View.VISIBLE);
            holder.vOrderNo.setText(context.getString(R.string.order_no) + ": " + orderNo);
        }


        if (TextUtils.isEmpty(subOrderId)) {
            holder.vSubOrderNo.setVisibility(View.GONE);
        } else {
            holder.vSubOrderNo.setVisibility(View.VISIBLE);
            holder.vSubOrderNo.setText(context.getString(R.string.sub_order_no) + ": " + subOrderId);
        }


        if (TextUtils.isEmpty(shippedAddress)) {
            holder.vShippedAddress.setVisibility(View.GONE);
        } else {
            holder.vShippedAddress.setVisibility(View.VISIBLE);
            holder.vShippedAddress.setText(context.getString(R.string.shipped_address) + ": " + shippedAddress);
        }

    }

    @Override
    public int getItemCount() {
        return mOrderHistories.size();
    }

    public class OrderHistoryHolder extends RecyclerView.ViewHolder {
        private final TextView vProductName;
        private final TextView vTotalPoints;
        private final TextView vOrderDate;
        private final TextView vOrderNo;
        private final TextView vSubOrderNo;
        private final TextView vShippedAddress;
        private final TextView vStatus;

        /**
         * Looks up each text view once per row view, so binding does no lookups. An id missing
         * from row_order_history leaves its field null, and the first bind of that holder then
         * fails.
         */
        public OrderHistoryHolder(View itemView) {
            super(itemView);
            vProductName = (TextView) itemView.findViewById(R.id.product_name);
            vTotalPoints = (TextView) itemView.findViewById(R.id.total_points);
            vOrderDate = (TextView) itemView.findViewById(R.id.order_date);
            vOrderNo = (TextView) itemView.findViewById(R.id.order_no);
            vSubOrderNo = (TextView) itemView.findViewById(R.id.sub_order_no);
            vShippedAddress= (TextView) itemView.findViewById(R.id.shipped_address);
            vStatus = (TextView) itemView.findViewById(R.id.status);
        }

    }
}
