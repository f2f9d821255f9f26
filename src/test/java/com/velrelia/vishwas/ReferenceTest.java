/*
 * Drives the refer-a-friend and refer-a-site screens, reached from the home tile and from the
 * drawer. Input errors are checked as snackbars, server replies as alert dialogs, and the stored
 * referral or site is then read from the server data. A friend's number that is already in the
 * server data is refused, so the referral count stays at one. The site form loads states and then
 * the chosen state's districts, and it drops the old district when loading the new one fails.
 * openReferASite is the shared way in after signing in.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.ReferAFriendActivity;
import com.velrelia.vishwas.activity.ReferASiteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Referring a friend and a site. */
public class ReferenceTest extends AppTestBase {

    @Test
    public void referAFriendFromTheHomeTileStoresTheReferral() {
        HomeActivity home = signIn(USER, PASSWORD);
        home.findViewById(R.id.container_reference).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ReferAFriendActivity refer = next(home, ReferAFriendActivity.class);
        type(refer, R.id.influencer_name, "Mahesh Pawar");
        type(refer, R.id.contact_number, "9000011111");
        // The dialog showing before the click is kept so that the server's reply can be told apart
        // from it.
        Dialog reply = ShadowDialog.getLatestDialog();
        refer.findViewById(R.id.submit).performClick();
        reply = waitForDialog(reply);
        assertEquals("Thank you for referring your friend", message(reply));
        ok(reply);
        assertTrue(refer.isFinishing());
        JsonArray referrals = server.data().getAsJsonArray("referrals");
        // The newest referral is the last entry, so it is the one this submit stored.
        JsonObject stored = referrals.get(referrals.size() - 1).getAsJsonObject();
        assertEquals("9000011111", stored.get("ContactNumber").getAsString());
        // The server records which member made the referral.
        assertEquals(USER, stored.get("UserId").getAsString());
    }

    @Test
    public void referAFriendChecksNameAndNumberAndTheServerRefusesARepeat() {
        HomeActivity home = signIn(USER, PASSWORD);
        // The Reference drawer entry is opened first so that its sub item can be chosen.
        drawer(home, "Reference");
        drawer(home, "Refer a friend");
        ReferAFriendActivity refer = next(home, ReferAFriendActivity.class);
        View submit = refer.findViewById(R.id.submit);
        submit.performClick();
        assertEquals("Please enter your friend's name", snack(refer));
        type(refer, R.id.influencer_name, "Suresh");
        submit.performClick();
        assertEquals("Please enter the contact number", snack(refer));
        // Eight digits are rejected; a number must have exactly 10.
        type(refer, R.id.contact_number, "99887766");
        submit.performClick();
        assertEquals("Please enter a valid 10 digit contact number", snack(refer));
        type(refer, R.id.contact_number, "9988776655");
        // This valid number is already among the server's referrals, so the server refuses it and
        // the count stays at one.
        assertEquals("This number has already been referred", clickForAlert(submit));
        assertEquals(1, server.data().getAsJsonArray("referrals").size());
    }

    @Test
    public void referASiteLoadsStatesAndDistrictsAndStoresTheSite() {
        ReferASiteActivity refer = openReferASite();
        // Opening the form loads the states and then the first state's districts, so the district
        // field fills only after both replies.
        waitFor(() -> text(refer, R.id.district).equals("Pune"));
        assertEquals("Maharashtra", text(refer, R.id.state));
        View submit = refer.findViewById(R.id.submit);
        submit.performClick();
        assertEquals("Please enter the site name", snack(refer));
        type(refer, R.id.site_name, "Green Valley Apartments");
        refer.findViewById(R.id.state).performClick();
        pick("Karnataka");
        waitFor(() -> text(refer, R.id.district).equals("Mysuru"));
        refer.findViewById(R.id.district).performClick();
        pick("Belagavi");
        submit.performClick();
        // With a site name and district set, the next check to fail is the missing pincode.
        assertEquals("Please enter the pincode", snack(refer));
        type(refer, R.id.address_1, "Plot 4, Ring Road");
        type(refer, R.id.pincode, "590001");
        assertEquals("Thank you for referring the site", clickForAlert(submit));
        JsonObject site = server.data().getAsJsonArray("sites").get(0).getAsJsonObject();
        assertEquals("Green Valley Apartments", site.get("SiteName").getAsString());
        // The site stores the state and district as ids, 2 and 22, not their names.
        assertEquals("2", site.get("State").getAsString());
        assertEquals("22", site.get("District").getAsString());
        assertEquals("590001", site.get("Pincode").getAsString());
    }

    @Test
    public void referASiteSaysWhenNoStatesCame() {
        server.data().add("states", new JsonArray());
        ReferASiteActivity refer = openReferASite();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The state field is only clicked once the loading dialog has closed.
        waitFor(() -> !progress.isShowing());
        assertEquals("No states available", clickForAlert(refer.findViewById(R.id.state)));
    }

    @Test
    public void referASiteDropsTheOldDistrictWhenTheNewStatesDistrictsFail() {
        ReferASiteActivity refer = openReferASite();
        waitFor(() -> text(refer, R.id.district).equals("Pune"));
        type(refer, R.id.site_name, "Green Valley Apartments");
        // With the server stopped, the districts request for the newly picked state fails.
        server.stop();
        refer.findViewById(R.id.state).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        pick("Karnataka");
        // Waits for a newer dialog than the one shown before the pick, which is the failure reply.
        waitForDialog(before);
        refer.findViewById(R.id.submit).performClick();
        // The previous state's district was cleared, so the form asks for a district instead of
        // sending a district that belongs to another state.
        assertEquals("Please choose a district", snack(refer));
    }

    private ReferASiteActivity openReferASite() {
        HomeActivity home = signIn(USER, PASSWORD);
        drawer(home, "Reference");
        drawer(home, "Refer a site");
        return next(home, ReferASiteActivity.class);
    }
}
