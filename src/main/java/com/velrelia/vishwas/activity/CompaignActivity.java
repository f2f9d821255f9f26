/*
 * Fetches the campaign tickets for the user id from the launching intent and shows them in a
 * RecyclerView. The header shows the sum of the earned ticket counts. onCreate binds the views and
 * builds the CompaignTicketRequest. onStart runs the request, so the list is fetched again each
 * time the screen becomes visible. Its listener shows progress, fills the list and total when rows
 * come back, and shows the "no statement" alert for a null or empty result. It shows the error
 * message when the request fails.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.adapter.TicketAdapter;
import com.velrelia.vishwas.bean.CompaignTicket;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.CompaignTicketRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CompaignActivity extends AppCompatActivity {

    //------------------------------------- Constants --------------------------------------------
    public static final String KEY_MOBILE_NUMBER = "KEY_MOBILE_NUMBER";
    public static final String KEY_USER_ID = "KEY_USER_ID";

    //------------------------------------- Variables --------------------------------------------
    private List<CompaignTicket.CompaignTicketBean.ResponseBean> tickets = new ArrayList<>();

    private String totalTicketCount ="";
    private String mUserId;
    /**
     * Created in onCreate but attached to the RecyclerView only once a non-empty ticket list
     * arrives.
     */
    TicketAdapter mTicketAdapter;
    private CompaignTicketRequest ticketRequest;
    private AlertDialog mAlertDialog;
    private ProgressDialog mProgressDialog;

    //--------------------------------------- Views ----------------------------------------------
    private RecyclerView vCompaigns;
    /**
     * Header text view that shows the total returned by calculateTotalTicket.
     */
    TextView vticketCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compaign);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vCompaigns = (RecyclerView)findViewById(R.id.recycler_view);
        vticketCount = (TextView) findViewById(R.id.header3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CompaignActivity.this);
        vCompaigns.setLayoutManager(layoutManager);

        // The title is set to a fixed string.
        setTitle("Campaign");

        // Get Progress Dialog and Message Alert Dialog.
        mProgressDialog = Dialogs.getProgressDialog(CompaignActivity.this);
        mAlertDialog = Dialogs.getAlertDialog(CompaignActivity.this);
        // The adapter is created before the user id is checked.
        mTicketAdapter = new TicketAdapter();
        try {
            mUserId = getIntent().getStringExtra(KEY_USER_ID);
            // A missing extra makes isEmpty throw a NullPointerException. Missing and empty ids
            // both end in a toast and finish.
            if(mUserId.isEmpty()){
                Dialogs.showToast(CompaignActivity.this, getString(R.string.something_went_wrong));
                finish();
                return;
            }

        }catch(NullPointerException ne) {
            ne.printStackTrace();
            Dialogs.showToast(CompaignActivity.this, getString(R.string.something_went_wrong));
            finish();
            return;
        }

        // Event Listener for Request
        ticketRequest = new CompaignTicketRequest(this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }

            @Override
            public void onSuccess(Object result) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                tickets = (List<CompaignTicket.CompaignTicketBean.ResponseBean>) result;
                // The count and the list change only for a non-empty result; on null or empty, the
                // header and list keep whatever they showed before.
                if(tickets != null && tickets.size() > 0){
                    vticketCount.setText(""+calculateTotalTicket(tickets));
                    vCompaigns.setAdapter(mTicketAdapter);
                    mTicketAdapter.setTickets(tickets);
                }
                // The return skips the empty check below, which would otherwise throw on a null
                // list.
                if (tickets == null) {
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                    return;
                }
                if (tickets.isEmpty()) {
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                }
            }

            @Override
            public void onError(String message) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();

                mAlertDialog.setMessage("" + message);
                mAlertDialog.show();
            }
        });
    }

    /**
     * Parses each row's earned ticket string as a decimal int and adds them up. For example, rows
     * "3" and "5" give 8. A value Integer.parseInt cannot read throws NumberFormatException, which
     * is not caught here.
     */
    public int calculateTotalTicket(List<CompaignTicket.CompaignTicketBean.ResponseBean> tickets){
        int ticketSum = 0;
        for (int i = 0; i<tickets.size(); i++){
            ticketSum+=Integer.parseInt(tickets.get(i).getEarnedTicket());
        }


        return ticketSum;
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart, on every start, so coming back to this screen fetches the
        // tickets again.
        if (!mUserId.equals(null) || !mUserId.equals("")) {
            try {
                // If setParameters throws JSONException, execute is skipped and a toast appears
                // instead.
                ticketRequest.setParameters(mUserId);
                ticketRequest.execute();
            }catch(JSONException e) {
                e.printStackTrace();
                Toast.makeText(this,getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
            }
        }
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
