package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rj.itemengine.R;

/**
 * Waits for connectivity, then runs the given action once and closes.
 */
public class WaitingForInternetAdDialog extends WaitingForInternetBaseDialog {

    private Runnable runnable;
    private boolean alreadyRan;

    public static WaitingForInternetAdDialog newInstance(@NonNull final Runnable runnable) {
        WaitingForInternetAdDialog fragment = new WaitingForInternetAdDialog();
        // Must be non-null, since runRunnable calls it without a check.
        fragment.runnable = runnable;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_waiting_for_internet_ad, null, true);
        Button button = (Button) dialogView.findViewById(R.id.bt_cancel);
        // Cancel closes the dialog without running the action.
        button.setOnClickListener(view -> dismiss());
        return dialogView;
    }


    @Override
    void onInternetAvailable() {
        runRunnable();
    }

    private void runRunnable() {
        // onInternetAvailable can fire both from onViewCreated and from repeated broadcasts, so
        // this flag keeps it to one run.
        if (!alreadyRan) {
            alreadyRan = true;
            // Runs the action only once, after a one second delay, then closes the dialog
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                runnable.run();
                dismiss();
            }, 1000);
        }
    }

}
