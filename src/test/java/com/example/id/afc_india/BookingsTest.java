/*
 * Robolectric tests for the bookings screen, hosted alone in a plain AppCompatActivity, and for
 * VolleyManager and ConnectivityUtils called directly. Most tests store a token and its expiry
 * through SessionManager, open MyBookingsFragment, and wait until its progress bar is gone before
 * reading the screen. They then check either the two tabs' card lists or the error row with its
 * message and button. One test moves Cons.BASE_URL under api.base to a path that answers with a
 * server error.
 */
package com.example.id.afc_india;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.id.afc_india.Util.ConnectivityUtils;
import com.example.id.afc_india.adapter.BookingPagerAdapters;
import com.example.id.afc_india.services.Cons;
import com.example.id.afc_india.services.VolleyManager;
import com.example.id.afc_india.services.callback.CallBack;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;


import static com.example.id.afc_india.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bookings and the Volley calls it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    @Rule
    public final Api api = new Api();


    /**
     * The expiry is in seconds since the epoch. A secondsLeft of 3600 puts it an hour ahead, and
     * -60 puts it a minute past, which the screen treats as logged out.
     */
    private static void saveToken(String token, long secondsLeft) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setToken(token);
        session.setTokenExpires(System.currentTimeMillis() / 1000 + secondsLeft);
    }

    private static View open() {
        return open(Robolectric.buildActivity(AppCompatActivity.class).setup());
    }

    private static View open(ActivityController<AppCompatActivity> host) {
        MyBookingsFragment bookings = new MyBookingsFragment();
        // commitNow adds the fragment at once, so its view exists when getView is read on the next
        // line. A plain commit would still leave it null there.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, bookings).commitNow();
        return bookings.getView();
    }

    /** The refer ids on the Upcoming tab's cards, top first, once laid out. */
    private static String upcomingIds(View root) {
        // RecyclerView children exist only after layout, so the passes come before getChildCount
        // is read.
        layout(root);
        layout(root);
        ViewPager pager = root.findViewById(R.id.viewPager);
        View upcoming = ((BookingPagerAdapters) pager.getAdapter()).getRegisteredFragment(0).getView();
        RecyclerView list = upcoming.findViewById(R.id.mrecyclerview);
        // Each id is followed by a space, so two cards give "R-5002 R-5001 ", which the assertions
        // compare against.
        String ids = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            ids += text(list.getChildAt(i), R.id.boardDestText) + " ";
        }
        return ids;
    }

    private static void waitForReply(View root) {
        // The bar turns GONE once a reply, success or error, has been handled, so tests wait on it
        // before reading the screen.
        View progress = root.findViewById(R.id.mProgressBar);
        waitFor("bookings reply", () -> progress.getVisibility() == View.GONE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void savedTokenFillsUpcomingAndCompleteTabs() {
        // token-e101, valid for an hour, gets a reply with two bookings, both upcoming.
        saveToken("token-e101", 3600);
        View root = open();
        waitForReply(root);
        ViewPager pager = root.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.errorLinear).getVisibility());
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        assertEquals("Upcoming", tabs.getTabAt(0).getText().toString());
        assertEquals("Complete", tabs.getTabAt(1).getText().toString());

        layout(root);
        layout(root);
        BookingPagerAdapters pages = (BookingPagerAdapters) pager.getAdapter();
        View upcoming = pages.getRegisteredFragment(0).getView();
        RecyclerView list = upcoming.findViewById(R.id.mrecyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The adapter count and the laid-out child count agree, so both cards are on screen and
        // can be read by index.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        // The Upcoming tab lists the reply's bookings last first.
        String[][] cards = {{"Asha Verma", "R-5002", "0", "0"}, {"Asha Verma", "R-5001", "1500", "1"}};
        // ids gives the column of each entry in a row of cards: name, refer id, amount and status.
        int[] ids = {R.id.titleText, R.id.boardDestText, R.id.amountText, R.id.statusText};
        for (int card = 0; card < 2; card++) {
            for (int i = 0; i < ids.length; i++) {
                assertEquals(cards[card][i], text(list.getChildAt(card), ids[i]));
            }
        }
        View complete = pages.getRegisteredFragment(1).getView();
        // Neither booking is complete, so the second tab shows its own empty message in place of a
        // list.
        assertEquals(View.VISIBLE, complete.findViewById(R.id.errorLinear).getVisibility());
        assertEquals("Oops! You havenot completed any trip with us!", text(complete, R.id.bugText));
    }

    @Test
    public void missingOrExpiredTokenAsksToLoginAndRetryLoadsOnceSaved() {
        // No token is saved yet, so the login prompt is there at once, with no wait.
        View root = open();
        assertEquals("Please Login First!", text(root, R.id.bugText));
        assertEquals("ReTry", text(root, R.id.retryText));
        assertEquals(View.VISIBLE, root.findViewById(R.id.errorLinear).getVisibility());

        // A token that expired a minute ago is treated like none. The prompt is checked straight
        // after the click, with no wait.
        saveToken("token-e101", -60);
        root.findViewById(R.id.retryText).performClick();
        assertEquals("Please Login First!", text(root, R.id.bugText));
        assertEquals(View.VISIBLE, root.findViewById(R.id.errorLinear).getVisibility());

        // The same token, now valid for an hour, lets the retry fetch and show the tabs.
        saveToken("token-e101", 3600);
        root.findViewById(R.id.retryText).performClick();
        waitForReply(root);
        assertEquals(View.VISIBLE, root.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.errorLinear).getVisibility());
    }

    @Test
    public void tabsKeepTheirBookingsAndOrderWhenViewsOrTheHostAreRecreated() {
        saveToken("token-e101", 3600);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        View root = open(host);
        waitForReply(root);
        assertEquals("R-5002 R-5001 ", upcomingIds(root));
        // The tab's view is made again, then the whole host is, as on rotation.
        ViewPager pager = root.findViewById(R.id.viewPager);
        Fragment upcoming = ((BookingPagerAdapters) pager.getAdapter()).getRegisteredFragment(0);
        // Detaching and attaching rebuilds only this tab's view, while its fragment instance
        // stays.
        host.get().getSupportFragmentManager().beginTransaction().detach(upcoming).attach(upcoming).commitNow();
        assertEquals("R-5002 R-5001 ", upcomingIds(root));
        // recreate destroys and rebuilds the activity, and the manager restores the bookings
        // fragment into android.R.id.content. So the root is looked up again and the load awaited
        // anew.
        host.recreate();
        root = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        waitForReply(root);
        assertEquals("R-5002 R-5001 ", upcomingIds(root));
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() {
        saveToken("token-e101", 3600);
        // The user leaves the bookings while they load; the reply must not crash the app.
        FragmentManager fm = ((AppCompatActivity) open().getContext()).getSupportFragmentManager();
        fm.beginTransaction().remove(fm.findFragmentById(android.R.id.content)).commitNow();
        // This waitFor only lets three seconds pass, giving the reply time to arrive after the
        // fragment is gone. The test passes if nothing throws.
        long end = System.currentTimeMillis() + 3000;
        waitFor("the reply", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void userWithoutBookingsSeesNotFoundAndGoBackLeaves() {
        // token-e102 gets a reply with no bookings, so the error row offers Go Back, which
        // finishes the host.
        saveToken("token-e102", 3600);
        View root = open();
        waitForReply(root);
        assertEquals("Bookings Not Found!", text(root, R.id.bugText));
        assertEquals("Go Back", text(root, R.id.retryText));
        assertEquals(View.GONE, root.findViewById(R.id.viewPager).getVisibility());
        root.findViewById(R.id.retryText).performClick();
        assertTrue(((Activity) root.getContext()).isFinishing());
    }

    @Test
    public void serverErrorShowsItsLabelAndGoBack() {
        saveToken("token-e101", 3600);
        // Cons.BASE_URL is static. Pointing it at a path the server lacks yields a ServerError and
        // its label.
        Cons.BASE_URL = api.base + "/missing";
        View root = open();
        waitForReply(root);
        assertEquals("Server Error!", text(root, R.id.bugText));
        assertEquals("Go Back", text(root, R.id.retryText));
        assertEquals(View.VISIBLE, root.findViewById(R.id.errorLinear).getVisibility());
    }

    @Test
    public void volleyCallSendsTokenAndSortsReplies() {
        // outcome holds one string per call. getAndSet(null) clears it so the next wait sees only
        // the next call's result.
        AtomicReference<String> outcome = new AtomicReference<>();
        CallBack record = new CallBack() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                outcome.set("data " + response.optJSONArray("data").length());
            }

            @Override
            public void onSuccessJsonArrayResponse(JSONArray response) {
                outcome.set("array");
            }

            @Override
            public void onVolleyError(VolleyError error, String type, int requestCode) {
                outcome.set(type + " " + requestCode);
            }

            @Override
            public void onTokenExpire() {
                outcome.set("token expired");
            }
        };
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        String url = Cons.BASE_URL + "/user/bookings";

        saveToken("token-e101", 3600);
        // The query becomes ?filter=all. "data 2" means a JSON object reply whose data array holds
        // two bookings.
        new VolleyManager(ctx).makeGetCall(ctx, url, Collections.singletonMap("filter", "all"), record);
        waitFor("bookings", () -> outcome.get() != null);
        assertEquals("data 2", outcome.getAndSet(null));

        // An unknown token draws a 401, which VolleyManager sends to onTokenExpire.
        saveToken("wrong", 3600);
        new VolleyManager(ctx).makeGetCall(ctx, url, null, record);
        waitFor("401", () -> outcome.get() != null);
        assertEquals("token expired", outcome.getAndSet(null));

        // With the server stopped no connection can be made, giving "No Connection!" with 0, the
        // value of Request.Method.GET.
        api.stop();
        new VolleyManager(ctx).makeGetCall(ctx, url, null, record);
        waitFor("no server", () -> outcome.get() != null);
        assertEquals("No Connection! 0", outcome.get());
    }

    @Test
    public void wifiOnlyDeviceCountsAsOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile info is removed and wifi is set connected, so isInternetOn has to return true
        // from wifi alone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(new ConnectivityUtils().isInternetOn(RuntimeEnvironment.getApplication()));
    }
}
