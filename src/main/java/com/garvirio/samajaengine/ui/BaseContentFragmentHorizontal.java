/*
 * Fragment base for the horizontal content screen: it inflates fragment_content_horizontal without
 * attaching it to the container and reaches the application-wide items holder through its host
 * activity.
 */
package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.tools.ItemsHolder;
import com.rj.itemengine.R;

/**
 * Base fragment that inflates the horizontal content layout.
 */
public class BaseContentFragmentHorizontal extends Fragment{

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_horizontal, container, false);
    }

    public ItemsHolder getItemsHolder() {
        return SamajaApplication.getItemsHolder(getActivity());
    }
}
