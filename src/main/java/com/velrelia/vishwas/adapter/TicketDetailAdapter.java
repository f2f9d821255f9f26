/*
 * Shows one row per earned ticket in a RecyclerView, with its number, earning date and bag type.
 * setTicketsDetail keeps the given list and triggers a full rebind, and getItemCount reports the
 * list's size. onBindViewHolder copies the three values of the item at a position into the text
 * views cached by the holder. Values are shown raw, without labels, and each view is hidden when
 * its value is null or empty.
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
import com.velrelia.vishwas.bean.CompaignTicketDetail;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailAdapter extends RecyclerView.Adapter<TicketDetailAdapter.TicketDetailAdapterHolder> {

    /**
     * Starts empty so no rows are drawn before data arrives. After setTicketsDetail it is the
     * caller's own list, which must be non-null for getItemCount.
     */
    private List<CompaignTicketDetail.CompaignTicketDetailBean.ResponseBean> ticketDetails = new ArrayList<>();


    public void setTicketsDetail(List<CompaignTicketDetail.CompaignTicketDetailBean.ResponseBean> ticketDetails) {
        this.ticketDetails = ticketDetails;

        notifyDataSetChanged();
    }

    @Override
    public TicketDetailAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket_detail, parent, false);

        return new TicketDetailAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TicketDetailAdapterHolder holder, int position) {

        final Context context = holder.itemView.getContext();
        final CompaignTicketDetail.CompaignTicketDetailBean.ResponseBean ticket = ticketDetails.get(position);
        final String ticketNo=ticket.getTicketNumber();
        final String ticketDate=ticket.getTicketEarningDate();
        final String bagType=ticket.getBagType();

        // The explicit VISIBLE in each else branch undoes a GONE left by an earlier item on a
        // reused holder. For an item with a number but no date, only the date view collapses.
        if (TextUtils.isEmpty(ticketNo)) {
            holder.vTicketNo.setVisibility(View.GONE);
        } else {
            holder.vTicketNo.setVisibility(View.VISIBLE);
            holder.vTicketNo.setText(ticketNo);
        }

        if (TextUtils.isEmpty(ticketDate)) {
            holder.vTicketDate.setVisibility(View.GONE);
        } else {
            holder.vTicketDate.setVisibility(View.VISIBLE);
            holder.vTicketDate.setText(ticketDate);
        }

        if (TextUtils.isEmpty(bagType)) {
            holder.vBagType.setVisibility(View.GONE);
        } else {
            holder.vBagType.setVisibility(View.VISIBLE);
            holder.vBagType.setText(bagType);
        }

    }

    @Override
    public int getItemCount() {
        return ticketDetails.size();
    }

    public class TicketDetailAdapterHolder extends RecyclerView.ViewHolder {
        private final TextView vTicketNo;
        private final TextView vTicketDate;
        private final TextView vBagType;

        /**
         * Finds the three views once, when the holder is built. The casts assume each id names a
         * TextView in item_ticket_detail.
         */
        public TicketDetailAdapterHolder(View itemView) {
            super(itemView);

            vTicketNo = (TextView) itemView.findViewById(R.id.txt_tktno);
            vTicketDate = (TextView) itemView.findViewById(R.id.txt_ted);
            vBagType = (TextView) itemView.findViewById(R.id.txt_bt);

        }
    }
}
