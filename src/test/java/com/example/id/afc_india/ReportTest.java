package com.example.id.afc_india;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Util.HttpConnector;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.example.id.afc_india.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Visit report and the GET helper it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Builds a fresh ApiStub before each test and stops it after. Its constructor points
     * Singleton's domain names at the new port, so a URL changed by one test is reset for the
     * next.
     */
    @Rule
    public final Api api = new Api();


    private void register(String name, String contact, boolean withPhoto) throws Exception {
        JSONObject body = new JSONObject().put("EmpID", "E101").put("ApplicantName", name)
                .put("MobleNo", contact).put("Age", "40").put("Blocks", "Chinhat");
        if (withPhoto) {
            body.put("AadharCardFront", Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/photo.png"))));
        }
        api.register(body);
    }

    /**
     * Passes an explicit Intent, and setup runs create, start and resume so the first fetch
     * begins. The method then blocks until that reply has been handled.
     */
    private static ReportActivity openReport() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        waitForReply(report);
        return report;
    }

    /**
     * A GONE progress bar is the sign that the reply has been applied. waitFor idles the main
     * looper between checks and fails after 20 seconds.
     */
    private static void waitForReply(ReportActivity report) {
        View progress = report.findViewById(R.id.mProgressBar);
        waitFor("report reply", () -> progress.getVisibility() == View.GONE);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView binds no child rows until it is measured and laid out, so layout gives it a
     * 1080x1920 size before getChildAt is used.
     */
    private static RecyclerView rows(ReportActivity report) {
        return layout(report.<RecyclerView>findViewById(R.id.mrecyclerview));
    }

    @Test
    public void listsVisitsAndOpensAPhotoFullScreen() throws Exception {
        register("Sunita Devi", "9876500001", true);
        register("Ramesh Kumar", "9876500002", false);
        loggedIn("E101");
        ReportActivity report = openReport();
        assertEquals("Total Visit: 2", text(report.getWindow().getDecorView(), R.id.countText));
        RecyclerView list = rows(report);
        assertEquals(2, list.getChildCount());
        assertEquals("Sunita Devi", text(list.getChildAt(0), R.id.nameText));
        assertEquals("9876500001", text(list.getChildAt(0), R.id.contactText));
        assertEquals("Ramesh Kumar", text(list.getChildAt(1), R.id.nameText));
        assertEquals("9876500002", text(list.getChildAt(1), R.id.contactText));

        // Clears the recorded dialogs, so the null check after tapping the photo-less row cannot
        // see an earlier dialog.
        ShadowDialog.reset();
        list.getChildAt(1).findViewById(R.id.imageViewOne).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        list.getChildAt(0).findViewById(R.id.imageViewOne).performClick();
        Dialog photo = latestDialog();
        assertTrue(photo.isShowing());
        assertNotNull(photo.findViewById(R.id.dialog_imageview));
        // Tapping the image view inside the dialog dismisses it.
        photo.findViewById(R.id.image_view_dialog).performClick();
        assertFalse(photo.isShowing());
    }

    @Test
    public void userWithoutVisitsSeesNoRecordsAndNoDialogAfterLeaving() {
        loggedIn("E102");
        ReportActivity report = openReport();
        // An empty visit list shows the same text twice: in an alert and in the error panel's
        // bugText.
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Records Found!", shadowOf(message).getMessage());
        assertEquals("No Records Found!", text(report.getWindow().getDecorView(), R.id.bugText));
        assertEquals("Total Visit: 0", text(report.getWindow().getDecorView(), R.id.countText));
        assertEquals(View.VISIBLE, report.findViewById(R.id.errorLinear).getVisibility());

        // Retry, then leave before the reply: no dialog is shown on the finished screen.
        ShadowDialog.reset();
        report.findViewById(R.id.retryText).performClick();
        report.findViewById(R.id.backView).performClick();
        // Gives the retried request up to 3 seconds. The loop ends when the time passes or a
        // dialog appears, so a late dialog still fails the null check below. With no dialog, the
        // loop returns after about 3000 ms.
        long end = System.currentTimeMillis() + 3000;
        waitFor("the reply", () -> System.currentTimeMillis() > end || ShadowDialog.getLatestDialog() != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownUserShowsErrorPanelAndRetryFetchesAgain() throws Exception {
        loggedIn("E999");
        ReportActivity report = openReport();
        // An unknown user gets a toast, and the list is hidden behind the error panel.
        assertEquals("Please Login First!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, report.findViewById(R.id.errorLinear).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.mrecyclerview).getVisibility());

        // Registers a visit and switches the stored user to E101, so the retry fetches exactly one
        // record. The retry must swap the panels back: list visible, error panel gone.
        register("Sunita Devi", "9876500001", false);
        loggedIn("E101");
        report.findViewById(R.id.retryText).performClick();
        waitForReply(report);
        assertEquals("Total Visit: 1", text(report.getWindow().getDecorView(), R.id.countText));
        assertEquals(View.VISIBLE, report.findViewById(R.id.mrecyclerview).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.errorLinear).getVisibility());
    }

    @Test
    public void replyThatIsNotJsonOffersGoBack() {
        loggedIn("E101");
        Singleton.getInstance().domain_name = api.base + "/missing?";
        ReportActivity report = openReport();
        assertEquals("No Record Found", text(report.getWindow().getDecorView(), R.id.bugText));
        assertEquals("Go Back", text(report.getWindow().getDecorView(), R.id.retryText));
        // In this state the retry text reads Go Back, and tapping it finishes the activity.
        report.findViewById(R.id.retryText).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void fetchDataGivesTheBodyOnlyForStatus200() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // Both requests use empty second and third arguments. pt=6 with stateId=29 returns a body
        // that starts with parentRow and names Lucknow. For pt=99, fetchData returns the text
        // "time out" instead of a body.
        String body = new HttpConnector(api.base + "/getresponse.aspx?pt=6&stateId=29").fetchData(ctx, "", "");
        assertTrue(body, body.startsWith("{\"parentRow\"") && body.contains("Lucknow"));
        assertEquals("time out", new HttpConnector(api.base + "/getresponse.aspx?pt=99").fetchData(ctx, "", ""));
    }
}
