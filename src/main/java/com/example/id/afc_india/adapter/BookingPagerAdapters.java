/*
 * Supplies the booking pager's pages, building an UpcomingBookingFragment from
 * MyBookingsFragment.upcomingList at position 0 and a CompleteBookingFragment from
 * MyBookingsFragment.completedList at position 1. The lists are read from those static fields when
 * getItem runs, not passed in. Attached fragments are tracked by position in a SparseArray for
 * getRegisteredFragment. getItemPosition returns POSITION_NONE, so notifyDataSetChanged drops
 * every page and rebuilds it through getItem from the lists as they are then.
 */
package com.example.id.afc_india.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.example.id.afc_india.MyBookingsFragment;
import com.example.id.afc_india.fragment.CompleteBookingFragment;
import com.example.id.afc_india.fragment.UpcomingBookingFragment;

public class BookingPagerAdapters extends FragmentStatePagerAdapter {

    private Context myContext;
    /**
     * Each holds the most recently built fragment for its position and is reassigned every time
     * getItem runs for that position.
     */
    private UpcomingBookingFragment upcomingBookingFragment;
    private CompleteBookingFragment completeFragment;
    /**
     * Used only as the page count; positions other than 0 and 1 get null from getItem.
     */
    private int totalTabs;
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public BookingPagerAdapters(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // return fragment based on position
        switch (position) {
            case 0:
                upcomingBookingFragment = new UpcomingBookingFragment(MyBookingsFragment.upcomingList);
                return upcomingBookingFragment;
            case 1:
                completeFragment = new CompleteBookingFragment(MyBookingsFragment.completedList);
                return completeFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Recorded after the superclass resolves the fragment, which may be restored from saved
        // state rather than built by getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cleared before the superclass destroys the page, so getRegisteredFragment then returns
        // null for that position.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
