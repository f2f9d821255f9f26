/*
 * Drives the login screen against the server. It covers launching, signing in with a login id or
 * mobile number, field checks and a wrong password, declining the terms, the forgot-password
 * dialog and changing a password. Results are checked in the stores, on screen and in the server's
 * member data. askForPassword opens the forgot-password dialog and returns the message of the
 * reply alert.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.velrelia.vishwas.activity.ChangePasswordActivity;
import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.LoginActivity;
import com.velrelia.vishwas.activity.TandCActivity;
import com.velrelia.vishwas.storage.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opening the app, signing in, forgotten and changed passwords. */
public class LoginTest extends AppTestBase {

    @Test
    public void launcherOpensTheLoginForm() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velrelia.vishwas");
        // The launcher intent must name the login screen, so opening the app starts there.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.username, R.id.password, R.id.login, R.id.forgot_password}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void signInStoresTheMemberAndOpensHomeAfterTheTerms() {
        // The mobile number works as the login id, and the stored user id is still the member's
        // own.
        HomeActivity home = signIn("9876543210", PASSWORD);
        UserPreferences preferences = UserPreferences.getInstance(home);
        assertEquals(USER, preferences.getUserId());
        assertEquals("Gold", preferences.getTierName());
        assertEquals("Tier Level : Gold", text(home, R.id.home_tier_level));
        assertEquals("Points : 1200", text(home, R.id.home_points));
    }

    @Test
    public void signInRulesAndDecliningTheTerms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login);
        // With both fields empty the login id is checked first, so only its message shows.
        button.performClick();
        assertEquals("Please enter your login ID", snack(login));
        type(login, R.id.username, USER);
        button.performClick();
        assertEquals("Please enter your password", snack(login));
        type(login, R.id.password, "wrong");
        // A wrong password reaches the server and comes back as an alert, not a snackbar.
        assertEquals("Invalid Login", clickForAlert(button));
        // The alert is closed before retrying, so the later checks start with no dialog showing.
        ok(ShadowDialog.getLatestDialog());

        type(login, R.id.password, PASSWORD);
        button.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        TandCActivity terms = next(login, TandCActivity.class);
        assertEquals("http://terms.example/MobileApp/TermsAndConditions.htm",
                shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Decline sets RESULT_CANCELED and finishes. returnResult then hands that code to login's
        // onActivityResult.
        terms.findViewById(R.id.decline).performClick();
        returnResult(login, terms);
        assertEquals("You declined the terms and conditions, so you cannot use the app.",
                message(ShadowDialog.getLatestDialog()));
        // Declining starts no screen and leaves the login screen open behind the alert.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewPasswordOnTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(askForPassword(login, "9876543210").startsWith("A new password has been sent"));
        // The server replaces the member's password, and the test reads the new one back from its
        // record to sign in with it.
        String password = member(USER).get("Password").getAsString();
        assertNotEquals(PASSWORD, password);
        signIn(USER, password);
    }

    @Test
    public void forgotPasswordNeedsAKnownLoginId() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty id is refused before any call, with a snackbar on the login screen and no
        // alert.
        assertNull(askForPassword(login, ""));
        assertEquals("Please enter your login ID", snack(login));
        assertEquals("Invalid Login", askForPassword(login, "5555"));
        // An unknown id leaves the known member's password unchanged.
        assertEquals(PASSWORD, member(USER).get("Password").getAsString());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        HomeActivity home = signIn(USER, PASSWORD);
        drawer(home, "Change Password");
        ChangePasswordActivity change = next(home, ChangePasswordActivity.class);
        View submit = change.findViewById(R.id.submit);
        // Each row gives the old, new and confirm values and the expected snackbar. The first
        // empty or mismatched field in that order is the one reported.
        String[][] steps = {{"", "", "", "Please enter your old password"},
                {"x", "", "", "Please enter a new password"},
                {"x", "new@456", "", "Please confirm the new password"},
                {"x", "new@456", "new@457", "The new passwords do not match"}};
        for (String[] step : steps) {
            type(change, R.id.old_password, step[0]);
            type(change, R.id.new_password, step[1]);
            type(change, R.id.confirm_new_password, step[2]);
            submit.performClick();
            assertEquals(step[3], snack(change));
        }
        // With the fields now consistent, the wrong old password goes to the server and comes back
        // as an alert.
        type(change, R.id.confirm_new_password, "new@456");
        assertEquals("Old password is incorrect", clickForAlert(submit));
        ok(ShadowDialog.getLatestDialog());
        type(change, R.id.old_password, PASSWORD);
        // The closed alert is passed as before. Since it is not showing, any showing alert
        // satisfies the wait, and that alert is the success reply.
        Dialog done = waitForDialog(clickAndKeep(submit));
        assertEquals("Password changed successfully", message(done));
        ok(done);
        // Pressing OK on the success alert finishes the change-password screen.
        assertTrue(change.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, USER);
        type(login, R.id.password, PASSWORD);
        // The old password now fails on the server, while the new one signs in.
        assertEquals("Invalid Login", clickForAlert(login.findViewById(R.id.login)));
        signIn(USER, "new@456");
    }

    /** Fills the forgot-password dialog; returns the reply shown in the alert, or null if none. */
    private static String askForPassword(LoginActivity login, String loginId) {
        login.findViewById(R.id.forgot_password).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText(loginId);
        // An empty id is submitted with OK directly, since no reply alert follows.
        if (loginId.isEmpty()) {
            ok(ask);
            return null;
        }
        return clickForAlert(ask.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
