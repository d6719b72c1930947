/*
 * Image helpers: tagging an image URL with a "ts" query parameter, stamping centered text onto a
 * drawable resource, and writing a bitmap to a PNG file in app storage. The helpers are
 * independent and share no state apart from the query parameter name.
 */
package es.braratra.sdosproject.inditexcms.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final String TIMESTAMP_PARAM_URL = "ts";

    public static String addTimestamp(String imageUrl, String timestamp) {
        Uri uri = Uri.parse(imageUrl);

        // avoid changing the url if there is another timestamp,
        // otherwise bitmap will be reloaded as it is treated as another url for that image
        if (!TextUtils.isEmpty(uri.getQueryParameter(TIMESTAMP_PARAM_URL))) {
            return imageUrl;
        }

        if (TextUtils.isEmpty(timestamp)) {
            // A null or empty timestamp is replaced by the current time in milliseconds, so each
            // such call produces a different URL.
            timestamp = String.valueOf(System.currentTimeMillis());
        }

        // Appends rather than replaces, so "img.png?w=2" with timestamp "123" becomes
        // "img.png?w=2&ts=123".
        return uri.buildUpon()
                .appendQueryParameter(TIMESTAMP_PARAM_URL, timestamp)
                .toString();
    }

    public static Bitmap drawTextToBitmap(Context ctx, int resImage, String text) {
        // Defaults the text color to a near-black gray.
        return drawTextToBitmap(ctx, resImage, Color.rgb(5, 5, 5), text);
    }

    public static Bitmap drawTextToBitmap(Context ctx, int resImage, int color, String text) {
        Resources resources = ctx.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resImage);


        // The copy made below is what is drawn on and returned.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if(bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(color);
        // text size in pixels
        paint.setTextSize((int) (14 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // x centers the text box horizontally, and y, the text baseline, places the box about
        // halfway down; a 100x50 bitmap with 40x10 text bounds gives x 30 and y 30.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2;

        canvas.drawText(text, x, y, paint);

        return bitmap;
    }

    public static Uri saveBitmapToCacheDir(Context context, Bitmap bitmap, String fileName) {
        FileOutputStream fos = null;
        Uri resourceUri = null;
        try {
            // The file goes into the app's internal files directory, and an existing file with the
            // same name is overwritten.
            File file = new File(context.getFilesDir(), fileName);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            resourceUri = Uri.fromFile(file);
        } catch (Throwable e) {
            Log.e(BitmapUtils.class.getName(), "CMS_ERROR", e);
        } finally {
            try {
                // Runs whether or not writing succeeded, so the stream is released on both paths.
                if (fos != null) fos.close();
            } catch (IOException e) {
                Log.e(BitmapUtils.class.getName(), "CMS_ERROR", e);
            }
        }
        return resourceUri;
    }
}
