/*
 * Checks sharing the fact in view as an image and saving it to the gallery. confirmShare taps the
 * share icon and confirms the dialog that follows. The tests then read the chosen intent and the
 * file it points to, or the error dialog. Saving starts from drawer row 2 and is polled through
 * the latest toast.
 */
package com.garvirio.samajaengine;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.ui.ErrorDialog;
import com.garvirio.samajaengine.ui.ShareConfirmDialog;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a fact and saving it to the gallery, on the facts pager.
 */
public class ShareTest extends AppTest {

    @Test
    public void shareButtonConfirmsThenSharesAnImageOfTheFact() {
        start();
        ActivityPaid facts = start();
        // The current fact is read before sharing because the image's file name is built from its
        // id.
        Item fact = facts.getItemsHolder().getCurrentItem();
        confirmShare(facts);

        Intent send = chosen(facts);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream URI's path is opened as a file so that its name, ending in the fact id and
        // ".jpg", and its non-empty length can be checked.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("самая_нужная_книга_" + fact.id + ".jpg", image.getName());
        assertTrue(image.length() > 0);
        assertEquals(facts.getString(R.string.app_share_message), send.getStringExtra(Intent.EXTRA_TEXT));
        // After sharing, no dialog is left open.
        assertNull(dialog(facts));
    }

    @Test
    public void shareShowsTheErrorDialogWhenNoImageCanBeMade() throws Exception {
        start();
        ActivityPaid facts = start();
        // A plain file in place of the cache folder leaves the image nowhere to be written.
        File cache = app.getExternalCacheDir();
        // Both steps must succeed, or the failure below would not come from the blocked folder.
        assertTrue(cache.delete() && cache.createNewFile());
        confirmShare(facts);

        assertTrue(dialog(facts) instanceof ErrorDialog);
        // When no image can be made, only the error dialog shows and no activity is started.
        assertNull(nextStarted(facts));
    }

    @Test
    public void saveToGalleryWritesTheFactImageAndToasts() {
        start();
        ActivityPaid facts = start();
        Item fact = facts.getItemsHolder().getCurrentItem();
        ListView drawer = facts.findViewById(R.id.left_drawer);
        drawer.getAdapter().getView(2, null, drawer).performClick();
        // The image is drawn on a worker thread, which takes about a second here.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle();
        }

        // The toast must be the saved message, not merely any toast that ended the loop.
        assertEquals(facts.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());
        // The saved image is looked up by name in a folder under external storage, again named
        // after the fact id.
        File saved = new File(Environment.getExternalStorageDirectory(), "Факты/самая_нужная_книга_" + fact.id + ".jpg");
        assertTrue(saved.length() > 0);
    }

    /**
     * Expects the share icon to open ShareConfirmDialog as the current dialog; the cast fails if
     * any other dialog is shown.
     */
    private void confirmShare(ActivityPaid facts) {
        content(facts).getView().findViewById(R.id.shareImageView).performClick();
        settle();
        ShareConfirmDialog confirm = (ShareConfirmDialog) dialog(facts);
        confirm.getDialog().findViewById(R.id.bt_submit).performClick();
        settle();
    }
}
