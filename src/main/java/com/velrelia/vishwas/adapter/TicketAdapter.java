/*
 * Lists monthly ticket summaries in a RecyclerView and opens a detail screen for a month when its
 * ticket count is tapped. setTickets stores the list and triggers a full rebind. onBindViewHolder
 * writes the month label and count into the cached views. It also attaches a click listener that
 * passes that row's month, year and combined month-year label to CompaignDetailActivity as Intent
 * extras.
 */
package com.velrelia.vishwas.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.activity.CompaignDetailActivity;
import com.velrelia.vishwas.bean.CompaignTicket;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketAdapterHolder> {

    /**
     * Empty until setTickets runs, so no rows are drawn before then. The list passed in is kept as
     * is and must not be null, because getItemCount calls size() on it.
     */
    private List<CompaignTicket.CompaignTicketBean.ResponseBean> tickets = new ArrayList<>();


    public void setTickets(List<CompaignTicket.CompaignTicketBean.ResponseBean> tickets) {
        this.tickets = tickets;

        notifyDataSetChanged();
    }

    @Override
    public TicketAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket, parent, false);

        return new TicketAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TicketAdapterHolder holder, int position) {

        final Context context = holder.itemView.getContext();
        final CompaignTicket.CompaignTicketBean.ResponseBean ticket = tickets.get(position);
        final String month=ticket.getMonthYear();
        final String ticketEarn=ticket.getEarnedTicket();

        // Both the hide and the show branch must run, because a reused holder keeps the visibility
        // of the row it showed before.
        if (TextUtils.isEmpty(month)) {
            holder.vMonth.setVisibility(View.GONE);
        } else {
            holder.vMonth.setVisibility(View.VISIBLE);
            holder.vMonth.setText(month);
        }

        if (TextUtils.isEmpty(ticketEarn)) {
            holder.vEarnedTicket.setVisibility(View.GONE);
        } else {
            holder.vEarnedTicket.setVisibility(View.VISIBLE);
            holder.vEarnedTicket.setText(ticketEarn);
        }

        // Every bind replaces the previous listener with a new one that captures the final ticket
        // local. A tap therefore opens the month this holder last bound. Only the count view
        // reacts to taps, not the whole row.
        holder.vEarnedTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent=new Intent(context,CompaignDetailActivity.class);
                // A reader of these extras has to use the same three keys. A value missing from
                // the data is stored as a null String.
                intent.putExtra("month",ticket.getMonth());
                intent.putExtra("year",ticket.getYear());
                intent.putExtra("monthYear",ticket.getMonthYear());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public class TicketAdapterHolder extends RecyclerView.ViewHolder {
        private final TextView vMonth;
        private final TextView vEarnedTicket;

        public TicketAdapterHolder(View itemView) {
            super(itemView);

            vMonth = (TextView) itemView.findViewById(R.id.txt_month);
            vEarnedTicket = (TextView) itemView.findViewById(R.id.txt_etcts);

        }
    }
}
