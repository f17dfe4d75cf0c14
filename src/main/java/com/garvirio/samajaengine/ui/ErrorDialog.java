/*
 * Shows a title-less dialog for a data error. While its view is built, it records the free
 * external storage space and a "Data error" exception with Crashlytics. The report-bug button
 * hands an email subject to Share.shareMail. The subject's text comes from the string resource id
 * that newInstance(int) puts in the arguments, or from R.string.report_bug when no arguments were
 * set.
 */
package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.garvirio.samajaengine.Share;
import com.rj.itemengine.BuildConfig;
import com.rj.itemengine.R;

public final class ErrorDialog extends BaseDialogFragment {
    /**
     * Bundle key under which the email subject's string resource id is stored.
     */
    private static final String EMAIL_SUBJECT_RES = "emailSubjectRes";

    public static ErrorDialog newInstance() {
        return new ErrorDialog();
    }

    public static ErrorDialog newInstance(int emailSubjectStringRes) {
        Bundle args = new Bundle();
        args.putInt(EMAIL_SUBJECT_RES, emailSubjectStringRes);

        ErrorDialog errorDialog = new ErrorDialog();
        errorDialog.setArguments(args);
        return errorDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is removed before the view is returned, because a window accepts
        // feature requests only before its content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_db_error, container, false);
        Button submitBt = view.findViewById(R.id.bt_report_bug);
        submitBt.setOnClickListener(clickedView -> {
            openReportBugWindow();
        });
        // Runs on each view creation, so recreating the dialog logs the space and the exception
        // again.
        Crashlytics.setLong("Free space", Environment.getExternalStorageDirectory().getFreeSpace());
        Crashlytics.logException(new IllegalStateException("Data error"));
        return view;
    }

    private void openReportBugWindow() {
        String reportBug = getEmailSubject();
        // The subject is the resolved text, ": ", the app name and the version name in parentheses.
        String messageSubject = reportBug + ": " + getString(R.string.app_name) + " (" + BuildConfig.VERSION_NAME + ")";
        Share.shareMail(getContext(), reportBug, messageSubject);
    }

    private String getEmailSubject() {
        Bundle arguments = getArguments();
        // The inner default covers arguments without the key; the no-argument newInstance never
        // sets arguments, so the outer check falls back to report_bug.
        return arguments == null ? getString(R.string.report_bug) : getString(arguments.getInt(EMAIL_SUBJECT_RES, R.string.report_bug));
    }
}
