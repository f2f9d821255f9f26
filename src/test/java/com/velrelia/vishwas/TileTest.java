/*
 * Tests the upload, quiz and campaign tiles of the home screen, plus the quiz result screen opened
 * on its own. The upload tests pick a temporary video file through a chooser, then check the
 * form's agreement and file checks and that the server stored identical bytes. The quiz tests
 * check that only one option can be ticked, which result panel is shown, and that a second visit
 * reports the quiz as already submitted. The campaign test follows a month row into its ticket
 * list. pickVideo is the shared path for choosing a file.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.velrelia.vishwas.activity.CompaignActivity;
import com.velrelia.vishwas.activity.CompaignDetailActivity;
import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.QuizDetailAcivity;
import com.velrelia.vishwas.activity.QuizResultAcivity;
import com.velrelia.vishwas.activity.UploadActvity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The video upload, quiz and campaign tiles of home, and the quiz result screen. */
public class TileTest extends AppTestBase {

    @Test
    public void uploadSendsThePickedVideoWhichTheServerStores() throws Exception {
        HomeActivity home = signIn(USER, PASSWORD);
        // Write permission is granted up front so the upload flow is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.container_upload).performClick();
        UploadActvity upload = next(home, UploadActvity.class);
        // 37 characters repeated 200 times give a payload of 7400 bytes.
        byte[] video = "a short site video, frame after frame".repeat(200).getBytes(StandardCharsets.UTF_8);
        pickVideo(upload, video);
        type(upload, R.id.edt_site, "Green Valley");
        type(upload, R.id.edt_remark, "Slab casting");
        ((CheckBox) upload.findViewById(R.id.cbx_upload_video_agreement)).setChecked(true);
        Dialog success = waitForDialog(clickAndKeep(upload.findViewById(R.id.btn_submit)));
        assertEquals("Success", message(success));
        ok(success);
        // Closing the success dialog starts the home activity.
        Intent back = shadowOf(upload).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        String file = server.data().getAsJsonArray("uploads").get(0).getAsJsonObject().get("File").getAsString();
        // The stored file must match the picked bytes exactly.
        assertArrayEquals(video, Files.readAllBytes(server.uploads().resolve(file)));
    }

    @Test
    public void uploadNeedsTheAgreementThenAFile() throws Exception {
        // Built directly, without signing in, since only the checks made before any upload are
        // tested.
        UploadActvity upload = Robolectric.buildActivity(UploadActvity.class).setup().get();
        View submit = upload.findViewById(R.id.btn_submit);
        assertEquals("Please accept the agreement before uploading the video", clickForAlert(submit));
        ((CheckBox) upload.findViewById(R.id.cbx_upload_video_agreement)).setChecked(true);
        // The agreement is checked first, and only then whether a file was chosen.
        assertEquals("Please select a file before submitting.", clickForAlert(submit));
        pickVideo(upload, "a site video".getBytes(StandardCharsets.UTF_8));
        upload.findViewById(R.id.btn_upload).performClick();
        // A second pick that returns no data leaves the form with no file, even though one was
        // chosen before.
        shadowOf(upload).callOnActivityResult(shadowOf(upload).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, new Intent());
        assertEquals("Please select a file before submitting.", clickForAlert(submit));
        // None of the refused submits reached the server.
        assertEquals(0, server.data().getAsJsonArray("uploads").size());
    }

    @Test
    public void quizTakesOneAnswerAndIsThenAlreadySubmitted() {
        HomeActivity home = signIn(USER, PASSWORD);
        home.findViewById(R.id.container_quiz).performClick();
        QuizDetailAcivity quiz = next(home, QuizDetailAcivity.class);
        waitFor(() -> text(quiz, R.id.txt_ques).startsWith("How many days"));
        assertEquals("7 days", text(quiz, R.id.txt3));
        quiz.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select any one option.", ShadowToast.getTextOfLatestToast());
        // Ticked, then unticked: no choice remains, so submit only shows the toast again.
        quiz.findViewById(R.id.ans2).performClick();
        quiz.findViewById(R.id.ans2).performClick();
        ShadowToast.reset();
        quiz.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select any one option.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getAsJsonArray("quizAnswers").size());
        // Ticking option 3 unticks option 1, so at most one answer stays selected.
        quiz.findViewById(R.id.ans1).performClick();
        quiz.findViewById(R.id.ans3).performClick();
        assertFalse(((CheckBox) quiz.findViewById(R.id.ans1)).isChecked());
        Dialog result = waitForDialog(clickAndKeep(quiz.findViewById(R.id.btn_submit)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.container_correct).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.container_wrong).getVisibility());
        // The server stores the ticked option's id, here 3 for the third answer.
        assertEquals("3", server.data().getAsJsonArray("quizAnswers").get(0).getAsJsonObject().get("AnswerId").getAsString());

        home.findViewById(R.id.container_quiz).performClick();
        QuizDetailAcivity again = next(home, QuizDetailAcivity.class);
        // On a second visit the server reports the answer as already submitted, and the submit
        // button is hidden.
        waitFor(() -> text(again, R.id.txt_ques).equals("Thank You, your quiz has been already submitted."));
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void aWrongQuizAnswerShowsTheWrongPanel() {
        // A different member is used, since the first member's quiz is answered in another test
        // and option 1 is wrong here.
        HomeActivity home = signIn("1002", "asha@123");
        home.findViewById(R.id.container_quiz).performClick();
        QuizDetailAcivity quiz = next(home, QuizDetailAcivity.class);
        waitFor(() -> text(quiz, R.id.txt1).equals("1 day"));
        quiz.findViewById(R.id.ans1).performClick();
        Dialog result = waitForDialog(clickAndKeep(quiz.findViewById(R.id.btn_submit)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.container_wrong).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.container_correct).getVisibility());
    }

    @Test
    public void quizResultScreenOpensWithItsLayout() {
        // Opened directly with an explicit intent to check that its layout inflates.
        Activity result = Robolectric.buildActivity(QuizResultAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuizResultAcivity.class)).setup().get();
        assertNotNull(result.findViewById(R.id.container_correct));
        assertNotNull(result.findViewById(R.id.txt_ans));
    }

    @Test
    public void campaignListsTicketsPerMonthAndEachMonthsTickets() {
        HomeActivity home = signIn(USER, PASSWORD);
        home.findViewById(R.id.container_compaign).performClick();
        CompaignActivity campaign = next(home, CompaignActivity.class);
        // Two month rows are expected, with a total of 4 tickets in the header.
        RecyclerView months = rows(campaign, 2);
        assertEquals("4", text(campaign, R.id.header3));
        assertEquals("November 2026", text(months.getChildAt(0), R.id.txt_month));
        // Tapping a month's ticket count opens the ticket list for that month.
        months.getChildAt(0).findViewById(R.id.txt_etcts).performClick();
        CompaignDetailActivity detail = next(campaign, CompaignDetailActivity.class);
        RecyclerView tickets = rows(detail, 3);
        assertEquals("43671765696", text(tickets.getChildAt(0), R.id.txt_tktno));
        assertEquals("Total Earned Ticket for Mega Draw for November 2026", text(detail, R.id.header2));
        assertEquals("Premium Bags Lifting = 2", text(detail, R.id.txt_premimum));
        assertEquals("Regular Bags Lifting = 1", text(detail, R.id.txt_regular));
        // The detail header total is 3, matching the three ticket rows.
        assertEquals("3", text(detail, R.id.header3));
    }

    /** Picks a video file through the chooser and waits until it is converted for upload. */
    private static void pickVideo(UploadActvity upload, byte[] content) throws Exception {
        File file = File.createTempFile("site", ".mp4");
        Files.write(file.toPath(), content);
        upload.findViewById(R.id.btn_upload).performClick();
        // Upload opens a chooser, so the action checked is ACTION_CHOOSER and not the inner pick
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(upload).getNextStartedActivity().getAction());
        shadowOf(upload).callOnActivityResult(shadowOf(upload).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked file is converted on async tasks, which must finish before the form can show
        // it.
        drainAsyncTasks();
        // Once conversion is done, the form shows "File:/" followed by the file's name.
        assertEquals("File:/" + file.getName(), text(upload, R.id.text_selected_file));
    }
}
