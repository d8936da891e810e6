/*
 * Decodes the image named by the launching intent's uri and shows it, or shows a toast and closes
 * when the image can't be read. Decoding takes two passes over the content stream. The first pass
 * reads only the size, from which a sample size is chosen to fit the free memory reported by
 * MemoryManagement, and the second pass decodes at that size.
 */
package com.raldera.offshore.xray;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image at the intent's data uri; extra "e1" tells its source, 1 for camera, 2 for
 * gallery.
 */
public class Show_Image_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image);
        Bitmap bitmap = null;
        try {
            // Any exception from opening or decoding leaves bitmap null, so it ends in the same
            // toast and finish as an image that decodes to nothing.
            bitmap = decode(getIntent().getData());
        } catch (Exception e) {
        }
        if (bitmap == null) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            finish();
        } else {
            ((ImageView) findViewById(R.id.show_image)).setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes with the smallest power-of-two sample size that keeps the bitmap, at 4 bytes a
     * pixel, within MemoryManagement.free megabytes.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(uri, options);
        long limit = (long) (MemoryManagement.free(this) * 1024 * 1024);
        options.inSampleSize = 1;
        // For example, a 2048×1024 image with 4 MB free needs 8 MB at size 1 and 2 MB at size 2,
        // so the loop stops at 2 and decodes 1024×512; the first factor is cast to long so the
        // product is computed in long.
        while ((long) (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) * 4 > limit) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return read(uri, options);
    }

    private Bitmap read(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
