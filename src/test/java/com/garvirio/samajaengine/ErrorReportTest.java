/*
 * Covers the database error path and crash-report logging. A folder where the database file
 * belongs makes opening fail; the failure is logged with a "Data error" throwable under the
 * crash-report tag and an error dialog appears, whose report button starts a mail chooser. A
 * second test checks that Timber lines reach the same tag.
 */
package com.garvirio.samajaengine;

import android.content.Intent;
import android.util.Log;

import com.garvirio.samajaengine.ui.ErrorDialog;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The database error, and logging to the crash-report tree.
 */
public class ErrorReportTest extends AppTest {

    @Test
    public void unopenableDatabaseOffersABugReportMail() {
        // A folder at the database's path cannot be opened as a database.
        assertTrue(app.getDatabasePath("facts.db").mkdirs());
        ActivityPaid activity = start();
        ErrorDialog error = (ErrorDialog) dialog(activity);
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.throwable != null && "Data error".equals(log.throwable.getMessage())));

        // The chooser wraps a SENDTO intent addressed to the developer address from resources,
        // with the database-error subject followed by a fixed suffix.
        error.getDialog().findViewById(R.id.bt_report_bug).performClick();
        Intent mail = chosen(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{activity.getString(R.string.developer_email)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.db_error_mail_subject) + ": Факты (5.2)",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void timberLinesGoToTheCrashReportTree() {
        // Logged at error level with a format argument, the line arrives under the crash-report
        // tag at INFO level, prefixed with the tag, formatted, and ending in the text null.
        Timber.tag("Facts").e("no fact %d", 7);
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.type == Log.INFO && log.msg.equals("Facts: no fact 7 null")));
    }
}
