package com.example.id.afc_india.parent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose view is the layout that the subclass names in getContentResId.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getContentResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentResId(), container, false);
    }
}
