/*
 * Signs in as a test member through the login and terms screens, then checks the home screen
 * against the server's data. The checks cover the member fields, the drawer, the notifications
 * screen, the redemption and information pages, and logout.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.LoginActivity;
import com.velrelia.vishwas.activity.NotificationsActivity;
import com.velrelia.vishwas.activity.RedeemPointsActivity;
import com.velrelia.vishwas.storage.UserPreferences;
import com.velrelia.vishwas.utility.WebActivity;
import com.velrelia.vishwas.web.Url;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;

/** The home screen, its drawer and toolbar. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTheMemberAndTheDrawer() {
        HomeActivity home = signIn(USER, PASSWORD);
        assertEquals("Ravi", text(home, R.id.home_username));
        assertEquals("9876543210", text(home, R.id.home_mobile));
        assertEquals("Premium Points : 300", text(home, R.id.home_pBalance));
        // The drawer header shows the same name as the home body.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ravi", ((android.widget.TextView) header.findViewById(R.id.username)).getText().toString());
        // Every request so far went through one queue, with its four network threads.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());

        ExpandableListView list = home.findViewById(R.id.screens);
        // There are twelve top-level entries while all are collapsed. Expanding Reference adds its
        // two sub-entries, giving 14 flat rows.
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        drawer(home, "Reference");
        assertEquals(14, list.getAdapter().getCount());
        // Refer a site is one of the sub-entries that appeared, and clicking it starts its own
        // screen.
        drawer(home, "Refer a site");
        assertEquals("com.velrelia.vishwas.activity.ReferASiteActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsListTheMembersNotesWithButtonsOnlyWhileAwaited() {
        HomeActivity home = signIn(USER, PASSWORD);
        shadowOf(home).clickMenuItem(R.id.action_notification);
        NotificationsActivity notifications = next(home, NotificationsActivity.class);
        // rows waits until the server's answer fills the list with two notes and they are laid
        // out.
        RecyclerView list = rows(notifications, 2);
        // The first note still awaits an answer, so its buttons show. The second has an answer, so
        // its buttons are gone.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.interested).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.not_interested).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aMemberWithoutNotificationsSeesTheEmptyView() {
        // Member 1002 has no notifications on the server.
        HomeActivity home = signIn("1002", "asha@123");
        shadowOf(home).clickMenuItem(R.id.action_notification);
        NotificationsActivity notifications = next(home, NotificationsActivity.class);
        waitFor(() -> notifications.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notifications.findViewById(R.id.container_bags).getVisibility());
    }

    @Test
    public void answeringANotificationIsRecordedByTheServer() {
        HomeActivity home = signIn(USER, PASSWORD);
        shadowOf(home).clickMenuItem(R.id.action_notification);
        RecyclerView list = rows(next(home, NotificationsActivity.class), 2);
        assertEquals("Thank you for your response",
                clickForAlert(list.getChildAt(0).findViewById(R.id.not_interested)));
        // The server records the pressed button's label as the response on the first notification.
        assertEquals("Not Interested", server.data().getAsJsonArray("notifications").get(0)
                .getAsJsonObject().get("MemberResponse").getAsString());
    }

    @Test
    public void redemptionLoadsTheMembersRedemptionPage() {
        HomeActivity home = signIn(USER, PASSWORD);
        drawer(home, "Redemption");
        RedeemPointsActivity redeem = next(home, RedeemPointsActivity.class);
        assertEquals("Redeem Points", redeem.getTitle().toString());
        // The expected URL joins the member's Guid from the server data and the mobile number;
        // neither contains characters that Uri.encode would change.
        assertEquals(Url.REDEEM_POINTS + "Guid=" + member(USER).get("Guid").getAsString() + "&MobileNo=9876543210",
                shadowOf((WebView) redeem.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void informationPagesOpenTitledWithTheirUrl() {
        HomeActivity home = signIn(USER, PASSWORD);
        // Each pair is a drawer name and the page expected under the site's MobileApp path. The
        // screen title comes from the same name.
        String[][] pages = {{"About Us", "AboutUsVishwas.htm"}, {"FAQs", "FaqsVishwas.htm"},
                {"Contact Us", "ContactUsVishwas.htm"}, {"Terms & Conditions", "TermandConditionVishwas.htm"}};
        for (String[] page : pages) {
            drawer(home, page[0]);
            // Each click starts a new WebActivity, and next consumes the latest started intent, so
            // the pages are checked one at a time.
            WebActivity web = next(home, WebActivity.class);
            assertEquals(page[0], web.getTitle().toString());
            assertEquals("http://loyalty.example/MobileApp/" + page[1],
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void logoutClearsTheStoresAndOpensLogin() {
        HomeActivity home = signIn(USER, PASSWORD);
        drawer(home, "Logout");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout starts the login screen and finishes home.
        assertTrue(home.isFinishing());
        // An empty user id shows the user store was cleared, and the app store file must have no
        // keys left.
        assertEquals("", UserPreferences.getInstance(home).getUserId());
        assertTrue(home.getSharedPreferences("app_preferences", 0).getAll().isEmpty());
    }
}
