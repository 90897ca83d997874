/*
 * Supplies pager pages from the two DashboardPojo lists given to the constructor: position 0 shows
 * the first list in an UpcomingBookingFragment, and position 1 shows the second in a
 * CompleteBookingFragment. It keeps a SparseArray of the fragments currently attached. The array
 * is filled in instantiateItem and cleared in destroyItem, so getRegisteredFragment can reach a
 * live page. getItemPosition reports every page as unchanged, so the pager keeps existing
 * fragments instead of rebuilding them.
 */
package com.example.id.afc_india.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.example.id.afc_india.fragment.CompleteBookingFragment;
import com.example.id.afc_india.fragment.UpcomingBookingFragment;
import com.example.id.afc_india.pojo.DashboardPojo;

import java.util.ArrayList;

public class BoardingPagerAdapters extends FragmentStatePagerAdapter {
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    private Context myContext;
    /**
     * Reported as the page count, while getItem builds only positions 0 and 1 and returns null for
     * any other position.
     */
    int totalTabs;
    public ArrayList<DashboardPojo> bpDataArrayList;
    public ArrayList<DashboardPojo> dpDataArrayList;

    public BoardingPagerAdapters(Context context, FragmentManager fm, int totalTabs, ArrayList<DashboardPojo> bpDataArrayList, ArrayList<DashboardPojo> dpDataArrayList) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.bpDataArrayList = bpDataArrayList;
        this.dpDataArrayList = dpDataArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        // return fragment based on position
        switch (position) {
            case 0:

                return new UpcomingBookingFragment(bpDataArrayList);
            case 1:

                return new CompleteBookingFragment(dpDataArrayList);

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
        // The superclass returns either a fragment from getItem or one restored from saved state;
        // recording it here covers both, which getItem alone would not.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass destroys the page, so getRegisteredFragment returns null
        // for that position afterwards.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position whose fragment is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_UNCHANGED;
    }
}
