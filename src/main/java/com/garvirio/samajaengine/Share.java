package com.garvirio.samajaengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rj.itemengine.R;

import java.io.File;

/**
 * Share and mail intents, each started through a chooser.
 */
public class Share {

    public static void shareApp(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startChooser(context, intent, null);
    }

    /**
     * Mail to the developer's address with the given subject; title heads the chooser.
     */
    public static void shareMail(Context context, String title, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.developer_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startChooser(context, intent, title);
    }

    /**
     * Shares the JPEG at imagePath as a file URI, with subject and text.
     */
    public static void shareItem(Activity activity, String imagePath, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(activity, intent, null);
    }

    private static void startChooser(Context context, Intent intent, CharSequence title) {
        Intent chooser = Intent.createChooser(intent, title);
        // Starting from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
