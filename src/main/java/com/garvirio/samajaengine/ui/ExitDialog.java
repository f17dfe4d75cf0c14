/*
 * Asks in a title-less dialog whether to leave the app, with its buttons bound through
 * ButterKnife. Submit dismisses the dialog, finishes the activity and ends the process. Cancel
 * dismisses it and, when the content frame shows MainFragment, saves UNREAD as the current
 * category with shuffling on and opens a new ContentFragmentHorizontal. The binding made in
 * onCreateView is released in onDestroyView.
 */
package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.dataStructures.Category;
import com.rj.itemengine.R;

public final class ExitDialog extends BaseDialogFragment {

    private Unbinder unbinder;

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_exit, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_cancel)
    void onCancelButtonClick() {
        dismiss();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // On any other screen, cancel only closes the dialog.
        if (fragment instanceof MainFragment) {
            BaseActivity activity = (BaseActivity) getActivity();
            SamajaApplication.saveCurrentCategory(getActivity(), Category.UNREAD);
            SamajaApplication.saveIsShuffled(getActivity(), true);
            activity.openFragment(ContentFragmentHorizontal.newInstance());
        }
    }

    @OnClick(R.id.bt_submit)
    void onSubmitButtonClick() {
        exit();
    }

    private void exit() {
        // Without an attached activity nothing happens, not even dismiss.
        if (getActivity() != null) {
            dismiss();
            getActivity().finish();
            // System.exit(0) ends the whole process right after finish, rather than leaving it
            // running.
            System.exit(0);
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
