/*
 * Lists upcoming bookings with the same flow as the completed-bookings screen. The list passes
 * through the arguments Bundle, onCreate restores it, and onCreateView binds the views and fills
 * them. The only difference is the message shown when the list is null or empty.
 */
package com.example.id.afc_india.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.id.afc_india.R;
import com.example.id.afc_india.adapter.MyBookingAdapter;
import com.example.id.afc_india.parent.BaseFragment;
import com.example.id.afc_india.pojo.DashboardPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpcomingBookingFragment extends BaseFragment {


    /**
     * This is the Bundle copy after onCreate, not the caller's instance, once arguments exist.
     */
    private List<DashboardPojo> mList;
    private RecyclerView mRecyclerView;
    private MyBookingAdapter bookingAdapter;
    private LinearLayout errorLinear;
    private TextView bugText;

    /**
     * Used when Android recreates the fragment; onCreate takes the list back from the arguments
     * that the other constructor sets.
     */
    public UpcomingBookingFragment() {

    }
    public UpcomingBookingFragment(List<DashboardPojo> mList) {
        this.mList=mList;
        Bundle args = new Bundle();
        // This needs a Serializable List implementation, or the cast fails. Each DashboardPojo is
        // itself Serializable.
        args.putSerializable("mList", (Serializable) mList);
        setArguments(args);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_bookings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no "mList" entry exists, this yields null, and the empty message is shown.
            mList = (List<DashboardPojo>) getArguments().getSerializable("mList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = v.findViewById(R.id.mrecyclerview);
        errorLinear= v.findViewById(R.id.errorLinear);
        bugText= v.findViewById(R.id.bugText);
        // This needs the view fields assigned just above, or setAdapter hits null views.
        setAdapter();
        return v;
    }



    /**
     * This builds a new adapter every time, so a later call shows the list as it is then.
     */
    public void setAdapter() {
        List<DashboardPojo> shown = new ArrayList<>();
        if (mList != null) {
            // Reverses a copy, so the caller's list keeps its order and every display shows the same.
            shown.addAll(mList);
            Collections.reverse(shown);
        }
        // The empty check uses mList rather than the copy, but both hold the same number of items.
        if (mList != null && mList.size() > 0) {
            bookingAdapter = new MyBookingAdapter(getActivity(), shown);
            mRecyclerView.setAdapter(bookingAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setVisibility(View.VISIBLE);
            errorLinear.setVisibility(View.GONE);
        }
        else
        {
            mRecyclerView.setVisibility(View.GONE);
            errorLinear.setVisibility(View.VISIBLE);
            bugText.setText("There are no upcoming Trips!");
        }
    }
}
