/*
 * Robolectric tests for the dashboard activity Desktop and the screens reached from it: logout,
 * the language choice leading to EntityForm, change password and MyProfile. Each test signs a user
 * in, builds Desktop and waits until its progress bar is gone. It then checks texts, saved
 * preferences, toasts, dialogs and the next started activity. register adds a visit on the server
 * side, api.stop() takes the server away and offline() cuts the device connection, which together
 * cover the online, offline and failing-server paths. The logout preference reads "1" while signed
 * in and "0" after logging out.
 */
package com.example.id.afc_india;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import static com.example.id.afc_india.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard, log out, change password, choose language, my profile. */
@RunWith(RobolectricTestRunner.class)
public class DesktopTest {

    @Rule
    public final Api api = new Api();


    /**
     * Adds one visit under empId. The dashboard counts these per employee, as the totals for E101
     * and E102 show.
     */
    private void register(String empId, String name) throws Exception {
        api.register(new JSONObject().put("EmpID", empId).put("ApplicantName", name)
                .put("MobleNo", "9876543210").put("Age", "40"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks queued on the main looper, so work posted by a dialog click is done before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * loggedIn comes before the activity is built, since Desktop shows the signed-in id as it
     * starts.
     */
    private Desktop openDesktop(String user) {
        loggedIn(user);
        Desktop desktop = Robolectric.buildActivity(Desktop.class).setup().get();
        waitFor("dashboard", () -> desktop.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return desktop;
    }

    /**
     * before is the toast count taken before the action. Waiting for it to grow keeps an older
     * toast's text from being read as the result.
     */
    private static void waitForToast(int before) {
        waitFor("toast", () -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void dashboardOnlineFillsAndSavesProfileAndCounts() throws Exception {
        register("E101", "Mohan Lal");
        register("E101", "Sita Devi");
        register("E102", "Other");
        Desktop desktop = openDesktop("E101");
        assertEquals("E101", text(desktop, R.id.explorer_Userid));
        assertEquals("Version 1.9", text(desktop, R.id.textViewAppVersion).trim());
        assertEquals("Asha Verma", text(desktop, R.id.explorer_fName));
        assertEquals("9000000101", text(desktop, R.id.explorer_fMob));
        assertEquals("asha.verma@example.com", text(desktop, R.id.explorer_fUpload));
        // Two visits registered for E101 make both counts 2, and the E102 visit is not counted.
        assertEquals("Total Customer Visit: 2", text(desktop, R.id.txt_comleteed_task));
        assertEquals("Today Customer Visit: 2", text(desktop, R.id.txt_today_task));
        assertEquals("Asha Verma", prefs().getString("userName", null));
        assertEquals("9000000101", prefs().getString("phoneNo", null));
        assertEquals("asha.verma@example.com", prefs().getString("email", null));
        // The image address is saved as api.base followed by "/photo.png".
        assertEquals(api.base + "/photo.png", prefs().getString("img_url", null));
        assertEquals("2", prefs().getString("total_customer_visit", null));
        assertEquals("2", prefs().getString("today_customer_visit", null));
    }

    @Test
    public void dashboardOfflineShowsSavedValues() {
        // commit writes at once, so the values are in place before Desktop reads them.
        prefs().edit().putString("userName", "Saved Name").putString("phoneNo", "9111111111")
                .putString("email", "saved@example.com").putString("total_customer_visit", "7").commit();
        offline();
        Desktop desktop = openDesktop("E101");
        assertEquals("E101", text(desktop, R.id.explorer_Userid));
        assertEquals("Version 1.9", text(desktop, R.id.textViewAppVersion).trim());
        assertEquals("Saved Name", text(desktop, R.id.explorer_fName));
        assertEquals("9111111111", text(desktop, R.id.explorer_fMob));
        assertEquals("saved@example.com", text(desktop, R.id.explorer_fUpload));
        assertEquals("Total Customer Visit: 7", text(desktop, R.id.txt_comleteed_task));
        // No today count was saved, so offline the screen shows "No Update!" instead of a number.
        assertEquals("Today Customer Visit: No Update!", text(desktop, R.id.txt_today_task));
    }

    @Test
    public void refreshRefetchesCountsAndOfflineToasts() throws Exception {
        Desktop desktop = openDesktop("E102");
        assertEquals("Total Customer Visit: 0", text(desktop, R.id.txt_comleteed_task));
        // The visit is added after the first load, so only the refresh can show it.
        register("E102", "New Visit");
        desktop.findViewById(R.id.explorer_refresh).performClick();
        waitFor("refresh", () -> desktop.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("Total Customer Visit: 1", text(desktop, R.id.txt_comleteed_task));
        assertEquals("Today Customer Visit: 1", text(desktop, R.id.txt_today_task));
        assertEquals("1", prefs().getString("total_customer_visit", null));

        offline();
        desktop.findViewById(R.id.explorer_refresh).performClick();
        // Offline, the refresh stops at a toast and the progress bar stays hidden.
        assertEquals("No Network Connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, desktop.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void dashboardKeepsSavedValuesWhenServerFails() {
        prefs().edit().putString("userName", "Saved Name").putString("total_customer_visit", "3")
                .putString("today_customer_visit", "1").commit();
        // With the server stopped, the saved values stay on screen and the dashboard stays open.
        api.stop();
        Desktop desktop = openDesktop("E101");
        assertEquals("Saved Name", text(desktop, R.id.explorer_fName));
        assertEquals("Total Customer Visit: 3", text(desktop, R.id.txt_comleteed_task));
        assertEquals("Today Customer Visit: 1", text(desktop, R.id.txt_today_task));
        assertFalse(desktop.isFinishing());
    }

    private static AlertDialog logoutQuestion(View icon) {
        icon.performClick();
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("Are you sure want to Logout?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        return ask;
    }

    @Test
    public void desktopLogoutAsksThenLogsOutToLogin() {
        Desktop desktop = openDesktop("E101");
        // Cancel leaves the user signed in: logout stays "1" and no activity is started.
        logoutQuestion(desktop.findViewById(R.id.explorer_logout)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", prefs().getString("logout", null));
        assertNull(shadowOf(desktop).getNextStartedActivity());
        assertFalse(desktop.isFinishing());

        // Confirming sets logout to "0", opens LoginForm and finishes Desktop.
        logoutQuestion(desktop.findViewById(R.id.explorer_logout)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", prefs().getString("logout", null));
        next(desktop, LoginForm.class);
        assertTrue(desktop.isFinishing());
    }

    /**
     * A which of 0 picks Hindi and 1 picks English. Choosing finishes Desktop and opens
     * EntityForm, which is ready once its district spinner has an adapter.
     */
    private EntityForm chooseLanguage(Desktop desktop, int which) {
        desktop.findViewById(R.id.btn_survey).performClick();
        android.app.AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose Language", shadowOf(choose).getTitle().toString());
        ListView items = choose.getListView();
        assertEquals("Hindi", items.getAdapter().getItem(0).toString());
        assertEquals("English", items.getAdapter().getItem(1).toString());
        shadowOf(items).performItemClick(which);
        idle();
        assertTrue(desktop.isFinishing());
        EntityForm form = next(desktop, EntityForm.class);
        waitFor("districts", () -> ((Spinner) form.findViewById(R.id.ddl_state)).getAdapter() != null);
        return form;
    }

    @Test
    public void entityFormLogoutAsksThenLogsOutToLogin() {
        EntityForm form = chooseLanguage(openDesktop("E101"), 1);
        // Drops the activities started earlier, so the check after Cancel sees only what logout
        // starts.
        shadowOf(form).clearNextStartedActivities();
        logoutQuestion(form.findViewById(R.id.logout)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", prefs().getString("logout", null));
        assertNull(shadowOf(form).getNextStartedActivity());

        logoutQuestion(form.findViewById(R.id.logout)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", prefs().getString("logout", null));
        next(form, LoginForm.class);
    }

    @Test
    public void hindiShowsEntityFormInHindi() {
        EntityForm form = chooseLanguage(openDesktop("E101"), 0);
        // The choice sets the default locale, which selects the Hindi texts for the form's hint
        // and button.
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("आवेदक का नाम", ((EditText) form.findViewById(R.id.householdnameText)).getHint().toString());
        assertEquals("जमा करें", text(form, R.id.btn_final_submit));
    }

    @Test
    public void englishShowsEntityFormInEnglish() {
        EntityForm form = chooseLanguage(openDesktop("E101"), 1);
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Applicant Name", ((EditText) form.findViewById(R.id.householdnameText)).getHint().toString());
    }

    private Dialog openChangePassword(Desktop desktop, String oldPass, String newPass) {
        desktop.findViewById(R.id.txt_chnage_pass).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_old)).setText(oldPass);
        ((EditText) dialog.findViewById(R.id.edt_new)).setText(newPass);
        return dialog;
    }

    @Test
    public void changePasswordAsksForBothFields() {
        Desktop desktop = openDesktop("E101");
        // Whitespace alone counts as no old password.
        Dialog dialog = openChangePassword(desktop, "  ", "newpass");
        dialog.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please enter your old password first.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_old)).setText("pass101");
        ((EditText) dialog.findViewById(R.id.edt_new)).setText("");
        dialog.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please enter your new password first.", ShadowToast.getTextOfLatestToast());
        // The validation toasts leave the dialog open for another try.
        assertTrue(dialog.isShowing());

        offline();
        ((EditText) dialog.findViewById(R.id.edt_new)).setText("newpass");
        dialog.findViewById(R.id.txt_submit).performClick();
        // With both fields filled but no connection, the user stays signed in.
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString("logout", null));
    }

    @Test
    public void changePasswordWithWrongOldPasswordStaysLoggedIn() {
        Desktop desktop = openDesktop("E101");
        Dialog dialog = openChangePassword(desktop, "wrong", "newpass");
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.txt_submit).performClick();
        waitForToast(toasts);
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        // A wrong old password closes the dialog but keeps the session, so no login screen opens.
        assertFalse(dialog.isShowing());
        assertEquals("1", prefs().getString("logout", null));
        assertNull(shadowOf(desktop).getNextStartedActivity());
        assertFalse(desktop.isFinishing());
    }

    @Test
    public void changePasswordLogsOutAndNewPasswordLogsIn() {
        Desktop desktop = openDesktop("E101");
        // The new password holds a space and an &. Logging in with it afterwards shows it reached
        // the server unchanged.
        Dialog dialog = openChangePassword(desktop, "pass101", "fresh 9&x");
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.txt_submit).performClick();
        waitForToast(toasts);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getString("logout", null));
        assertTrue(desktop.isFinishing());
        LoginForm login = next(desktop, LoginForm.class);

        ((EditText) login.findViewById(R.id.txt_loginid)).setText("E101");
        ((EditText) login.findViewById(R.id.txt_password)).setText("fresh 9&x");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login reply", login::isFinishing);
        // Login sets the logout preference back to "1" and moves on to Desktop.
        assertEquals("1", prefs().getString("logout", null));
        next(login, Desktop.class);
    }

    @Test
    public void profileShowsSavedDetailsAndCloses() {
        Desktop desktop = openDesktop("E102");
        desktop.findViewById(R.id.btn_profile).performClick();
        MyProfile profile = next(desktop, MyProfile.class);
        assertEquals("Ravi Singh", text(profile, R.id.explorer_fName));
        assertEquals("9000000102", text(profile, R.id.explorer_fMob));
        assertEquals("ravi.singh@example.com", text(profile, R.id.explorer_fUpload));
        assertEquals("E102", text(profile, R.id.explorer_UserId));
        // In MyProfile, the explorer_refresh view closes the screen.
        profile.findViewById(R.id.explorer_refresh).performClick();
        assertTrue(profile.isFinishing());

        desktop.findViewById(R.id.btn_profile).performClick();
        MyProfile again = next(desktop, MyProfile.class);
        // Back also finishes the profile.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
