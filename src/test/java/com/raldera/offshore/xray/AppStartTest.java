/*
 * Starts the app the way the launcher would and checks what the home screen shows and does: the
 * drawn icons, the recommended strip, the rating prompt, a tap beside the camera icon and the back
 * button. Its static helpers are shared by the other test classes. start builds whatever activity
 * the manifest marks as the launcher and casts it to MainActivity. idle moves the paused main
 * looper forward by a span of time. noNetwork removes the active network so that ad loads fail.
 */
package com.raldera.offshore.xray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: Android creates the application, then launches the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    static MainActivity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Every device has an ANDROID_ID (the banner's test-device id is made from it); Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a3c0ffee0d1a2b4");
        // The launcher class is read from the manifest rather than named here, so the cast fails
        // if MainActivity stops being the launch target.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible, so the returned activity is already on screen.
        return (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Lets the main thread run what is due within the given time: animations, posted callbacks. */
    static void idle(long millis) {
        // Time on the main looper moves only when told, and idleFor advances the clock and runs
        // every task that falls due, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes getActiveNetworkInfo return null, which AdRequest.load
        // treats as no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeScreenShowsDrawnIcons() throws Exception {
        MainActivity activity = start();
        // A second of queued main-thread work is run before the icon sizes are read.
        idle(1000);
        for (int id : new int[] {R.id.app_image_camera_icon, R.id.app_image_gallary_icon}) {
            View icon = ((FrameLayout) activity.findViewById(id)).getChildAt(0);
            // Each icon's first child is expected to be dpi[100] pixels wide and high.
            assertEquals(MainActivity.dpi[100], icon.getWidth());
            assertEquals(MainActivity.dpi[100], icon.getHeight());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The rendered screen is written to target/home-screen.png; the NATIVE graphics mode on
        // the class is what makes drawing produce real pixels.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void recommendedStripListsAppsAndOpensLink() throws Exception {
        MainActivity activity = start();
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.recyclerview_recommendedapp);
        // The strip is expected to hold one child view per name in recommended_app_name.
        assertEquals(activity.getResources().getStringArray(R.array.recommended_app_name).length, strip.getChildCount());
        // Row 1 is expected to be named Sky Camera, and tapping it should view the link at index 1
        // of recommended_app_link.
        assertEquals("Sky Camera", ((TextView) strip.getChildAt(1).findViewById(R.id.recommended_app_name)).getText().toString());
        strip.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(activity.getResources().getStringArray(R.array.recommended_app_link)[1], open.getDataString());
    }

    @Test
    public void ratePromptComesOnTheLaunchThatMeetsBothThresholdsAndRateNowEndsIt() throws Exception {
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences(RateThisApp.PREFS, 0);
        long eightDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8);
        rate.edit().putInt(RateThisApp.LAUNCH_TIMES, 8).putLong(RateThisApp.INSTALL_DATE, eightDaysAgo).commit();
        start();
        rate.edit().putLong(RateThisApp.INSTALL_DATE, eightDaysAgo + TimeUnit.DAYS.toMillis(2)).commit();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        rate.edit().putLong(RateThisApp.INSTALL_DATE, eightDaysAgo).commit();
        MainActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Rate now is expected to open the store page for the app's own package.
        assertEquals("market://details?id=com.raldera.offshore.xray", shadowOf(activity).getNextStartedActivity().getDataString());
        start();
        // Rate now stored the opt-out, so a further start shows no new dialog and the latest
        // dialog is still the same one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapBesideCameraIconFliesOutThenAsksForPhoto() throws Exception {
        MainActivity activity = start();
        // The tap on top_holder, beside the icon, starts nothing at once; the capture intent is
        // expected only after a second on the looper.
        activity.findViewById(R.id.top_holder).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idle(1000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backHidesBannerAndLeaves() throws Exception {
        MainActivity activity = start();
        // Back is expected to hide the banner area and finish the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_add).getVisibility());
        assertTrue(activity.isFinishing());
    }
}
