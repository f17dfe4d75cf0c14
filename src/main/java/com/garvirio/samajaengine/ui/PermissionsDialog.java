package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.garvirio.samajaengine.tools.permissionsmanager.PermissionsManager;
import com.rj.itemengine.R;

/**
 * Explains why the storage permission is needed and asks for it. Not cancelable, since the
 * activity shows nothing else until the permission is granted.
 */
public final class PermissionsDialog extends BaseDialogFragment {

    public static PermissionsDialog newInstance() {
        return new PermissionsDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be requested before the content is set, hence before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_permissions, container, false);
        Button submitBt = view.findViewById(R.id.bt_submit);
        // The dialog stays up; a grant restarts the activity, a denial leaves it for the next try.
        submitBt.setOnClickListener(clickedView -> PermissionsManager.requestPermissions(getActivity()));
        return view;
    }
}
