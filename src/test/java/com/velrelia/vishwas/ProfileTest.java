/*
 * Exercises the member profile screens end to end under Robolectric, checking both what each
 * screen shows and what the server's member record holds afterwards. A signed-in user opens the
 * profile from the drawer and then the edit form. Fields are changed through pickers, a gallery or
 * camera photo and typed text. The changes are then confirmed with a one-time code on a separate
 * screen. The nested provider plays the gallery app that answers an image pick. openProfile and
 * openEdit are the shared path into the screens, and openEdit expects a profile whose edit button
 * is already visible, which openProfile waits for.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.UpdateInfluencerActivity;
import com.velrelia.vishwas.activity.UpdateInfluencerOtpActivity;
import com.velrelia.vishwas.activity.ViewInfluencerActivity;
import com.velrelia.vishwas.bean.ViewInfluencer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Viewing, editing and confirming the profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    /** The gallery app's media store: one picked image, readable by path and by stream. */
    public static class Gallery extends ContentProvider {
        /**
         * The picked image file, set by the test before the provider is registered; query and
         * openFile both read it, so it must be non-null before any pick reaches the provider.
         */
        static File image;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it needs no setup because its only
            // state is the static file.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any uri, projection or selection with one DATA column and one row holding
            // the file's path, so code that resolves the picked URI to a file path gets the
            // temporary file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{image.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the same file read-only to callers that open the URI as a stream, whatever
            // mode they ask for.
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG, matching the stub image copied in by the test.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update below report
            // zero rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void profileShowsTheMembersDetails() {
        // The expected texts include each label's prefix, because the profile shows prefix and
        // value in one text view.
        ViewInfluencerActivity profile = openProfile(signIn(USER, PASSWORD)).get();
        assertEquals("User ID: 1001", text(profile, R.id.user_id));
        assertEquals("Name: Ravi", text(profile, R.id.name));
        assertEquals("Mobile number: 9876543210", text(profile, R.id.mobile_number));
        assertEquals("Address 1: 12 MG Road", text(profile, R.id.address_1));
        assertEquals("Address 2: Near Bus Stand", text(profile, R.id.address_2));
        assertEquals("State: Maharashtra", text(profile, R.id.state));
        assertEquals("District: Pune", text(profile, R.id.district));
    }

    @Test
    public void editingAndConfirmingWithTheOtpUpdatesEveryField() throws Exception {
        ActivityController<ViewInfluencerActivity> controller = openProfile(signIn(USER, PASSWORD));
        UpdateInfluencerActivity edit = openEdit(controller.get());
        assertEquals("ravi.kumar@example.com", text(edit, R.id.email_id));

        // Pickers: a new state reloads its districts, then a district, gender and birth date.
        edit.findViewById(R.id.state).performClick();
        pick("Karnataka");
        // Choosing a new state reloads its districts, so the district picker is only opened once
        // the field shows a district from the new list.
        waitFor(() -> text(edit, R.id.district).equals("Mysuru"));
        edit.findViewById(R.id.district).performClick();
        pick("Belagavi");
        edit.findViewById(R.id.gender).performClick();
        pick("Female");
        edit.findViewById(R.id.date_of_birth).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's latest selectable date is not after now, so a future birth date cannot be
        // chosen.
        assertTrue(date.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // DatePicker months are zero based, so month 0 is January, which the field then shows as
        // "Jan".
        date.updateDate(1990, 0, 15);
        ok(date);
        assertEquals("15 Jan 1990", text(edit, R.id.date_of_birth));

        // Photo from the gallery, through SiliCompressor.
        Gallery.image = File.createTempFile("photo", ".png");
        // Real PNG bytes are needed because the app decodes and recompresses the picked image.
        Files.copy(Paths.get("stubs/images/1001.png"), Gallery.image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The authority given here is the one in the result URI handed back below, so the app's
        // queries and reads land in Gallery.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        // Granted before the pick so that a permission request does not hold up reading the picked
        // image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "gallery.test";
        galleryApp.activityInfo.name = "Gallery";
        // Without a resolver registered for ACTION_PICK on the images URI, Robolectric finds no
        // app to handle the pick intent.
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryApp);
        edit.findViewById(R.id.profile_img).performClick();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the photo source dialog is the gallery; the camera test uses item 0.
        source.getListView().performItemClick(null, 1, 1);
        assertEquals(Intent.ACTION_PICK, shadowOf(edit).getNextStartedActivity().getAction());
        // The result is delivered under the request code the activity itself used, with a content
        // URI under the provider's authority.
        shadowOf(edit).callOnActivityResult(shadowOf(edit).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        // The picked image is processed on async tasks, which must finish before the form is
        // submitted with the new photo.
        drainAsyncTasks();

        type(edit, R.id.first_name, "Ravindra");
        type(edit, R.id.email_id, "ravindra@example.com");
        // A valid submit makes the server issue a one-time code, and the reply dialog mentions it.
        Dialog sent = waitForDialog(clickAndKeep(edit.findViewById(R.id.submit)));
        assertTrue(message(sent).contains("OTP"));
        // The code is read from the member's PendingOtp field on the server instead of from a
        // message.
        String otp = member(USER).get("PendingOtp").getAsString();
        ok(sent);

        UpdateInfluencerOtpActivity confirm = next(edit, UpdateInfluencerOtpActivity.class);
        assertEquals("Ravindra", text(confirm, R.id.member_name));
        assertEquals("State: Karnataka", text(confirm, R.id.state));
        // The pending code is read again after the resend, and it is the resent code that gets
        // typed.
        assertTrue(clickForAlert(confirm.findViewById(R.id.resend_otp)).contains("OTP"));
        String resent = member(USER).get("PendingOtp").getAsString();
        type(confirm, R.id.enter_otp, resent);
        Dialog updated = waitForDialog(clickAndKeep(confirm.findViewById(R.id.submit)));
        assertEquals("Profile updated successfully", message(updated));
        ok(updated);
        // Pressing Home closes the confirmation screen, and its result is then passed back to the
        // edit form, which finishes in turn.
        shadowOf(confirm).clickMenuItem(android.R.id.home);
        returnResult(edit, confirm);
        assertTrue(edit.isFinishing());

        JsonObject member = member(USER);
        assertEquals("Ravindra", member.get("FirstName").getAsString());
        assertEquals("ravindra@example.com", member.get("EmailId").getAsString());
        assertEquals("Female", member.get("Gender").getAsString());
        assertEquals("15 Jan 1990", member.get("DOB").getAsString());
        // State and district are stored as ids; in the test data Karnataka is 2 and Belagavi is
        // 22.
        assertEquals("2", member.get("StateId").getAsString());
        assertEquals("22", member.get("DistrictId").getAsString());
        String image = member.get("ProfileImage").getAsString();
        // ProfileImage holds a path whose last segment after '/' names the file in the server's
        // upload folder.
        byte[] stored = Files.readAllBytes(server.uploads().resolve(image.substring(image.lastIndexOf('/') + 1)));
        // FF D8 is the JPEG start-of-image marker, so the stored photo was recompressed to JPEG
        // even though a PNG was picked.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);

        // Pausing and resuming the profile makes it show the new name, which the wait then checks.
        controller.pause().resume();
        waitFor(() -> text(controller.get(), R.id.name).equals("Name: Ravindra"));

        // Opened again, the member's own state and district (neither first in its list) stay
        // selected, and an update that leaves them alone keeps them on the server.
        UpdateInfluencerActivity again = openEdit(controller.get());
        assertEquals("Karnataka", text(again, R.id.state));
        assertEquals("Belagavi", text(again, R.id.district));
        // Submitting with nothing changed still requests a code and goes on to confirmation.
        ok(waitForDialog(clickAndKeep(again.findViewById(R.id.submit))));
        UpdateInfluencerOtpActivity confirmAgain = next(again, UpdateInfluencerOtpActivity.class);
        type(confirmAgain, R.id.enter_otp, member(USER).get("PendingOtp").getAsString());
        assertEquals("Profile updated successfully", clickForAlert(confirmAgain.findViewById(R.id.submit)));
        // The ids are unchanged, so the preselected state and district were sent back as they
        // were.
        assertEquals("2", member(USER).get("StateId").getAsString());
        assertEquals("22", member(USER).get("DistrictId").getAsString());
    }

    @Test
    public void aCameraPhotoBecomesTheProfileImage() {
        UpdateInfluencerActivity edit = openEdit(openProfile(signIn(USER, PASSWORD)).get());
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.test";
        cameraApp.activityInfo.name = "Camera";
        // Registers a camera app so that the image capture intent resolves.
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        edit.findViewById(R.id.profile_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(edit).getNextStartedActivity().getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(edit).callOnActivityResult(shadowOf(edit).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.profile_img)).getDrawable()).getBitmap());
    }

    @Test
    public void aWrongOtpShowsTheServersErrorAndChangesNothing() {
        // The update bean is built by hand and put into the intent, so the confirmation screen
        // opens directly, with only the user id and first name set.
        ViewInfluencer.ViewInfluencerProfileBean.ResponseBean update = new ViewInfluencer.ViewInfluencerProfileBean.ResponseBean();
        update.setUserId(USER);
        update.setFirstName("Mallory");
        UpdateInfluencerOtpActivity confirm = Robolectric.buildActivity(UpdateInfluencerOtpActivity.class,
                new Intent().putExtra(UpdateInfluencerOtpActivity.KEY_UPDATES, update)).setup().get();
        // An empty code is caught on the device: a snackbar is shown and nothing is sent.
        confirm.findViewById(R.id.submit).performClick();
        assertEquals("Please enter the OTP", snack(confirm));
        type(confirm, R.id.enter_otp, "000000");
        // A made-up code is refused by the server, whose error text is shown in an alert.
        assertEquals("Invalid OTP", clickForAlert(confirm.findViewById(R.id.submit)));
        // The first name on the server still holds its old value, so the refused update changed
        // nothing.
        assertEquals("Ravi", member(USER).get("FirstName").getAsString());
    }

    @Test
    public void theEditFormChecksEachFieldInOrderBeforeAskingForAnOtp() {
        UpdateInfluencerActivity edit = openEdit(openProfile(signIn(USER, PASSWORD)).get());
        View submit = edit.findViewById(R.id.submit);
        // Each step gives a view id name, the text to type and the expected snackbar, or null when
        // the value is valid. Valid steps repair a field so the next field's check can be reached,
        // since the form reports one error at a time in this order. For example, "98765abc10"
        // contains letters and "98765432101" has 11 digits, and both get the 10-digit message.
        String[][] steps = {{"first_name", "", "Please enter your first name"},
                {"first_name", "Ravi", null}, {"last_name", "", "Please enter your last name"},
                {"last_name", "Kumar", null}, {"mobile_number", "", "Please enter your mobile number"},
                {"mobile_number", "98765abc10", "Please enter a valid 10 digit mobile number"},
                {"mobile_number", "98765432101", "Please enter a valid 10 digit mobile number"},
                {"mobile_number", "9876543210", null}, {"email_id", "ravi@", "Please enter a valid email ID"}};
        for (String[] step : steps) {
            // getIdentifier turns the id name into its R.id value at run time, so the table can
            // hold plain strings.
            type(edit, edit.getResources().getIdentifier(step[0], "id", edit.getPackageName()), step[1]);
            if (step[2] == null) continue;
            submit.performClick();
            assertEquals(step[2], snack(edit));
        }
        // No step got past validation, so no code was ever requested.
        assertFalse(member(USER).has("PendingOtp"));
    }

    @Test
    public void theEditFormKeepsTheProfilesStateWhenNoStatesCame() {
        // An empty states list is put into the server data before the edit form loads.
        server.data().add("states", new JsonArray());
        UpdateInfluencerActivity edit = openEdit(openProfile(signIn(USER, PASSWORD)).get());
        // The district field keeps the profile's own district when no states came.
        assertEquals("Pune", text(edit, R.id.district));
        assertEquals("No states available", clickForAlert(edit.findViewById(R.id.state)));
    }

    private ActivityController<ViewInfluencerActivity> openProfile(HomeActivity home) {
        drawer(home, "My Profile");
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The drawer item must start the profile activity, and its intent is reused so the profile
        // gets the same extras.
        assertEquals(ViewInfluencerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ViewInfluencerActivity> controller =
                Robolectric.buildActivity(ViewInfluencerActivity.class, intent).setup();
        // The edit button becomes visible once the profile has loaded, which every caller then
        // relies on.
        waitFor(() -> controller.get().findViewById(R.id.fab_edit).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** Opens the edit screen from the profile's edit button, once its states and districts loaded. */
    private UpdateInfluencerActivity openEdit(ViewInfluencerActivity profile) {
        profile.findViewById(R.id.fab_edit).performClick();
        UpdateInfluencerActivity edit = next(profile, UpdateInfluencerActivity.class);
        // The edit form is prefilled from the profile, so its first name matches the name after
        // the profile's label.
        assertEquals(text(profile, R.id.name), "Name: " + text(edit, R.id.first_name));
        // The latest dialog right after opening is the progress dialog of the form's loading, and
        // the form is returned only once it has closed.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return edit;
    }
}
