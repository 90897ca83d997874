/*
 * Shows the signed-in user's bookings in two tabs, Upcoming and Complete, and reloads them from
 * the server each time the fragment resumes. onResume calls getBooking, which checks connectivity
 * and the stored token before getAllBookings sends a GET through VolleyManager. The success
 * callback maps each element of the response's data array into a DashboardPojo and passes the list
 * to setAdapter. setAdapter splits the list into the static upcomingList and completedList, then
 * installs the pager adapter and links tabs and pages. On empty data, a parse failure or a network
 * error, the pager is hidden and the error panel shows a message with a Go Back action.
 */
package com.example.id.afc_india;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.id.afc_india.Util.ConnectivityUtils;
import com.example.id.afc_india.Util.TimeIgnoringComparator;
import com.example.id.afc_india.adapter.BookingPagerAdapters;
import com.example.id.afc_india.pojo.DashboardPojo;
import com.example.id.afc_india.services.Cons;
import com.example.id.afc_india.services.VolleyManager;
import com.example.id.afc_india.services.callback.CallBack;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBookingsFragment extends Fragment implements View.OnClickListener{

    /**
     * Holds the bookings from the latest response. getAllBookings replaces it with a new empty
     * list before each request, and the success callback fills it.
     */
    public List<DashboardPojo> mList;
    private LinearLayout errorLinear;
    private AVLoadingIndicatorView mProgressBar;
    private TextView bugText, retryText;
    public  ViewPager viewPager;
    public  TabLayout tabLayout;
    /**
     * These lists are static, so they belong to the class rather than to one fragment instance.
     * setAdapter rebuilds both on every call.
     */
    public  static List<DashboardPojo> upcomingList,completedList;
    private ConstraintLayout parent,parent_layout;

    private SessionManager sessionManager;

    private VolleyManager volleyManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        parent = view.findViewById(R.id.parent);
        // This uses the same view id as parent, so both fields point at one layout. parent_layout
        // is the anchor for showSnackBar(String).
        parent_layout = view.findViewById(R.id.parent);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        errorLinear = view.findViewById(R.id.errorLinear);
        mProgressBar = view.findViewById(R.id.mProgressBar);
        bugText = view.findViewById(R.id.bugText);
        retryText = view.findViewById(R.id.retryText);

        sessionManager = new SessionManager(getActivity());
        volleyManager = new VolleyManager(getActivity());

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Call Api
                mProgressBar.setVisibility(View.VISIBLE);
                errorLinear.setVisibility(View.GONE);
                // The button's label decides the action. Matching ignores case, so the "ReTry"
                // label set by getBooking also reloads. "Go Back", set after an empty or failed
                // load, leaves the screen instead.
                if(retryText.getText().toString().equalsIgnoreCase("Retry")){
                    getBooking();
                }else {
                    if(retryText.getText().toString().equalsIgnoreCase("Go Back")){
                        getActivity().onBackPressed();
                    }
                }
            }
        });
        setFont(parent);
        // These two tabs fix the page count, because setPagerAdapter passes
        // tabLayout.getTabCount() to the adapter.
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.addTab(tabLayout.newTab().setText("Complete"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setInlineLabel(true);
        return view;
    }

    private void setLayoutVisibility(boolean status){
        if(status){

        }else {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs on every resume, so coming back to the screen refreshes the bookings.
        getBooking();
    }

    private boolean getToken(){
        String token = sessionManager.getToken();
        long tokenExpire = sessionManager.getTokenExpires();
        // A token is valid only when it is non-empty and its expiry, in seconds since the epoch,
        // is still later than now. For example, an expiry of 1000 passes at 999 s and fails at
        // 1000 s.
        if(token != null && (token.length() > 0 && tokenExpire > (int)(System.currentTimeMillis()/1000))){
            return true;
        }else
            return false;
    }

    /**
     * Returns true when the comparator orders the parsed date before the current calendar, which
     * marks the booking completed. Any exception returns false, so that booking counts as
     * upcoming.
     */
    private boolean getDateStatus(DashboardPojo model){
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd h:mm a");
            Date date = simpleDateFormat.parse("");
            calendar.setTime(date);
            TimeIgnoringComparator comparator = new TimeIgnoringComparator();
            int result = comparator.compare(calendar,Calendar.getInstance());
            if(result<0){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    public void setAdapter(){
        // mList is reversed, split, and each half reversed again, so both tabs keep the server's
        // order. For example, server order A,B,C with only B completed reverses to C,B,A. The
        // split gives upcoming C,A and completed B, and these reverse back to A,C and B.
        Collections.reverse(mList);
        // Fresh lists are made on every call so that a reload does not append to the previous
        // split.
        upcomingList = new ArrayList<>();
        completedList = new ArrayList<>();
        if(mList != null && mList.size() > 0){
            viewPager.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            errorLinear.setVisibility(View.GONE);
            for (DashboardPojo m : mList){
                if(getDateStatus(m)){
                    completedList.add(m);
                }else {
                    upcomingList.add(m);
                }
            }
            Collections.reverse(completedList);
            Collections.reverse(upcomingList);
            setPagerAdapter();
        }else {
            viewPager.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            errorLinear.setVisibility(View.VISIBLE);
            // Sets the label that the retry handler maps to leaving the screen.
            retryText.setText("Go Back");
            bugText.setText("Bookings Not Found!");
        }
    }

    private void setPagerAdapter(){
        // The adapter gets the activity's fragment manager and the number of tabs, which is two.
        BookingPagerAdapters adapters = new BookingPagerAdapters(getActivity(),getActivity().getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapters);
        viewPager.setOffscreenPageLimit(0);
        // Old listeners are cleared because this runs after every successful load. Without the
        // clearing, each reload would stack another pair of sync listeners.
        viewPager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        // Swiping pages updates the selected tab, and the tab listener below moves the pager,
        // which keeps the two in step.
        viewPager.addOnPageChangeListener(new
                TabLayout
                        .TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setFont(View view) {
    }

    private void setTitle(String title){
    }


    public boolean isNetworkAvailable() {
        return ConnectivityUtils.isNetworkAvailable(getActivity());
    }

    public void showSnackBar( String msg) {
        // The snackbar is anchored on parent_layout, so onCreateView must already have run.
        final Snackbar snackBar = Snackbar.make(parent_layout, msg, Snackbar.LENGTH_LONG);
        snackBar.setAction("CLOSE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackBar.dismiss();
            }
        }).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

    }

    public void getBooking(){
        // With a valid token, this starts the request and switches to the loading state. Without
        // one, it shows the login prompt, whose ReTry label reruns this method.
        if(isNetworkAvailable()){

            if(getToken()){
                getAllBookings();
                setLayoutVisibility(true);
                viewPager.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                errorLinear.setVisibility(View.GONE);
            }else {
                viewPager.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                errorLinear.setVisibility(View.VISIBLE);
                bugText.setText("Please Login First!");
                retryText.setText("ReTry");
            }
        }else {
            setLayoutVisibility(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    public void showSnackBar( View view,String text) {

        final Snackbar snackBar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        snackBar.setAction("CLOSE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackBar.dismiss();
            }
        }).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

    }

    public void getAllBookings(){
        // Requests all bookings. The response object must hold a data array with one booking per
        // element.
        String url = Cons.BASE_URL+"/user/bookings?filter=all";
        mList = new ArrayList<>();
        volleyManager.makeGetCall(getActivity(), url,null, new CallBack() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {
                // The callback can arrive after the fragment is detached, when view and activity
                // calls would fail, so it returns early.
                if(!isAdded()){
                    return;
                }
                ObjectMapper mapper = new ObjectMapper();
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0; i < jsonArray.length(); i++) {
                        // Jackson re-serializes each element and binds it to DashboardPojo. If any
                        // element fails with an IOException, the whole list is dropped and the
                        // error panel is shown.
                        DashboardPojo model = mapper.readValue(jsonArray.getJSONObject(i).toString(),DashboardPojo.class);
                        mList.add(model);
                    }
                    setAdapter();
                } catch (JSONException e) {
                    // Both failure branches show the exception text in a dialog and in the error
                    // panel, with Go Back as the action.
                    okDialogue(e.toString());
                    e.printStackTrace();
                    viewPager.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    errorLinear.setVisibility(View.VISIBLE);
                    retryText.setText("Go Back");
                    bugText.setText(e.toString());
                    Log.d("checkLogin","inside error is "+e.toString());
                } catch (IOException e) {
                    okDialogue(e.toString());
                    e.printStackTrace();
                    viewPager.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    errorLinear.setVisibility(View.VISIBLE);
                    retryText.setText("Go Back");
                    bugText.setText(e.toString());
                    Log.d("checkLogin","inside error is "+e.toString());
                }
            }

            @Override
            public void onSuccessJsonArrayResponse(JSONArray jsonArray) {

            }

            @Override
            public void onVolleyError(VolleyError volleyError, String s, int i) {
                // Shows the message string that VolleyManager hands to the callback in the error
                // panel.
                viewPager.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                errorLinear.setVisibility(View.VISIBLE);
                retryText.setText("Go Back");
                bugText.setText(s);
            }

            @Override
            public void onTokenExpire() {

            }
        });
    }
    /**
     * Shows a dialog that cannot be cancelled. Only when the message equals "Please Login First!"
     * (ignoring case) does OK also start MainActivity.
     */
    void okDialogue(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        if(msg.equalsIgnoreCase("Please Login First!")){
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        builder.create().show();
    }
}
