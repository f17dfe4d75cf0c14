/*
 * Dialog fragment base that, after normal DialogFragment setup, logs at error level through Timber
 * each time a dialog is created.
 */
package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import timber.log.Timber;

/**
 * Base dialog fragment that logs its creation.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.e("Dialog created");
    }
}
