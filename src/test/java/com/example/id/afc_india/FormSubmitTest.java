/*
 * Drives EntityForm through camera photos, location readings, field checks and submission under
 * Robolectric. setUp clears Dexter's static instance and logs in as E101 before each test.
 * Dexter's permission screen is answered by building DexterActivity from the intent the form
 * started, after the wanted permissions have been granted on the application shadow. Submitted
 * visits are read back from the Api rule's server with visits(), and records kept on the phone
 * with saved(). Photos come from a fake camera entry that installCamera registers and takePhoto
 * plays, writing a one-colour JPEG to the URI the form asked for.
 */
package com.example.id.afc_india;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.id.afc_india.ConstantValue.Singleton;
import com.example.id.afc_india.Database.DataBaseValues;
import com.example.id.afc_india.Database.MyDataBaseManager_PPU;
import com.example.id.afc_india.Util.HttpConnector;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import static com.example.id.afc_india.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Aadhaar photos, location, submitting the form. */
@RunWith(RobolectricTestRunner.class)
public class FormSubmitTest {

    /**
     * Granted in openForm so the location request passes. CAMERA must stay in this order because
     * deniedCamera compares it with the requested array element by element.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public final Api api = new Api();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Providers are switched and fixes simulated on this manager's shadow before the form opens,
     * so the form finds them when it reads the location.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        // Dexter keeps its one request in a static; a request some earlier test left open would block ours
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        // E101 is the user whose visits visits() queries. refusedRegistrationIsKeptOnThePhone
        // switches to E999.
        loggedIn("E101");
    }


    /**
     * Runs every task queued on the main looper, so posted callbacks finish before the test checks
     * the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user answers the permission screen Dexter started last; granted ones were granted before. */
    private static Activity dexter(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent here, meaning the form started nothing, fails with a NullPointerException
        // rather than an assertion message.
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from the form's own intent lets Dexter handle that request and see
        // the permissions already granted.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        idle();
        return dexter;
    }

    private EntityForm openForm() {
        EntityForm form = Robolectric.buildActivity(EntityForm.class).setup().get();
        // Granted after the form has started Dexter but before DexterActivity runs, so its check
        // finds them granted and no dialog appears.
        shadowOf(app).grantPermissions(LOCATION);
        dexter(form);
        return form;
    }

    private static void pick(Activity form, int id) {
        Spinner spinner = form.findViewById(id);
        // Choices load in the background, so it waits until more than the "Select" entry is
        // present. Position 1 through the chain gives Lucknow, Sadar, Chinhat.
        waitFor("choices of " + form.getResources().getResourceEntryName(id), () -> spinner.getCount() > 1);
        spinner.setSelection(1, false);
        idle();
    }

    private EntityForm filledForm(String name, String contact) {
        // Age is fixed at "34", and the pickers are chosen in state, district, block order, since
        // each list is loaded from the one above it.
        EntityForm form = openForm();
        ((EditText) form.findViewById(R.id.householdnameText)).setText(name);
        ((EditText) form.findViewById(R.id.contactText)).setText(contact);
        ((EditText) form.findViewById(R.id.ageText)).setText("34");
        pick(form, R.id.ddl_state);
        pick(form, R.id.ddl_district);
        pick(form, R.id.ddl_block);
        return form;
    }

    private static void submit(EntityForm form) {
        // The click only opens a confirmation dialog. Its positive button starts the real
        // submission.
        form.findViewById(R.id.btn_final_submit).performClick();
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("Are you sure want to submit the detail?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void opened(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The form must also be finishing, not merely have started the next screen.
        assertTrue(from.isFinishing());
    }

    private JSONArray visits() throws Exception {
        // Queries the server for E101's visits and returns its "data" array. The array is empty
        // when nothing was registered.
        return new JSONObject(api.get("/getresponse.aspx?mt_key=5&userId=E101")).getJSONArray("data");
    }

    private Cursor saved() {
        // The cursor is moved to its first row so callers can read columns at once. getCount still
        // works when there are no rows.
        Cursor rows = new MyDataBaseManager_PPU(app).getAllInsertData();
        rows.moveToFirst();
        return rows;
    }

    private static String column(Cursor row, String name) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column name.
        return row.getString(row.getColumnIndexOrThrow(name));
    }

    /** Plays the camera app: writes a 400x300 JPEG of one colour where it was asked to, then answers OK. */
    private static void takePhoto(EntityForm form, Intent camera, int rgb) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form passes the file it wants filled in EXTRA_OUTPUT, and the test writes there as a
        // camera app would.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[400 * 300];
        Arrays.fill(pixels, rgb);
        // Fills all 400x300 pixels with rgb. The scan width is 400, one image row.
        image.setRGB(0, 0, 400, 300, pixels, 0, 400);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            ImageIO.write(image, "jpg", file);
        }
        // Delivers RESULT_OK to the form as the answer to the capture intent.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // The photo file lay in the app's external files folder, and the form deleted it after
        // using it.
        assertTrue(out.getPath().startsWith(form.getExternalFilesDir(null).getPath()));
        assertFalse(new File(out.getPath()).exists());
    }

    /** A camera app that answers MediaStore.ACTION_IMAGE_CAPTURE, and the Pictures folder a device has. */
    private void installCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers a camera activity with an ACTION_IMAGE_CAPTURE filter so the form can resolve
        // its capture intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Creates the public Pictures folder, which is absent in Robolectric's storage until made.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
    }

    private static int shownWidth(EntityForm form, int id) {
        return ((BitmapDrawable) ((ImageView) form.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    private static BufferedImage download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // ImageIO.read returns null for data it cannot decode, so callers then fail on the
            // first pixel read.
            return ImageIO.read(in);
        }
    }

    @Test
    public void aadhaarPhotosAreShownAndSentToTheServer() throws Exception {
        // Captures standard output and Robolectric's log during sendPhotos. Restoring System.out
        // in finally keeps a failing run from leaving output redirected.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            sendPhotos();
        } finally {
            System.setOut(stdout);
        }
        StringBuilder logged = new StringBuilder(printed.toString());
        ShadowLog.getLogs().forEach(line -> logged.append(line.msg).append('\n'));
        // Neither output may contain the contact number typed in filledForm, nor the marker string
        // checked next.
        assertFalse(logged.toString().contains("9876500001"));
        assertFalse(logged.toString().contains("iVBORw0KGgo"));
    }

    private void sendPhotos() throws Exception {
        installCamera();
        EntityForm form = filledForm("Meena Devi", "9876500001");

        // The first camera click starts Dexter, because the camera is not yet granted. The second
        // click below goes straight to the camera.
        form.findViewById(R.id.camera_img_3).performClick();
        shadowOf(app).grantPermissions(CAMERA);
        dexter(form);
        // 0xFF0000 is pure red for the front image and 0x0000FF is pure blue for the back.
        takePhoto(form, shadowOf(form).getNextStartedActivity(), 0xFF0000);
        form.findViewById(R.id.camera_img_4).performClick();
        takePhoto(form, shadowOf(form).getNextStartedActivity(), 0x0000FF);
        // Both previews are 50 pixels wide, scaled down from the 400-pixel photo.
        assertEquals(50, shownWidth(form, R.id.camera_img_3));
        assertEquals(50, shownWidth(form, R.id.camera_img_4));

        submit(form);
        waitFor("registration", () -> ShadowToast.getTextOfLatestToast() != null);
        JSONObject visit = visits().getJSONObject(0);
        BufferedImage front = download(visit.getString("img1"));
        BufferedImage back = download(visit.getString("img2"));
        // The server holds each image at 200x150, half of 400x300. (100, 75) is its centre.
        assertEquals(200, front.getWidth());
        assertEquals(150, back.getHeight());
        // >> 16 & 0xFF is the red channel and & 0xFF the blue. JPEG compression shifts values, so
        // a threshold of 200 is used instead of 255.
        assertTrue((front.getRGB(100, 75) >> 16 & 0xFF) > 200);
        assertTrue((back.getRGB(100, 75) & 0xFF) > 200);
    }

    @Test
    public void deniedCameraShowsNeedPermissionsAndNoCamera() {
        installCamera();
        EntityForm form = openForm();
        form.findViewById(R.id.camera_img_3).performClick();
        Activity dexter = dexter(form);
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertArrayEquals(CAMERA, asked.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED, answered for both requested permissions.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        idle();
        AlertDialog need = (AlertDialog) latestDialog();
        assertEquals("This app needs permission to use this feature. You can grant them in app settings.",
                ((TextView) need.findViewById(android.R.id.message)).getText().toString());
        // After the explanation dialog, the form's next started intent carries
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(form).getNextStartedActivity().getAction());
    }

    private static Location fix(double latitude, double longitude) {
        // A GPS-provider fix carrying only latitude and longitude, as LocationManager's shadow
        // reports it.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void locationFillsLatitudeAndLongitude() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix(26.8467, 80.9462));
        EntityForm form = openForm();
        // The coordinates appear exactly as simulated, with no rounding: 26.8467 and 80.9462.
        assertEquals("26.8467", ((TextView) form.findViewById(R.id.lbl_Latitude2)).getText().toString());
        assertEquals("80.9462", ((TextView) form.findViewById(R.id.lbl_logitutde2)).getText().toString());
    }

    @Test
    public void locationOffAsksForSettingsAndReadsAgainOnReturn() {
        // With both providers off, the form leaves the latitude empty and opens the settings
        // dialog.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        EntityForm form = openForm();
        TextView latitude = form.findViewById(R.id.lbl_Latitude2);
        assertEquals("", latitude.getText().toString());
        AlertDialog alert = (AlertDialog) latestDialog();
        assertEquals("Location is not enabled. Do you want to go to settings menu?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Settings are opened for a result, and that result is what makes the form read the
        // location again.
        ShadowActivity.IntentForResult settings = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix(25.3176, 82.9739));
        // The provider is enabled and a new fix set before the result returns, so the re-read
        // finds 25.3176 and 82.9739.
        shadowOf(form).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("25.3176", latitude.getText().toString());
        assertEquals("82.9739", ((TextView) form.findViewById(R.id.lbl_logitutde2)).getText().toString());
    }

    @Test
    public void submitOnlineRegistersAndOpensDesktop() throws Exception {
        EntityForm form = filledForm("Meena Devi", "9876500001");
        submit(form);
        waitFor("registration", () -> ShadowToast.getTextOfLatestToast() != null);
        // The server accepted E101: the form shows erroralertone, the visit carries the Chinhat
        // block as project_name, and nothing is kept locally.
        assertEquals(form.getString(R.string.erroralertone), ShadowToast.getTextOfLatestToast());
        JSONObject visit = visits().getJSONObject(0);
        assertEquals("Meena Devi", visit.getString("customer_name"));
        assertEquals("9876500001", visit.getString("customer_contact"));
        assertEquals("Chinhat", visit.getString("project_name"));
        assertEquals(0, saved().getCount());
        // Desktop opens only after a delay, so the clock is advanced two seconds first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        opened(form, Desktop.class);
    }

    @Test
    public void refusedRegistrationIsKeptOnThePhone() throws Exception {
        loggedIn("E999");
        EntityForm form = filledForm("Meena Devi", "9876500001");
        submit(form);
        waitFor("registration", () -> ShadowToast.getTextOfLatestToast() != null);
        // The server refused E999: the form shows errorAlert and keeps the record with upload
        // status "0". E101's visit list stays empty.
        assertEquals(form.getString(R.string.errorAlert), ShadowToast.getTextOfLatestToast());
        Cursor row = saved();
        assertEquals(1, row.getCount());
        assertEquals("Meena Devi", column(row, DataBaseValues.FROM_HOUSEHOLD_NAME));
        assertEquals("0", column(row, DataBaseValues.FROM_UPLOAD_STATUS));
        assertEquals(0, visits().length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        opened(form, Desktop.class);
    }

    @Test
    public void offlineSubmitIsKeptOnThePhoneAndOpensUpload() throws Exception {
        EntityForm form = filledForm("Sunita Rao", "9876500002");
        // The network is cut only after filling, since the picker lists load online.
        offline();
        submit(form);
        // Offline submission is synchronous, so the toast is checked without waiting, and
        // Upload_Activity opens at once with no delay.
        assertEquals("Network not available!Saved in Local Storage.", ShadowToast.getTextOfLatestToast());
        Cursor row = saved();
        assertEquals(1, row.getCount());
        assertEquals("9876500002", column(row, DataBaseValues.FROM_CONTACT));
        assertEquals("Lucknow", column(row, DataBaseValues.FORM_DISTICT));
        assertEquals("Sadar", column(row, DataBaseValues.FORM_TEHSIL));
        assertEquals("Chinhat", column(row, DataBaseValues.FORM_BLOCK));
        assertEquals("0", column(row, DataBaseValues.FROM_UPLOAD_STATUS));
        assertEquals(0, visits().length());
        opened(form, Upload_Activity.class);
    }

    @Test
    public void connectorPostsKeepHindiNames() throws Exception {
        // The same JSONObject is posted once as an object and once as a string. put changes it in
        // place, so only ApplicantName differs.
        JSONObject body = new JSONObject().put("EmpID", "E101").put("MobleNo", "9000000001").put("Age", "30");
        HttpConnector post = new HttpConnector(Singleton.getInstance().domain_name2);
        assertTrue(post.postData(body.put("ApplicantName", "राम कुमार")).contains("RegStatus"));
        assertTrue(post.postData(body.put("ApplicantName", "सीता").toString()).contains("RegStatus"));
        // Visits come back in posting order, with the Hindi names unchanged.
        assertEquals("राम कुमार", visits().getJSONObject(0).getString("customer_name"));
        assertEquals("सीता", visits().getJSONObject(1).getString("customer_name"));
    }

    @Test
    public void aadhaarNumberIsTypedInGroupsOfFour() {
        EntityForm form = openForm();
        EditText aadhaar = form.findViewById(R.id.householdadhaarText);
        for (char c : "123456789012".toCharArray()) {
            aadhaar.getText().append(c);
        }
        // Twelve digits are grouped as 4-4-4 with single spaces.
        assertEquals("1234 5678 9012", aadhaar.getText().toString());
        Editable text = aadhaar.getText();
        for (int i = 0; i < 4; i++) {
            // Deleting four characters removes "9012" and would leave "1234 5678 " with a trailing
            // space, but the field holds "1234 5678", so the trailing space is dropped.
            text.delete(text.length() - 1, text.length());
        }
        assertEquals("1234 5678", text.toString());
        // Typing another digit puts the separating space back before it: "1234 5678 9".
        text.append('9');
        assertEquals("1234 5678 9", text.toString());
    }

    @Test
    public void requiredFieldsAndPickersAreChecked() {
        EntityForm form = openForm();
        int[] texts = {R.id.householdnameText, R.id.contactText, R.id.ageText};
        // Each of the three fields is emptied in turn while the other two hold "42". Every click
        // must show exactly one editalert toast.
        for (int empty : texts) {
            for (int id : texts) {
                ((EditText) form.findViewById(id)).setText(id == empty ? "" : "42");
            }
            int toasts = ShadowToast.shownToastCount();
            form.findViewById(R.id.btn_final_submit).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(form.getString(R.string.editalert), ShadowToast.getTextOfLatestToast());
        }
        ((EditText) form.findViewById(R.id.ageText)).setText("42");
        // Only a state is chosen, so the pickers check fails with spinneralert.
        pick(form, R.id.ddl_state);
        form.findViewById(R.id.btn_final_submit).performClick();
        assertEquals(form.getString(R.string.spinneralert), ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ddl_district);
        // The district is chosen and the blocks are loaded, but the block is left at "Select".
        waitFor("blocks", () -> ((Spinner) form.findViewById(R.id.ddl_block)).getCount() > 1);
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_final_submit).performClick();
        assertEquals(form.getString(R.string.spinneralert), ShadowToast.getTextOfLatestToast());
        // The pickers check fails again, and no confirmation dialog opens, because the latest
        // dialog is unchanged.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
