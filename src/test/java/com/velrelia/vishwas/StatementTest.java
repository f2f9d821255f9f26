/*
 * Checks the account statement and order history forms, which take a from and to date and on
 * submit open a list screen of the matching rows. Dates are set either through each field's
 * picker, which blocks future dates, or by typing into the field. submitForList waits for the list
 * activity that the server's answer starts and hands back its rows, and setDate sets a field
 * through its picker.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v7.widget.RecyclerView;

import com.velrelia.vishwas.activity.AccountStatementActivity;
import com.velrelia.vishwas.activity.AccountStatementListActivity;
import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.OrderHistoryActivity;
import com.velrelia.vishwas.activity.OrderHistoryListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The account statement and the order history over a date range. */
public class StatementTest extends AppTestBase {

    @Test
    public void accountStatementListsTheLinesInRange() {
        HomeActivity home = signIn(USER, PASSWORD);
        home.findViewById(R.id.container_account_statement).performClick();
        AccountStatementActivity form = next(home, AccountStatementActivity.class);
        // The to date starts as today, in dd-MMM-yyyy with the default locale.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date()), text(form, R.id.to_date));
        // Month 10 is November because DatePicker months are zero based.
        setDate(form, R.id.from_date, 2026, 10, 1);
        assertEquals("01-Nov-2026", text(form, R.id.from_date));
        // The range is expected to give two statement rows.
        RecyclerView rows = submitForList(form, AccountStatementListActivity.class, 2);
        assertEquals("Points spent: 100", text(rows.getChildAt(0), R.id.points_spent));
        assertEquals("Transaction ID: 174641", text(rows.getChildAt(1), R.id.transaction_id));
    }

    @Test
    public void orderHistoryListsTheOrdersInRange() {
        HomeActivity home = signIn(USER, PASSWORD);
        drawer(home, "Order History");
        OrderHistoryActivity form = next(home, OrderHistoryActivity.class);
        setDate(form, R.id.from_date, 2026, 9, 1);
        RecyclerView rows = submitForList(form, OrderHistoryListActivity.class, 2);
        assertEquals("Product: Wall Clock", text(rows.getChildAt(1), R.id.product_name));
    }

    @Test
    public void anEmptyRangeShowsNoStatementAndABadRangeTheServersError() {
        HomeActivity home = signIn(USER, PASSWORD);
        drawer(home, "Account Statement");
        AccountStatementActivity form = next(home, AccountStatementActivity.class);
        // Dates are typed straight into the fields here, which skips the picker.
        type(form, R.id.from_date, "01-Jan-2026");
        type(form, R.id.to_date, "30-Jan-2026");
        // A range with no statement lines gets an alert, which is closed before the next try.
        assertEquals("No statement found", clickForAlert(form.findViewById(R.id.submit)));
        ok(ShadowDialog.getLatestDialog());
        type(form, R.id.from_date, "01-Feb-2026");
        // With the from date moved past the to date, the server replies with an error.
        assertEquals("From date must not be after to date", clickForAlert(form.findViewById(R.id.submit)));
    }

    /** Submits the range and returns the rows of the list screen that the answer opens. */
    private static RecyclerView submitForList(Activity form, Class<? extends Activity> list, int count) {
        form.findViewById(R.id.submit).performClick();
        // The list screen is started only after the server's answer, so the next started activity
        // is polled for first.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return rows(next(form, list), count);
    }

    /** Picks a date through the field's picker, which allows no future date. */
    private static void setDate(Activity form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Every picker must cap its date at the present.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.updateDate(year, month, day);
        ok(picker);
    }
}
