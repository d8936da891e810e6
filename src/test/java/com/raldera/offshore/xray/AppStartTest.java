package com.raldera.offshore.xray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: Android creates the application, then launches the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    static MainActivity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Every device has an ANDROID_ID (the banner's test-device id is made from it); Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c0ffee0d1a2b4");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Lets the main thread run what is due within the given time: animations, posted callbacks. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void homeScreenShowsDrawnIcons() throws Exception {
        MainActivity activity = start();
        idle(1000);
        for (int id : new int[] {R.id.app_image_camera_icon, R.id.app_image_gallary_icon}) {
            View icon = ((FrameLayout) activity.findViewById(id)).getChildAt(0);
            assertEquals(MainActivity.dpi[100], icon.getWidth());
            assertEquals(MainActivity.dpi[100], icon.getHeight());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void tapBesideCameraIconFliesOutThenAsksForPhoto() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.top_holder).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idle(1000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backHidesBannerAndLeaves() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_add).getVisibility());
        assertTrue(activity.isFinishing());
    }
}
