/*
 * Shows the order history list handed over by OrderHistoryActivity, closing at once if the extra
 * is missing or empty; otherwise the list goes to an OrderHistoryAdapter attached to a linear
 * RecyclerView.
 */
package com.velrelia.vishwas.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.adapter.OrderHistoryAdapter;
import com.velrelia.vishwas.bean.OrderHistory;

import java.util.List;

public class OrderHistoryListActivity extends AppCompatActivity {

    /**
     * Extra key shared with OrderHistoryActivity, which puts the list under it.
     */
    public static final String KEY_ORDER_HISTORY = "KEY_ORDER_HISTORY";
    private RecyclerView vOrderHistory;
    private OrderHistoryAdapter mAdapterOrderHistory;
    private List<OrderHistory.OrderHistoryBean.ResponseBean> mOrderHistories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A null extra throws on isEmpty and is caught; both missing and empty lists finish with
        // no message shown.
        try {
            mOrderHistories = (List<OrderHistory.OrderHistoryBean.ResponseBean>) getIntent().getSerializableExtra(KEY_ORDER_HISTORY);
            if (mOrderHistories.isEmpty()) {
                finish();
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
            return;
        }

        vOrderHistory = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vOrderHistory.setLayoutManager(layoutManager);
        mAdapterOrderHistory = new OrderHistoryAdapter();
        vOrderHistory.setAdapter(mAdapterOrderHistory);



        // The adapter is attached to the RecyclerView before it receives the list.
        mAdapterOrderHistory.setOrderHistories(mOrderHistories);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen; the item still goes to super.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
