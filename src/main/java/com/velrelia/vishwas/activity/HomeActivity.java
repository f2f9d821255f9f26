/*
 * The screen shown after login. It marks the session as logged in, fills a navigation drawer from
 * a fixed list of screens, and shows a profile summary and a set of shortcut tiles. Both the
 * summary and the drawer header are drawn only from values stored in UserPreferences. On every
 * resume the profile is requested again, and a successful response is written back into those
 * preferences before both views are redrawn. Drawer taps and tile taps open other activities,
 * passing the stored user id, mobile or guid as extras, and logout clears all three preference
 * stores before returning to login.
 */
package com.velrelia.vishwas.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.adapter.NavigationDrawerAdapter;
import com.velrelia.vishwas.bean.Screen;
import com.velrelia.vishwas.bean.ScreenConstants;
import com.velrelia.vishwas.bean.SubScreen;
import com.velrelia.vishwas.bean.ViewInfluencer;
import com.velrelia.vishwas.storage.AppPreferences;
import com.velrelia.vishwas.storage.MemberPreferences;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.utility.Dialogs;
import com.velrelia.vishwas.utility.WebActivity;
import com.velrelia.vishwas.web.api.ViewInfluencerRequest;
import com.velrelia.vishwas.web.core.ResponseListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class HomeActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Profile summary views. They are filled by updateHomeProfileStatus from stored preferences,
     * never directly from a server response.
     */
    private ImageView vHomeProfileImg;
    private TextView vHomeUserName, vHomeMobile, vTierLevel, vPoints, vPBalance;
    /**
     * Shortcut tiles. Each uses this activity as its click listener, and onClick tells them apart
     * by view id.
     */
    private LinearLayout vContainerAccountStatement, vContainerReference,
            vContainerRedemption, vContainerCampaign, vContainerUpload,
            vContainerQuiz;
    /**
     * Built once in onCreate with its listener attached, then given parameters and executed on
     * each onResume.
     */
    private ViewInfluencerRequest mProfileRequest;
    /**
     * The three preference stores. They are read and written only through these fields, and the
     * logout branch clears all three.
     */
    private AppPreferences mAppPreferences;
    private UserPreferences mUserPreferences;
    private MemberPreferences mMemberPreferences;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    /**
     * Kept so updateNavigationDrawer can reach the drawer header after the profile request
     * succeeds.
     */
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Obtained before any view is filled, because the drawer header and profile summary below
        // read their values from these stores.
        mAppPreferences = AppPreferences.getInstance(this);
        mUserPreferences = UserPreferences.getInstance(this);
        mMemberPreferences = MemberPreferences.getInstance(this);

        // Reaching this screen records the logged-in state, and the MENU_LOGOUT branch clears the
        // app preferences again.
        mAppPreferences.setLoggedIn(true);

        mProgressDialog = Dialogs.getProgressDialog(this);
        mAlertDialog = Dialogs.getAlertDialog(this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer. It is built after
        // setSupportActionBar so the toolbar it receives is already the action bar.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Aligns the icon with the drawer's current open or closed state; without it the icon can
        // show the wrong state at first.
        toggle.syncState();

//        NavigationView
        navigationView = (NavigationView) findViewById(R.id.nav_view);

//        ExpandableListView
        final ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.screens);
        // The drawer reports the adapter's ids. getScreens sets them from ScreenConstants, and the
        // switch statements in onScreenSelected and onSubScreenSelected match the same constants.
        final NavigationDrawerAdapter navigationDrawerAdapter = new NavigationDrawerAdapter();
        // Keep only one group expanded at a time
        expandableListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // The group count is read on each expand, so the loop still reaches every
                        // group after the adapter's list is replaced through update.
                        int groupCount = navigationDrawerAdapter.getGroupCount();
                        for (int i = 0; i < groupCount; i++) {
                            if (i != groupPosition) {
                                expandableListView.collapseGroup(i);
                            }
                        }
                    }
                });
        expandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Only a childless group opens a screen. Reference, the one group given
                        // sub screens in getScreens, just expands. Returning false keeps the
                        // list's default expand and collapse behaviour for every group.
                        if (navigationDrawerAdapter.getChildrenCount(groupPosition) == 0)
                            onScreenSelected(id);
                        return false;
                    }
                });
        expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        // Child ids are the SUB_MENU constants, set in getScreens. Returning
                        // false keeps the list's default child-click handling.
                        onSubScreenSelected(id);
                        return false;
                    }
                });
        // The adapter is attached first and then filled through update with the list from
        // getScreens.
        expandableListView.setAdapter(navigationDrawerAdapter);
        navigationDrawerAdapter.update(getScreens());
        // Fills the drawer header from whatever is already stored, so values saved earlier show
        // before the network reply arrives.
        updateNavigationDrawer();

//        Home Profile Status
        vHomeProfileImg = (ImageView) findViewById(R.id.home_profile_img);
        vHomeUserName = (TextView) findViewById(R.id.home_username);
        vHomeMobile = (TextView) findViewById(R.id.home_mobile);
        vTierLevel = (TextView) findViewById(R.id.home_tier_level);
        vPoints = (TextView) findViewById(R.id.home_points);
        vPBalance = (TextView) findViewById(R.id.home_pBalance);
//        LinearLayout
        vContainerAccountStatement = (LinearLayout) findViewById(R.id.container_account_statement);
        vContainerReference = (LinearLayout) findViewById(R.id.container_reference);
        vContainerRedemption = (LinearLayout) findViewById(R.id.container_redemption);
        vContainerCampaign = (LinearLayout) findViewById(R.id.container_compaign);
        vContainerUpload = (LinearLayout) findViewById(R.id.container_upload);
        vContainerQuiz = (LinearLayout) findViewById(R.id.container_quiz);

        // Must run after every summary view above has been found, since it writes to each of them;
        // it shows the stored values until the request in onResume answers.
        updateHomeProfileStatus();

//        Event Listener
        vContainerAccountStatement.setOnClickListener(this);
        vContainerReference.setOnClickListener(this);
        vContainerRedemption.setOnClickListener(this);
        vContainerCampaign.setOnClickListener(this);
        vContainerUpload.setOnClickListener(this);
        vContainerQuiz.setOnClickListener(this);

        // The listener handles only success. onStart and onError leave the screen showing the
        // values already stored.
        mProfileRequest = new ViewInfluencerRequest(this,
                new ResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // The response is cast to the profile bean. Any other type throws
                            // ClassCastException, which is caught and logged, so nothing is stored
                            // or redrawn.
                            ViewInfluencer.ViewInfluencerProfileBean.ResponseBean bean =
                                    (ViewInfluencer.ViewInfluencerProfileBean.ResponseBean) response;
                            String profileImg = bean.getProfileImage();
                            String userName = bean.getFirstName();
                            String mobile = bean.getMobileNumber();

                            // Every field is saved to UserPreferences before the redraw, because
                            // both update methods read only from preferences and never from the
                            // bean.
                            mUserPreferences.setProfileImgUrl(profileImg);
                            mUserPreferences.setMemberName(userName);
                            mUserPreferences.setMobile(mobile);
                            mUserPreferences.setTierName(bean.getTierName());
                            mUserPreferences.setBalance(bean.getBalance());
                            mUserPreferences.setBalanceLabel(bean.getBalanceLabel());
                            mUserPreferences.setPBalance(bean.getPBalance());
                            mUserPreferences.setPBalanceLabel(bean.getPBalanceLabel());

                            // Redraws the home summary and then the drawer header, so both show
                            // the same newly stored values.
                            updateHomeProfileStatus();
                            updateNavigationDrawer();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, not only on creation, so the profile is fetched again each
            // time the user returns from another activity. If setParameters throws JSONException,
            // the request is not executed on that resume.
            mProfileRequest.setParameters(mUserPreferences.getUserId());
            mProfileRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateHomeProfileStatus() {
        try {
            // Picasso rejects an empty path with IllegalArgumentException. Catching it lets the
            // name, mobile and balance lines below still update when no image URL is stored.
            Picasso.with(this).load(mUserPreferences.getProfileImgUrl())
                    .into(vHomeProfileImg);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        vHomeUserName.setText(mUserPreferences.getMemberName());
        vHomeMobile.setText(mUserPreferences.getMobile());

        String tierName = mUserPreferences.getTierName();
        String balance = mUserPreferences.getBalance();
        String balanceLabel = mUserPreferences.getBalanceLabel();
        String pBalance = mUserPreferences.getPBalance();
        String pBalanceLabel = mUserPreferences.getPBalanceLabel();

        // TextUtils.isEmpty treats both null and "" as empty, so a missing value hides its line
        // instead of showing a bare label.
        if (TextUtils.isEmpty(tierName)) {
            vTierLevel.setVisibility(View.GONE);
        } else {
            vTierLevel.setVisibility(View.VISIBLE);
            vTierLevel.setText("Tier Level : " + tierName);
        }
        // Only the value decides visibility, not the label. For example, balance "250" with label
        // "Points" shows "Points : 250", and an empty balance hides the line whatever the label
        // is.
        if (TextUtils.isEmpty(balance)) {
            vPoints.setVisibility(View.GONE);
        } else {
            vPoints.setVisibility(View.VISIBLE);
            vPoints.setText(balanceLabel+" : " + balance);
        }
        // Same rule as the balance line, applied to the pBalance value and its own label.
        if (TextUtils.isEmpty(pBalance)) {
            vPBalance.setVisibility(View.GONE);
        } else {
            vPBalance.setVisibility(View.VISIBLE);
            vPBalance.setText(pBalanceLabel+" : " + pBalance);
        }
    }

    private void updateNavigationDrawer() {
        // Takes the first header of the NavigationView, whose layout holds the profile image,
        // username and email views.
        View headerView = navigationView.getHeaderView(0);
        ImageView profileImage = (ImageView) headerView
                .findViewById(R.id.profile_img);
        TextView username = (TextView) headerView.findViewById(R.id.username);
        TextView email = (TextView) headerView.findViewById(R.id.email);

        try {
            // The same image load as in updateHomeProfileStatus, with the same exceptions caught
            // so the header text still updates.
            Picasso.with(this).load(mUserPreferences.getProfileImgUrl())
                    .into(profileImage);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        username.setText(mUserPreferences.getMemberName());
        // The header's email view is filled with the stored mobile number.
        email.setText(mUserPreferences.getMobile());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only leaves the activity when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The notification action opens the notifications screen and passes the stored mobile
        // number under KEY_MOBILE_NUMBER.
        if (id == R.id.action_notification) {
            Intent notifIntent = new Intent(HomeActivity.this,
                    NotificationsActivity.class);
            notifIntent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
            startActivity(notifIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onScreenSelected(long id) {
        // The ids come from the int constants used in getScreens, so narrowing the long back to
        // int keeps their values.
        int intId = (int) id;
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed before the switch, so every choice closes it. For MENU_HOME that is
        // the whole effect, leaving the user on this screen.
        drawer.closeDrawer(Gravity.START);
        switch (intId) {
            case ScreenConstants.MENU_HOME:
                break;

            case ScreenConstants.MENU_PROFILE:
                Intent profileIntent = new Intent(this, ViewInfluencerActivity.class);
                startActivity(profileIntent);
                break;

            // Same destination and extras as the account statement tile in onClick: user id and
            // mobile.
            case ScreenConstants.MENU_ACCOUNT_STATEMENT:
                Intent accountIntent = new Intent(HomeActivity.this,
                        AccountStatementActivity.class);
                accountIntent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                accountIntent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
                startActivity(accountIntent);
                break;

            case ScreenConstants.MENU_ORDER_HISTORY:
                Intent orderIntent = new Intent(HomeActivity.this, OrderHistoryActivity.class);
                orderIntent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                startActivity(orderIntent);
                break;
            // Sends title, guid and mobile, matching the redemption tile in onClick. Unlike most
            // other branches, it passes no user id.
            case ScreenConstants.MENU_REDEMPTIONS:
                Intent redemptionIntent = new Intent(this, RedeemPointsActivity.class);
                redemptionIntent.putExtra("KEY_TITLE", getString(R.string.redeem_points));
                redemptionIntent.putExtra("KEY_GUID", mUserPreferences.getGuid());
                redemptionIntent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
                startActivity(redemptionIntent);
                break;
            case ScreenConstants.MENU_REFERENCE:
                break;
            // These four entries open WebActivity, and each differs only in its title string and
            // page address.
            case ScreenConstants.MENU_ABOUT_US:
                Intent aboutUsIntent = new Intent(HomeActivity.this, WebActivity.class);
                aboutUsIntent.putExtra("KEY_TITLE", getString(R.string.about_us));
                aboutUsIntent.putExtra("KEY_URL", "http://loyalty.example/MobileApp/AboutUsVishwas.htm");
                startActivity(aboutUsIntent);
                break;
            case ScreenConstants.MENU_FAQS:
                Intent faqIntent = new Intent(HomeActivity.this, WebActivity.class);
                faqIntent.putExtra("KEY_TITLE", getString(R.string.faqs));
                faqIntent.putExtra("KEY_URL", "http://loyalty.example/MobileApp/FaqsVishwas.htm");
                startActivity(faqIntent);
                break;
            case ScreenConstants.MENU_CONTACT_US:
                Intent webIntent = new Intent(HomeActivity.this, WebActivity.class);
                webIntent.putExtra("KEY_TITLE", getString(R.string.contact_us));
                webIntent.putExtra("KEY_URL", "http://loyalty.example/MobileApp/ContactUsVishwas.htm");
                startActivity(webIntent);
                break;
            case ScreenConstants.MENU_TERMS_AND_CONDITIONS:
                Intent termsIntent = new Intent(HomeActivity.this, WebActivity.class);
                termsIntent.putExtra("KEY_TITLE", getString(R.string.terms_and_condistions));
                termsIntent.putExtra("KEY_URL", "http://loyalty.example/MobileApp/TermandConditionVishwas.htm");
                startActivity(termsIntent);
                break;
            case ScreenConstants.MENU_CHANGE_PASSWORD:
                Intent changePIntent = new Intent(HomeActivity.this, ChangePasswordActivity.class);
                changePIntent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                startActivity(changePIntent);
                break;
            // All three stores are cleared before the login screen starts. The toast is shown, and
            // finish removes this screen so back cannot return to it.
            case ScreenConstants.MENU_LOGOUT:
                mAppPreferences.clear();
                mMemberPreferences.clear();
                mUserPreferences.clear();
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                showToast(getString(R.string.logout_success));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two ids set on Reference's sub screens in getScreens. Any other id only closes
     * the drawer.
     */
    private void onSubScreenSelected(long id) {
        int intId = (int) id;
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        switch (intId) {
            case ScreenConstants.SUB_MENU_REFER_A_FRIEND:
                Intent referAFriendIntent = new Intent(HomeActivity.this,
                        ReferAFriendActivity.class);
                referAFriendIntent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                startActivity(referAFriendIntent);
                break;
            case ScreenConstants.SUB_MENU_REFER_A_SITE:
                Intent referASiteIntent = new Intent(HomeActivity.this,
                        ReferASiteActivity.class);
                referASiteIntent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                startActivity(referASiteIntent);
                break;
        }
    }

    /**
     * Builds the twelve top-level drawer entries in display order, so Home is at group position 0
     * and Reference at position 5. Each id is the string form of a ScreenConstants value. Sub
     * screens get a name and id but no icon.
     */
    private ArrayList<Screen> getScreens() {
        Screen home = new Screen();
        home.setId(String.valueOf(ScreenConstants.MENU_HOME));
        home.setName(getString(R.string.home));
        home.setIconLeft(R.mipmap.ic_home);

        Screen myProfile = new Screen();
        myProfile.setId(String.valueOf(ScreenConstants.MENU_PROFILE));
        myProfile.setName(getString(R.string.my_profile));
        myProfile.setIconLeft(R.mipmap.ic_profile);

        Screen accountStatement = new Screen();
        accountStatement.setId(String.valueOf(ScreenConstants.MENU_ACCOUNT_STATEMENT));
        accountStatement.setName(getString(R.string.account_statement));
        accountStatement.setIconLeft(R.mipmap.ic_account_statement);

        Screen orderHistory = new Screen();
        orderHistory.setId(String.valueOf(ScreenConstants.MENU_ORDER_HISTORY));
        orderHistory.setName(getString(R.string.order_history));
        orderHistory.setIconLeft(R.mipmap.ic_order_history);

        Screen redemption = new Screen();
        redemption.setId(String.valueOf(ScreenConstants.MENU_REDEMPTIONS));
        redemption.setName(getString(R.string.redemption));
        redemption.setIconLeft(R.mipmap.ic_redemption);

        Screen reference = new Screen();
        reference.setId(String.valueOf(ScreenConstants.MENU_REFERENCE));
        reference.setName(getString(R.string.reference));
        reference.setIconLeft(R.mipmap.ic_reference);

        SubScreen referAFriend = new SubScreen();
        referAFriend.setId(String.valueOf(ScreenConstants.SUB_MENU_REFER_A_FRIEND));
        referAFriend.setName(getString(R.string.refer_a_friend));

        SubScreen referASite = new SubScreen();
        referASite.setId(String.valueOf(ScreenConstants.SUB_MENU_REFER_A_SITE));
        referASite.setName(getString(R.string.refer_a_site));

        Screen aboutUs = new Screen();
        aboutUs.setId(String.valueOf(ScreenConstants.MENU_ABOUT_US));
        aboutUs.setName(getString(R.string.about_us));
        aboutUs.setIconLeft(R.mipmap.ic_about_us);

        Screen faqs = new Screen();
        faqs.setId(String.valueOf(ScreenConstants.MENU_FAQS));
        faqs.setName(getString(R.string.faqs));
        faqs.setIconLeft(R.mipmap.ic_faqs);

        Screen contactUs = new Screen();
        contactUs.setId(String.valueOf(ScreenConstants.MENU_CONTACT_US));
        contactUs.setName(getString(R.string.contact_us));
        contactUs.setIconLeft(R.mipmap.ic_contact_us);

        Screen termsAndConditions = new Screen();
        termsAndConditions.setId(String.valueOf(ScreenConstants.MENU_TERMS_AND_CONDITIONS));
        termsAndConditions.setName(getString(R.string.terms_and_condistions));
        termsAndConditions.setIconLeft(R.mipmap.ic_terms_and_conditions);

        Screen changePassword = new Screen();
        changePassword.setId(String.valueOf(ScreenConstants.MENU_CHANGE_PASSWORD));
        changePassword.setName(getString(R.string.change_password));
        changePassword.setIconLeft(R.mipmap.ic_change_password);

        Screen logout = new Screen();
        logout.setId(String.valueOf(ScreenConstants.MENU_LOGOUT));
        logout.setName(getString(R.string.logout));
        logout.setIconLeft(R.mipmap.ic_logout);

        ArrayList<Screen> screens = new ArrayList<Screen>();
        screens.add(home);
        screens.add(myProfile);
        screens.add(accountStatement);
        screens.add(orderHistory);
        screens.add(redemption);

        // Both sub screens are attached to Reference. As the only group with children, it is the
        // one that expands instead of opening a screen on tap.
        ArrayList<SubScreen> subScreens = new ArrayList<SubScreen>();
        subScreens.add(referAFriend);
        subScreens.add(referASite);
        reference.setSubScreens(subScreens);

        screens.add(reference);
        screens.add(aboutUs);
        screens.add(faqs);
        screens.add(contactUs);
        screens.add(termsAndConditions);
        screens.add(changePassword);
        screens.add(logout);

        return screens;
    }

    private void showToast(Object text) {
        // Appending "" turns any object into text, so a null argument is shown as "null" instead
        // of failing.
        Toast.makeText(this, text + "", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Tiles are told apart by their layout ids. The campaign, upload and quiz screens are
        // opened only from here, since getScreens has no drawer entry for them.
        switch (v.getId()) {
            case R.id.container_account_statement:
                intent = new Intent(this, AccountStatementActivity.class);
                intent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                intent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
                startActivity(intent);
                break;
            case R.id.container_reference:
                // With no title set, the reference tile shows a two-item chooser. Positions 0 and
                // 1 follow the order of the CharSequence array and open the same two activities as
                // the drawer's Reference sub screens.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(null);
                builder.setItems(
                        new CharSequence[]{getString(R.string.refer_a_friend), getString(R.string.refer_a_site)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // which is the tapped item's position in the array, so reordering
                                // the array means reordering these cases too.
                                switch (which) {
                                    case 0:
                                        Intent referAFriendIntent = new Intent(HomeActivity.this,
                                                ReferAFriendActivity.class);
                                        referAFriendIntent.putExtra("KEY_USER_ID",
                                                mUserPreferences.getUserId());
                                        startActivity(referAFriendIntent);
                                        break;
                                    case 1:
                                        Intent referASiteIntent = new Intent(HomeActivity.this,
                                                ReferASiteActivity.class);
                                        referASiteIntent.putExtra("KEY_USER_ID",
                                                mUserPreferences.getUserId());
                                        startActivity(referASiteIntent);
                                        break;
                                }
                            }
                        });
                builder.create().show();
                break;
            // Sends the same title, guid and mobile extras as the MENU_REDEMPTIONS branch in
            // onScreenSelected.
            case R.id.container_redemption:
                intent = new Intent(this, RedeemPointsActivity.class);
                intent.putExtra("KEY_TITLE", getString(R.string.redeem_points));
                intent.putExtra("KEY_GUID", mUserPreferences.getGuid());
                intent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
                startActivity(intent);
                break;
            // The campaign, upload and quiz tiles all pass user id and mobile under the same keys
            // as the account statement tile.
            case R.id.container_compaign:
                intent = new Intent(this, CompaignActivity.class);
                intent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                intent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
                startActivity(intent);
                break;
            case R.id.container_upload:
                intent = new Intent(this, UploadActvity.class);
                intent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                intent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
                startActivity(intent);
                break;
            case R.id.container_quiz:
                intent = new Intent(this, QuizDetailAcivity.class);
                intent.putExtra("KEY_USER_ID", mUserPreferences.getUserId());
                intent.putExtra("KEY_MOBILE_NUMBER", mUserPreferences.getMobile());
                startActivity(intent);
                break;
        }
    }
}
