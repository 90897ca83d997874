package com.example.id.afc_india;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import static com.example.id.afc_india.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Splash and log in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Rule
    public final Api api = new Api();


    @Test
    public void splashOpensLoginThenDesktopOnceLoggedIn() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At 2900 ms of looper time no activity has started. Another 200 ms (3100 in all) does
        // start one, so the splash delay lies between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(splash, LoginForm.class);
        assertTrue(splash.isFinishing());

        // With a stored user, the same three-second wait leads to Desktop instead.
        loggedIn("E101");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(again, Desktop.class);
    }

    /**
     * Builds a fresh LoginForm, fills both fields and taps login. The caller waits for whatever
     * reply the test expects.
     */
    private LoginForm typeAndLogin(String id, String password) {
        LoginForm login = Robolectric.buildActivity(LoginForm.class).setup().get();
        ((EditText) login.findViewById(R.id.txt_loginid)).setText(id);
        ((EditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginWithRightPasswordSavesUserAndOpensDesktop() {
        LoginForm login = typeAndLogin("E101", "pass101");
        // The form finishing is the sign that a successful reply was handled.
        waitFor("login reply", login::isFinishing);
        assertEquals("1", prefs().getString("logout", null));
        assertEquals("E101", prefs().getString("user_id", null));
        next(login, Desktop.class);
    }

    @Test
    public void loginWithWrongPasswordShowsToastAndStays() {
        LoginForm login = typeAndLogin("E101", "wrong");
        waitFor("login reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter correct login id and password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login leaves preferences untouched.
        assertNull(prefs().getString("logout", null));
    }

    @Test
    public void emptyFieldsAskForThemWithoutCallingTheServer() {
        LoginForm login = typeAndLogin("", "pass101");
        assertEquals("Login Id is Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) login.findViewById(R.id.txt_loginid)).setText("E101");
        ((EditText) login.findViewById(R.id.txt_password)).setText("  ");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Password is Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void sessionCheckLoginOpensLogin() {
        // With no stored login, checkLogin starts LoginForm from the application context.
        new SessionManager(RuntimeEnvironment.getApplication()).checkLogin();
        assertEquals(LoginForm.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        LoginForm login = Robolectric.buildActivity(LoginForm.class).setup().get();
        login.onBackPressed();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) latestDialog();
        assertEquals("Are you sure exit from app?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The button handler runs through the main looper, so the looper is idled before the
        // finishing check. The negative button keeps the form open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        ((android.support.v7.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }
}
