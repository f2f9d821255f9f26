/*
 * Shows one month's campaign ticket breakdown for the signed-in user. onCreate reads the user id
 * from UserPreferences and the month, year and monthYear extras from the launching intent, and
 * closes the screen with a toast when the id or monthYear is empty or missing. It then builds the
 * ticket request with its listener and the adapter. onStart sends user id, month and year through
 * that request. The listener toggles a progress dialog, fills the bag and total labels from
 * preferences, feeds rows to the list, and reports an empty result or an error in an alert.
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
import com.velrelia.vishwas.adapter.TicketDetailAdapter;
import com.velrelia.vishwas.bean.CompaignTicketDetail;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.web.api.CompaignTicketDetailRequest;
import com.velrelia.vishwas.web.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CompaignDetailActivity extends AppCompatActivity {

    public static final String KEY_MOBILE_NUMBER = "KEY_MOBILE_NUMBER";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    private UserPreferences mUserPreferences;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    private CompaignTicketDetailRequest ticketRequest;
    /**
     * Replaced wholesale by each successful response; starts empty so it is never null before the
     * first reply.
     */
    private List<CompaignTicketDetail.CompaignTicketDetailBean.ResponseBean> ticketDetails = new ArrayList<>();
    private String mUserId;
    TicketDetailAdapter mTicketAdapter;
    TextView vHeader2,vHeader3,vPremiumBag,vRegularBag;
    /**
     * month and year go only into the request parameters, while monthYear is used only for the
     * header text.
     */
    String month="";
    String year="";
    String monthYear="";
    private String PremiumBags;
    private String RegularBags;
    private String TotalBags;
    private RecyclerView vCompaigns;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compaign_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vCompaigns=(RecyclerView)findViewById(R.id.recycler_view);
        vHeader2=(TextView)findViewById(R.id.header2);
        vHeader3=(TextView)findViewById(R.id.header3);
        vPremiumBag=(TextView)findViewById(R.id.txt_premimum);
        vRegularBag=(TextView)findViewById(R.id.txt_regular);

        // Rows are laid out as a single vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CompaignDetailActivity.this);
        vCompaigns.setLayoutManager(linearLayoutManager);
        setTitle("Campaign Details");
        mUserPreferences = UserPreferences.getInstance(this);
        mProgressDialog = Dialogs.getProgressDialog(CompaignDetailActivity.this);
        mAlertDialog = Dialogs.getAlertDialog(CompaignDetailActivity.this);
        try {
            mUserId = mUserPreferences.getUserId();
            month=getIntent().getStringExtra("month");
            year=getIntent().getStringExtra("year");
            monthYear=getIntent().getStringExtra("monthYear");
            // The user id is checked before the intent extras, so a missing id ends the screen
            // even when monthYear is present.
            if (mUserId.isEmpty()) {

                Dialogs.showToast(CompaignDetailActivity.this,
                        getString(R.string.something_went_wrong));
                finish();
                return;
            }
            if (monthYear.isEmpty()){
                Dialogs.showToast(CompaignDetailActivity.this,
                        getString(R.string.something_went_wrong));
                finish();
                return;
            }else{
                // For example, a monthYear extra of "March 2020" gives "Total Earned Ticket for
                // Mega Draw for March 2020".
                vHeader2.setText("Total Earned Ticket for Mega Draw for "+monthYear);
            }
        } catch (NullPointerException e) {
            // a missing user id or intent extra ends the screen
            e.printStackTrace();
            Dialogs.showToast(CompaignDetailActivity.this,
                    getString(R.string.something_went_wrong));
            finish();
            return;
        }
        // The listener refers to mTicketAdapter, which is created only after this call. Callbacks
        // fire only after execute() in onStart, which follows onCreate, so the adapter exists by
        // then.
        ticketRequest = new CompaignTicketDetailRequest(CompaignDetailActivity.this, new ResponseListener() {
            @Override
            public void onStart() {
                mProgressDialog.setMessage(getString(R.string.connecting));
                if (!mProgressDialog.isShowing())

                {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object object) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Assumes the request delivers its result as a list of ResponseBean objects. The
                // cast is unchecked, so any other type would fail only when the list is read.
                ticketDetails = (List<CompaignTicketDetail.CompaignTicketDetailBean.ResponseBean>)  object;

                // Bag counts and the ticket total come from stored preferences, not from the
                // response. An empty stored value leaves that label with its layout text.
                PremiumBags = mUserPreferences.getPremiumBags();
                RegularBags = mUserPreferences.getRagularBags();
                TotalBags= mUserPreferences.getTotalTicket();
                if (!PremiumBags.isEmpty())

                {
                    vPremiumBag.setText("Premium Bags Lifting = " + PremiumBags);
                }
                if (!RegularBags.isEmpty())
                {
                    vRegularBag.setText("Regular Bags Lifting = " + RegularBags);
                }
                if (!TotalBags.isEmpty())
                {
                    vHeader3.setText(TotalBags);
                }
                // The adapter is attached only when at least one row arrived, so an empty reply
                // leaves the list without an adapter.
                if (ticketDetails != null && ticketDetails.size()>0)
                {
                    vCompaigns.setAdapter(mTicketAdapter);
                    mTicketAdapter.setTicketsDetail(ticketDetails);
                }
                // A null list and an empty list produce the same no-statement alert.
                if (ticketDetails == null) {
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                } else if (ticketDetails.isEmpty()) {
                    mAlertDialog.setMessage(getString(R.string.no_statement_found));
                    mAlertDialog.show();
                }
            }

            @Override
            public void onError(String message) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // Appending "" makes a null message display as the text "null" instead of passing
                // null to the dialog.
                mAlertDialog.setMessage(message + "");
                mAlertDialog.show();
            }
        });
        mTicketAdapter = new TicketDetailAdapter();
    }


    @Override
    protected void onStart() {
        if (!mUserId.equals(null) ||
                !mUserId.equals("")) {
            // The request runs on every onStart, so returning to this screen fetches the tickets
            // again.
            try {
                ticketRequest.setParameters(mUserId,month,year);
               ticketRequest.execute();
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure while building the parameters shows a toast and sends no request.
                Toast.makeText(CompaignDetailActivity.this,getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
            }
        }
        super.onStart();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
            // screen.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
