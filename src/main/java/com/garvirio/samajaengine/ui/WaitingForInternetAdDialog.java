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
    private final Handler handler = new Handler();

    public static WaitingForInternetAdDialog newInstance(@NonNull final Runnable runnable) {
        WaitingForInternetAdDialog fragment = new WaitingForInternetAdDialog();
        // Must be non-null, since runRunnable calls it without a check.
        fragment.runnable = runnable;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated by the system has lost its action, so there is nothing to wait for.
        if (runnable == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_waiting_for_internet_ad, null, true);
        Button button = dialogView.findViewById(R.id.bt_cancel);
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
            // Runs the action only once, after a one second delay, then closes the dialog, unless
            // the dialog is destroyed first
            handler.postDelayed(() -> {
                runnable.run();
                dismiss();
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
