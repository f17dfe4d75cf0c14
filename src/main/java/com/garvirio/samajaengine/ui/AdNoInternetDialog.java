/*
 * Shows an untitled dialog with two buttons. One only dismisses. The other dismisses and opens a
 * store page for a fixed package: right away when a network is available, or otherwise through
 * WaitingForInternetAdDialog, which is handed the launch as a runnable.
 */
package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvirio.samajaengine.Utils;
import com.garvirio.samajaengine.tools.ConnectionManager;
import com.rj.itemengine.R;

public class AdNoInternetDialog extends BaseDialogFragment {

    private Unbinder unbinder;

    public static AdNoInternetDialog newInstance() {
        return new AdNoInternetDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ad_no_internet, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_cancel) void onNotNowButtonClick() {
        dismiss();
    }

    @OnClick(R.id.bt_submit) void onRecommendButtonClick() {
        // The activity is taken now: the runnable may run later, after this dialog is gone.
        BaseActivity mainActivity = (BaseActivity)getActivity();
        Runnable purchaseRunnable = () -> {
            if(mainActivity != null) Utils.launchPlayStore(mainActivity, "com.garvirio.samajanuznajaknyga.paid");
        };

        // Without a host nothing happens. The dialog is dismissed before either path, so it does
        // not stay behind the store or the waiting dialog.
        if(mainActivity != null) {
            dismiss();
            // The same runnable serves both paths, so the store launch is written in one place.
            if(ConnectionManager.isNetworkAvailable(mainActivity)) purchaseRunnable.run();
            else mainActivity.showDialog(WaitingForInternetAdDialog.newInstance(purchaseRunnable));
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

}
