/*
 * Binds a list of account statement rows into a RecyclerView. Each row shows points earned,
 * transaction date, points spent, transaction id, campaign product name and number of bags. Each
 * field appears with its label only when it is non-empty. The owner supplies the data through
 * setAccountStatements, which redraws every row.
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
import com.velrelia.vishwas.bean.AccountStatement;

import java.util.ArrayList;
import java.util.List;

public class AccountStatementsAdapter extends RecyclerView.Adapter<AccountStatementsAdapter.AccountStatementHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    private List<AccountStatement.AccountStatementBean.ResponseBean> mStatements = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, then redraws every row; later changes to
     * that list show up only after another notify call.
     */
    public void setAccountStatements(List<AccountStatement.AccountStatementBean.ResponseBean> statements) {
        mStatements = statements;
        notifyDataSetChanged();
    }

    @Override
    public AccountStatementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View accountStatementView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_account_statement, parent, false);
        return new AccountStatementHolder(accountStatementView);
    }

    @Override
    public void onBindViewHolder(AccountStatementHolder holder, int position) {
        // The row's context is used to resolve the localized label strings.
        Context context = holder.itemView.getContext();

        AccountStatement.AccountStatementBean.ResponseBean model = mStatements.get(position);
        String pointsEarned = model.getPointEarn();
        String transactionDate = model.getTransactionDate();
        String pointsSpent = model.getPointSpent();
        String transactionId = model.getTransactionId();
        String productName = model.getCampaignProductName();
        String noOfBags = model.getNoofMT();

        // TextUtils.isEmpty is true for null or "", so a missing value hides the field. Each field
        // sets visibility on both branches because holders are recycled; without the VISIBLE call,
        // a field hidden for one statement would stay hidden for the next.
        if (!TextUtils.isEmpty(pointsEarned)) {
            holder.vPointsEarned.setVisibility(View.VISIBLE);
            holder.vPointsEarned.setText(context.getString(R.string.points_earned) + ": " + pointsEarned);
        } else {
            holder.vPointsEarned.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(transactionDate)) {
            holder.vTransactionDate.setVisibility(View.VISIBLE);
            holder.vTransactionDate.setText(context.getString(R.string.transaction_date) + ": " + transactionDate);
        } else {
            // Date and points spent use INVISIBLE, which keeps their space in the row; the other
            // fields use GONE, which collapses it.
            holder.vTransactionDate.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(pointsSpent)) {
            holder.vPointsSpent.setVisibility(View.VISIBLE);
            holder.vPointsSpent.setText(context.getString(R.string.points_spent) + ": " + pointsSpent);
        } else {
            holder.vPointsSpent.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(transactionId)) {
            holder.vTransactionId.setVisibility(View.VISIBLE);
            holder.vTransactionId.setText(context.getString(R.string.transaction_id) + ": " + transactionId);
        } else {
            holder.vTransactionId.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productName)) {
            holder.vCampaignProductName.setVisibility(View.VISIBLE);
            holder.vCampaignProductName.setText(context.getString(R.string.campaign_product_name) + ": " + productName);
        } else {
            holder.vCampaignProductName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noOfBags)) {
            holder.vNoOfBags.setVisibility(View.VISIBLE);
            holder.vNoOfBags.setText(context.getString(R.string.no_of_bags) + ": " + noOfBags);
        } else {
            holder.vNoOfBags.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mStatements.size();
    }

    /**
     * Looks up the six text views once per inflated row so binding does not call findViewById
     * again.
     */
    public class AccountStatementHolder extends RecyclerView.ViewHolder {

        private final TextView vPointsEarned;

        private final TextView vTransactionDate;

        private final TextView vPointsSpent;

        private final TextView vTransactionId;

        private final TextView vCampaignProductName;

        private final TextView vNoOfBags;

        public AccountStatementHolder(View itemView) {
            super(itemView);
            vPointsEarned = (TextView) itemView.findViewById(R.id.points_earned);
            vTransactionDate = (TextView) itemView.findViewById(R.id.transaction_date);
            vPointsSpent = (TextView) itemView.findViewById(R.id.points_spent);
            vTransactionId = (TextView) itemView.findViewById(R.id.transaction_id);
            vCampaignProductName = (TextView) itemView.findViewById(R.id.campaign_product_name);
            vNoOfBags = (TextView) itemView.findViewById(R.id.no_of_bags);
        }
    }
}
