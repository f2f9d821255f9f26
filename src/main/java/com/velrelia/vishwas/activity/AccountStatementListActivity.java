/*
 * Shows the statement rows received in the KEY_STATEMENTS extra as a vertical RecyclerView list
 * through AccountStatementsAdapter. It closes at once when that extra is missing or empty, and the
 * up button also closes it.
 */
package com.velrelia.vishwas.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.adapter.AccountStatementsAdapter;
import com.velrelia.vishwas.bean.AccountStatement;

import java.util.List;

// ---------------------------------------------------------------------------------------------
public class AccountStatementListActivity extends AppCompatActivity {

    //------------------------------------- Constants --------------------------------------------
    public static final String KEY_STATEMENTS = "KEY_STATEMENTS";

    //------------------------------------- Variables --------------------------------------------
    private List<AccountStatement.AccountStatementBean.ResponseBean> mStatements;
    /**
     * Created once in onCreate and given the whole list in one call.
     */
    private AccountStatementsAdapter mAdapterStatements;

    //--------------------------------------- Views ----------------------------------------------
    private RecyclerView vStatements;

    //----------------------------------------- Methods ------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statement_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // A missing extra gives null, so isEmpty throws a NullPointerException. The catch
            // finishes the screen, the same as for an empty list.
            mStatements = (List<AccountStatement.AccountStatementBean.ResponseBean>)getIntent().getSerializableExtra(KEY_STATEMENTS);
            if(mStatements.isEmpty()) {
                finish();
                return;
            }
        }catch(NullPointerException ne) {
            ne.printStackTrace();
            finish();
            return;
        }

        // Views Bindings
        vStatements = (RecyclerView)findViewById(R.id.recycler_view);
        // A LinearLayoutManager with default settings shows one row after another in a vertical
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AccountStatementListActivity.this);
        vStatements.setLayoutManager(layoutManager);

        // Setup Adapter
        mAdapterStatements = new AccountStatementsAdapter();
        vStatements.setAdapter(mAdapterStatements);
        // The adapter is attached to the RecyclerView first and given its rows afterwards.
        mAdapterStatements.setAccountStatements(mStatements);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Up navigation finishes the screen, and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
