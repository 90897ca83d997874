/*
 * Tests the screen that lists locally saved household forms and uploads them one at a time. setUp
 * logs in E101 and inserts three forms through MyDataBaseManager_PPU, and only the two with upload
 * status "0" are listed, in key order. A successful upload stores status "1" and a survey number
 * and drops the row from the list. A rejected, unreadable or user-less upload keeps status "0" and
 * shows a toast. The Api rule serves the registration URL these uploads post to, and one test
 * substitutes its own HttpServer to count posts.
 */
package com.example.id.afc_india;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.DataBaseValues;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.example.id.afc_india.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Upload of saved forms and the upload layout. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public final Api api = new Api();

    /**
     * Form 103 is already uploaded with survey 7, so the listing is shown to skip uploaded forms.
     */
    @Before
    public void setUp() throws Exception {
        loggedIn("E101");
        saveForm("101", "Sunita Devi", "34", "1234 5678 9012", "0", "");
        saveForm("102", "Ramesh Kumar", "", "2222 3333 4444", "0", "");
        saveForm("103", "Old Upload", "50", "9999 8888 7777", "1", "7");
    }


    /**
     * Fills every column the upload reads. The contact is "98765" + key + "00": key 101 gives
     * 9876510100, which the visit list is later checked for. Insert_EntityData must return a
     * positive row id, or setup fails here.
     */
    private static void saveForm(String key, String name, String age, String aadhaar, String status, String survey) {
        ContentValues v = new ContentValues();
        v.put(DataBaseValues.FROM_HOUSEHOLD_NAME, name);
        v.put(DataBaseValues.FROM_HOUSEHOLD_FATHER_NAME, "Father");
        v.put(DataBaseValues.FROM_HOUSEHOLD_MOTHER_NAME, "Mother");
        v.put(DataBaseValues.FROM_HOUSEHOLD_AGE, age);
        v.put(DataBaseValues.FROM_HOUSEHOLD_SEX, "2");
        v.put(DataBaseValues.FROM_HOUSEHOLD_ADRESS, "Gomti Nagar");
        v.put(DataBaseValues.FORM_DISTICT, "Lucknow");
        v.put(DataBaseValues.FORM_TEHSIL, "Sadar");
        v.put(DataBaseValues.FORM_BLOCK, "Chinhat");
        v.put(DataBaseValues.FROM_ADHAAR_NUMBER, aadhaar);
        v.put(DataBaseValues.FROM_CONTACT, "98765" + key + "00");
        v.put(DataBaseValues.FROM_HOUSEHOLD_PAN, "");
        v.put(DataBaseValues.FROM_PATIENT_NAME, "");
        v.put(DataBaseValues.FROM_DESEASE_NAME, "");
        v.put(DataBaseValues.FROM_BLOOD_GROUP, "B+");
        v.put(DataBaseValues.FROM_FAMILY_PROFILE, "[]");
        v.put(DataBaseValues.FROM_TXN_LATITUE, "26.85");
        v.put(DataBaseValues.FROM_TXN_LONGITUTE, "80.95");
        v.put(DataBaseValues.FROM_DATE, "05-Mar-2024");
        v.put(DataBaseValues.FROM_UPLOAD_STATUS, status);
        v.put(DataBaseValues.FROM_USERID, "E101");
        v.put(DataBaseValues.FROM_PRIMARY_KEY, key);
        v.put(DataBaseValues.FROM_SURVEY_NU, survey);
        assertTrue(new MyDataBaseManager_PPU(RuntimeEnvironment.getApplication()).Insert_EntityData(v) > 0);
    }

    /**
     * Returns {upload status, survey number} for one key. try-with-resources closes the cursor,
     * and finally closes the manager even when the row is missing.
     */
    private static String[] storedStatus(String key) {
        MyDataBaseManager_PPU db = new MyDataBaseManager_PPU(RuntimeEnvironment.getApplication());
        try (Cursor c = db.getSingleRawData(key)) {
            assertTrue(c.moveToFirst());
            return new String[]{c.getString(c.getColumnIndex(DataBaseValues.FROM_UPLOAD_STATUS)),
                    c.getString(c.getColumnIndex(DataBaseValues.FROM_SURVEY_NU))};
        } finally {
            db.close();
        }
    }

    /**
     * Desktop's txt_report opens the upload list; next asserts the started class and builds that
     * activity from the intent.
     */
    private static Upload_Activity openFromDesktop() {
        Desktop desktop = Robolectric.buildActivity(Desktop.class).setup().get();
        desktop.findViewById(R.id.txt_report).performClick();
        return next(desktop, Upload_Activity.class);
    }

    private static RecyclerView rows(Upload_Activity upload) {
        return layout(upload.<RecyclerView>findViewById(R.id.my_recycler_view));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's upload icon and checks the confirmation text. It then confirms, and idles the
     * looper so the click handler runs and the upload starts.
     */
    private static void uploadRow(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.img_upload).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) latestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.submitdetails),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSavedFormsAndUploadMarksOneUploaded() throws Exception {
        Upload_Activity upload = openFromDesktop();
        RecyclerView list = rows(upload);
        assertEquals(2, list.getChildCount());
        assertEquals("1", text(list, 0, R.id.txt_serial_nu));
        assertEquals("Sunita Devi", text(list, 0, R.id.scholl_code));
        assertEquals("1234 5678 9012", text(list, 0, R.id.txt_form_nu));
        assertEquals("05-Mar-2024", text(list, 0, R.id.txt_date));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_upload).getVisibility());
        assertEquals("2", text(list, 1, R.id.txt_serial_nu));
        assertEquals("Ramesh Kumar", text(list, 1, R.id.scholl_code));

        uploadRow(list, 0);
        // The success toast is errorAlerttwo followed by the survey number stored for the form,
        // here "1".
        String done = upload.getString(R.string.errorAlerttwo) + "1";
        waitFor("upload reply", () -> ShadowToast.showedToast(done));
        assertArrayEquals(new String[]{"1", "1"}, storedStatus("101"));
        // Lays the list out again to see the rows after the uploaded form is removed.
        list = rows(upload);
        assertEquals(1, list.getChildCount());
        assertEquals("Ramesh Kumar", text(list, 0, R.id.scholl_code));

        String visits = api.get("/getresponse.aspx?mt_key=5&userId=E101");
        assertTrue(visits, visits.contains("\"customer_name\": \"Sunita Devi\""));
        assertTrue(visits, visits.contains("\"customer_contact\": \"9876510100\""));
    }

    @Test
    public void formTheServerRejectsStaysListedAndNotUploaded() {
        Upload_Activity upload = openFromDesktop();
        uploadRow(rows(upload), 1);
        String failed = upload.getString(R.string.errorAlertthree);
        waitFor("upload reply", () -> ShadowToast.showedToast(failed));
        assertArrayEquals(new String[]{"0", ""}, storedStatus("102"));
        assertEquals(2, rows(upload).getChildCount());
    }

    /** Each failure dismisses the wait dialog and toasts; an unreadable row or a missing user id posts nothing. */
    @Test
    public void uploadsThatFailShowWhyAndKeepTheForm() throws Exception {
        // Counts requests reaching a local server that answers every one with "{}", a reply
        // without any status field.
        AtomicInteger posts = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            posts.incrementAndGet();
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("{}".getBytes());
            x.close();
        });
        server.start();
        // Redirects uploads to this server, so only requests that are really sent are counted.
        Singleton.getInstance().domain_name2 = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Corrupts form 101's family profile, which is expected to be a list, so that upload fails
        // before anything is posted.
        ContentValues bad = new ContentValues();
        bad.put(DataBaseValues.FROM_FAMILY_PROFILE, "not a list");
        new MyDataBaseManager_PPU(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .update(DataBaseValues.FORM_TABLE, bad, DataBaseValues.FROM_PRIMARY_KEY + "=?", new String[]{"101"});
        Upload_Activity upload = openFromDesktop();
        String failed = upload.getString(R.string.errorAlertthree);
        uploadRow(rows(upload), 0);
        waitFor("unreadable row", () -> ShadowToast.showedToast(failed));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Without user_id the upload stops with its own toast and posts nothing.
        prefs().edit().remove("user_id").commit();
        uploadRow(rows(upload), 1);
        waitFor("no user id", () -> ShadowToast.showedToast("User id is Null"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither earlier failure reached the server.
        assertEquals(0, posts.get());

        // Restores the user and clears toasts, so the failed toast has to appear again for the
        // reply without a status.
        loggedIn("E101");
        ShadowToast.reset();
        uploadRow(rows(upload), 1);
        waitFor("reply without status", () -> ShadowToast.showedToast(failed));
        server.stop(0);
        // Only the third attempt was posted, and its status-less reply still leaves form 102 not
        // uploaded.
        assertEquals(1, posts.get());
        assertArrayEquals(new String[]{"0", ""}, storedStatus("102"));
    }

    @Test
    public void offlineUploadAsksForNetwork() {
        Upload_Activity upload = openFromDesktop();
        // Removes the active network after the screen opens. Tapping upload then toasts at once,
        // shows no confirmation dialog and changes nothing in storage.
        offline();
        ShadowDialog.reset();
        rows(upload).getChildAt(0).findViewById(R.id.img_upload).performClick();
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(new String[]{"0", ""}, storedStatus("101"));
    }

    @Test
    public void refreshIconAndBackGoToDesktop() {
        Upload_Activity upload = openFromDesktop();
        // Both the refresh icon and back finish the screen and start Desktop.
        upload.findViewById(R.id.explorer_refresh).performClick();
        assertTrue(upload.isFinishing());
        assertEquals(Desktop.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        Upload_Activity again = openFromDesktop();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Desktop.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadActivityShowsTheUploadLayout() {
        // UploadActivity, spelled without the underscore, is checked only for inflating the upload
        // layout.
        UploadActivity screen = Robolectric.buildActivity(UploadActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.my_recycler_view) instanceof RecyclerView);
        assertNotNull(screen.findViewById(R.id.explorer_refresh));
    }
}
