/*
 * Renders an item as a shareable JPEG and returns its absolute path, or null on failure.
 * generateImage looks up the item's drawable by name and falls back to defImage. It places the
 * image on a white canvas 10% wider than the image and lays out the item's HTML content below it
 * in the asset font. It then writes the bitmap to an album folder on external storage when save is
 * true, or to the app's cache otherwise. Saved files are also handed to the media scanner.
 */
package com.garvirio.samajaengine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.garvirio.samajaengine.dataStructures.Item;

import java.io.File;
import java.io.FileOutputStream;

import timber.log.Timber;

public class ImageTools {

    private static final String FONT_PATH = "fonts/font.ttf";

    public static String generateImage(Context context, Item item, boolean save, String album, String prefix, int defImage) {
        Bitmap image;
        Bitmap composedImage;
        if (context == null || item == null || album == null || prefix == null) {
            Timber.e("Cant generate image: " + context + " " + item + " " + album + " " + prefix);
            return null;
        }
        Resources res = context.getResources();
        int resourceId;
        if (item.image != null)
            resourceId = res.getIdentifier(
                    item.image, "drawable", context.getPackageName()
            );
        else resourceId = 0;
        try {
            image = BitmapFactory.decodeResource(res, resourceId);
            if (image == null)
                image = BitmapFactory.decodeResource(res, defImage);
        } catch (Exception e) {
            Timber.e(e, "Cant generate image");
            return null;
        }

        // Margins derive from the width. For a 400 px wide image, w is 440, textX and bitmapX are
        // both 20, and the text wraps in 400 px. The matrix shifts the image 20 right and 20 down.
        Matrix myMatrix = new Matrix();
        int padding = 20;
        int imageWidth = image.getWidth();
        int w = (int) (imageWidth * 1.1);
        int textX = (w - imageWidth) / 2;
        int bitmapX = (w / 2) - (imageWidth / 2);

        int h = padding + image.getHeight();
        myMatrix.postTranslate(bitmapX, textX);
        Typeface face = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTypeface(face);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(25);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        StaticLayout mTextLayout = new StaticLayout(Html.fromHtml(item.content), mTextPaint, w - textX * 2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int wtext = (w - imageWidth) / 2;
        // Take a 300 px image and 100 px of text: h starts at 320, htext becomes 440 and the final
        // height is 460. The image spans 20 to 320, the text 340 to 440, and 20 px stay blank
        // below.
        int htext = h + mTextLayout.getHeight() + textX;
        h = htext + textX;
        Canvas canvas = new Canvas();

        composedImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(composedImage);
        // Fills the canvas with opaque white first, so transparent parts of the drawable show a
        // white background.
        canvas.drawARGB(255, 255, 255, 255);

        canvas.save();
        canvas.drawBitmap(image, myMatrix, null);
        canvas.translate(wtext, htext - mTextLayout.getHeight());
        mTextLayout.draw(canvas);
        canvas.restore();
        canvas.save();

        Utils.trimCache(context);
        String sdpath;
        if (save)
            sdpath = Environment.getExternalStorageDirectory().toString();
        else {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null)
                cacheDir = context.getCacheDir();
            sdpath = cacheDir.getAbsolutePath();
        }
        File myDir = new File(sdpath + "/" + album);
        myDir.mkdirs();
        String fname = prefix + item.id + ".jpg";
        File file = new File(myDir, fname);
        // Any earlier file for the same item id is removed, so each album and prefix holds at most
        // one image per item.
        if (file.exists()) file.delete();
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            composedImage.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
        } catch (Exception e) {
            Timber.e(e, "generate Image");
            return null;
        }

        // Only saved images are scanned, so they show up in media listings; cache copies are not.
        // The bitmap is recycled after writing and must not be used again.
        if (save)
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
        composedImage.recycle();

        return file.getAbsolutePath();
    }
}
