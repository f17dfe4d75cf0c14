/*
 * Asks the user to confirm a share: submit calls BaseActivity.shareItem with the host activity and
 * then dismisses, while cancel only dismisses.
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

import com.rj.itemengine.R;

public final class ShareConfirmDialog extends BaseDialogFragment {

    private Unbinder unbinder;

    public static ShareConfirmDialog newInstance() {
        return new ShareConfirmDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_share_confirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_cancel)
    void onCancelButtonClick() {
        dismiss();
    }

    @OnClick(R.id.bt_submit)
    void onSubmitButtonClick() {
        // Sharing runs before dismiss, while getActivity still returns the host.
        BaseActivity.shareItem((BaseActivity) getActivity());
        dismiss();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
