/*
 * Base for dialogs that wait for a network connection and then call the subclass's
 * onInternetAvailable. It creates an untitled dialog and prepares a connectivity broadcast
 * receiver in onCreate. The receiver is registered on the activity in onResume and unregistered in
 * onPause, so it listens only while the dialog is resumed. onViewCreated also checks the current
 * connection once, since no broadcast arrives if the network was already up. Both paths can fire,
 * so onInternetAvailable may be called more than once.
 */
package com.garvirio.samajaengine.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.garvirio.samajaengine.tools.ConnectionManager;

public abstract class WaitingForInternetBaseDialog extends BaseDialogFragment {

    private IntentFilter networkStateChangedFilter;
    private BroadcastReceiver networkStateIntentReceiver;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver must exist before onResume registers it.
        initConnectivityDetector();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ConnectionManager.isNetworkAvailable(getActivity())) {
            onInternetAvailable();
        }
    }

    private void initConnectivityDetector() {
        networkStateChangedFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStateIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equals(ConnectivityManager.EXTRA_NO_CONNECTIVITY))) {
                    // Only a connected or connecting network triggers the callback; a lost
                    // connection is ignored.
                    NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    if (currentNetworkInfo != null && currentNetworkInfo.isConnectedOrConnecting()) {
                        onInternetAvailable();
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; the matching unregister in onPause keeps registrations
        // balanced across each pause and resume.
        getActivity().registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(networkStateIntentReceiver);
        super.onPause();
    }

    /**
     * Called on the main thread, from the initial check and from each matching broadcast, possibly
     * several times.
     */
    abstract void onInternetAvailable();
}
