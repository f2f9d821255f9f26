package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.LoginActivity;
import com.velrelia.vishwas.activity.TandCActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.loyalty.LoyaltyServer;

/**
 * Runs each test against a fresh stand-in server (stubs/), reached through the proxy settings, and
 * drives the app's screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String USER = "1001";
    protected static final String PASSWORD = "ravi@123";

    protected LoyaltyServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoyaltyServer(0, Paths.get("stubs"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
    }

    @After
    public void stopServer() {
        server.stop();
        assertEquals("service calls in clear", List.of(), server.cleartextCalls());
    }

    //--------------------------------------- Waiting --------------------------------------------

    /** Idles the main looper until the condition holds (the server's answer arrived), or fails. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for an alert (no progress dialog) to show that was not showing before, and returns it. */
    protected static Dialog waitForDialog(Dialog before) {
        boolean wasShowing = before != null && before.isShowing();
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && !(latest instanceof android.app.ProgressDialog)
                    && (latest != before || !wasShowing);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks, then waits for the alert (or other dialog) that follows and returns its message. */
    protected static String clickForAlert(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        return message(waitForDialog(before));
    }

    /** Clicks and returns the dialog that was latest before, for waitForDialog. */
    protected static Dialog clickAndKeep(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        return before;
    }

    protected static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The text of the latest snackbar shown on the activity, or null. */
    protected static String snack(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return snackIn(activity.getWindow().getDecorView());
    }

    private static String snackIn(View view) {
        String text = view.getId() == R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String inner = snackIn(((ViewGroup) view).getChildAt(i));
            if (inner != null) text = inner;
        }
        return text;
    }

    /** Picks the item with that title from the popup menu showing last. */
    protected static void pick(String title) {
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The first view of that type in the tree below root, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the AsyncTasks queued so far (they run one at a time) have delivered. */
    protected static void drainAsyncTasks() {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    /** Presses the positive button of a showing alert. */
    protected static void ok(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    //--------------------------------------- Screens --------------------------------------------

    /** Builds the activity that the given one started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result that the finished child set back to the parent that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).callOnActivityResult(request.requestCode, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Signs in from the login screen, accepts the terms and returns the home screen it opens. */
    protected HomeActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        TandCActivity terms = next(login, TandCActivity.class);
        terms.findViewById(R.id.accept).performClick();
        returnResult(login, terms);
        HomeActivity home = next(login, HomeActivity.class);
        waitFor(() -> text(home, R.id.home_points).startsWith("Points"));
        return home;
    }

    /** Clicks the drawer entry (or an expanded sub-entry) that bears the given name. */
    protected static void drawer(HomeActivity home, String name) {
        ExpandableListView list = home.findViewById(R.id.screens);
        for (int flat = 0; flat < list.getAdapter().getCount(); flat++) {
            View row = list.getAdapter().getView(flat, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
                return;
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }

    /** The RecyclerView, once the server's answer has given it that many rows and it shows them. */
    protected static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    //--------------------------------------- Server ---------------------------------------------

    protected JsonObject member(String userId) {
        for (JsonElement member : server.data().getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("UserId").getAsString().equals(userId)) return member.getAsJsonObject();
        }
        return null;
    }
}
