/*
 * Drives the two photo sources on the home screen and the viewer they lead to. The camera tap is
 * expected to send ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT row. A cancelled result deletes that
 * row, and an OK result opens Show_Image_Activity with source 1. The gallery tap sends
 * ACTION_GET_CONTENT for image/jpeg when storage is mounted, and an OK result opens the viewer
 * with source 2 and the picked uri. Missing data, removed storage and an unreadable uri are each
 * expected to end in a toast.
 */
package com.raldera.offshore.xray;

import static com.raldera.offshore.xray.AppStartTest.idle;
import static com.raldera.offshore.xray.AppStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Camera, gallery and the photo viewer, from the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    private static Intent tap(MainActivity activity, int icon) {
        activity.findViewById(icon).performClick();
        // idle(0) runs anything the click posted before the started intent is read.
        idle(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertViewer(Intent viewer, int source, Uri uri) {
        assertEquals(Show_Image_Activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(source, viewer.getIntExtra("e1", 0));
        assertEquals(uri, viewer.getData());
    }

    @Test
    public void cameraPhotoOpensViewerAndCancelDeletesRow() throws Exception {
        MainActivity activity = start();
        Intent capture = tap(activity, R.id.app_image_camera_icon);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // receiveResult hands the result back to the activity as if the camera had returned it.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // Exactly that row, and no other, is expected to be deleted.
        assertEquals(Collections.singletonList(row), shadowOf(activity.getContentResolver()).getDeletedUris());

        capture = tap(activity, R.id.app_image_camera_icon);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The viewer is expected to get the same uri the camera was told to write to.
        assertViewer(shadowOf(activity).getNextStartedActivity(), 1, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void galleryPickIsShownSampledToFreeMemory() throws Exception {
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2048×1024 picture is 8 MB at 4 bytes a pixel, and its 2:1 ratio stays exact under any
        // power-of-two sample size up to 1024.
        Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // The gallery path is expected to require mounted external storage before it opens the
        // picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = start();
        // A new stream is supplied on each open, which the viewer needs because it reads the uri
        // twice, once for bounds and once to decode.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        Intent picker = tap(activity, R.id.app_image_gallary_icon);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/jpeg", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertViewer(viewer, 2, photo);

        Show_Image_Activity shown = Robolectric.buildActivity(Show_Image_Activity.class, viewer).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.show_image)).getDrawable()).getBitmap();
        // The decoded bitmap has to fit within the free-memory limit that the viewer used to
        // choose its sample size.
        assertTrue(bitmap.getByteCount() <= MemoryManagement.free(shown) * 1024 * 1024);
        // A width-to-height ratio of 2 shows that sampling kept the aspect ratio.
        assertEquals(2, bitmap.getWidth() / bitmap.getHeight());
    }

    @Test
    public void missingPickUnreadableImageOrNoStorageShowMessages() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = start();
        // An OK result with no data intent is expected to show the error_img_not_found toast.
        shadowOf(activity).receiveResult(tap(activity, R.id.app_image_gallary_icon), Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());

        // With storage removed, the gallery tap is expected to show no_media instead of opening
        // the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(activity, R.id.app_image_gallary_icon);
        assertEquals(activity.getString(R.string.no_media), ShadowToast.getTextOfLatestToast());

        // No stream is registered for this uri, so opening it fails and the viewer is expected to
        // show the toast and finish.
        Intent unreadable = new Intent().setData(Uri.parse("content://media/external/images/media/404"));
        Show_Image_Activity viewer = Robolectric.buildActivity(Show_Image_Activity.class, unreadable).setup().get();
        assertTrue(viewer.isFinishing());
        assertEquals(activity.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
    }
}
