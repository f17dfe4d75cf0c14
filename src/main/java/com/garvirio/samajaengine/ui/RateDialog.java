/*
 * Shows a rate-the-app dialog with a submit button and a not-now button, in two modes set by
 * isPopup. Submit dismisses the dialog and opens the app store page at once if the network is up;
 * otherwise it hands that action to a dialog that waits for a connection. Not now and the back key
 * both go through postponeRateDialog, which in popup mode asks BaseActivity to set up the rate
 * prompt again before dismissing. isPopup is kept in the saved state, so a recreated dialog keeps
 * its mode.
 */
package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvirio.samajaengine.Consts;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.Utils;
import com.garvirio.samajaengine.storagemanager.StorageManager;
import com.garvirio.samajaengine.tools.ConnectionManager;
import com.rj.itemengine.R;

public final class RateDialog extends BaseDialogFragment {

    /**
     * False when opened from the rate menu tile. When true, touching outside does not close the
     * dialog, and postponing sets the prompt up again.
     */
    private boolean isPopup;
    private Unbinder unbinder;

    public static RateDialog newInstance(boolean isPopup) {
        RateDialog rateDialog = new RateDialog();
        rateDialog.isPopup = isPopup;
        return rateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system rebuilds the dialog with the no-arg constructor, so without this restore
        // isPopup would reset to false.
        if (savedInstanceState != null) {
            isPopup = savedInstanceState.getBoolean("isPopup");
        }
        if (isPopup) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Returning false leaves the key unconsumed, so the normal back handling still goes ahead.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                postponeRateDialog();
            }
            return false;
        });

        View view = inflater.inflate(R.layout.dialog_recommend_app, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_submit)
    void onRecommendAppClicked() {
        if (getActivity() != null) {
            // Dismissed first. The runnable keeps the activity because it may run later, from the
            // waiting dialog, when this dialog has none.
            dismiss();
            final BaseActivity activity = (BaseActivity) getActivity();
            Runnable launchPlayStoreRunnable = () -> {
                if (!activity.isFinishing()) {
                    StorageManager storageManager = SamajaApplication.getStorageManager(activity);
                    // RATED is stored only when the store is actually launched.
                    storageManager.saveBoolean(Consts.RATED, true);
                    Utils.launchPlayStore(activity, activity.getPackageName());
                }
            };
            // Without a connection, the same runnable goes to WaitingForInternetAdDialog, which
            // runs it once the network comes up.
            if (ConnectionManager.isNetworkAvailable(getActivity())) {
                launchPlayStoreRunnable.run();
            } else {
                ((BaseActivity) getActivity()).showDialog(WaitingForInternetAdDialog.newInstance(launchPlayStoreRunnable));
            }
        }

    }

    @OnClick(R.id.bt_cancel)
    void onNotNowClicked() {
        postponeRateDialog();
    }

    /**
     * Sets the prompt up again only in popup mode; a dialog opened from the menu just closes.
     */
    private void postponeRateDialog() {
        if (isPopup && getActivity() != null) {
            ((BaseActivity) getActivity()).initRateDialog();
        }
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreateView under the same key.
        outState.putBoolean("isPopup", isPopup);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

}
