/*
 * Checks the home screen's ad paths: the banner container ll_add with and without a network, the
 * camera tap when the remove_ad flag is set, and the interstitial held in MyApplication. Each test
 * starts the app through AppStartTest.start, and an ad load reports on the main looper, succeeding
 * only while a connected network is active.
 */
package com.raldera.offshore.xray;

import static com.raldera.offshore.xray.AppStartTest.idle;
import static com.raldera.offshore.xray.AppStartTest.noNetwork;
import static com.raldera.offshore.xray.AppStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import com.raldera.offshore.xray.Notification.MyApplication;
import com.raldera.offshore.xray.Notification.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner, the interstitial and the remove-ads flag. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerShowsOnceAnAdArrivesAndNotWithoutNetwork() throws Exception {
        assertEquals(View.VISIBLE, start().findViewById(R.id.ll_add).getVisibility());
        // With no active network the ad load fails, and the banner area is expected to be gone on
        // the next start.
        noNetwork();
        assertEquals(View.GONE, start().findViewById(R.id.ll_add).getVisibility());
    }

    @Test
    public void removedAdsHideBannerAndCameraOpensAtOnce() throws Exception {
        // The flag is written with commit so it is on disk before start() reads it; the camera
        // intent is then expected straight away, with no interstitial in between.
        RuntimeEnvironment.getApplication().getSharedPreferences("Inapp_Purchase", 0).edit()
                .putBoolean(SharedPreferenceManager.REMOVE_AD, true).commit();
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_add).getVisibility());
        activity.findViewById(R.id.app_image_camera_icon).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void loadedInterstitialRunsPendingActionWhenClosedAndLoadsAgain() throws Exception {
        MainActivity activity = start();
        assertTrue(MyApplication.interstitial.isLoaded());
        // With flag set to 0, the action expected to run once the interstitial closes is opening
        // About_Us.
        activity.flag = 0;
        activity.showInterstitial();
        assertFalse(MyApplication.interstitial.isLoaded());
        // show() only posts the close callback, so nothing starts until idle(0) runs it, and by
        // then a fresh load is also expected to have completed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(0);
        assertEquals(About_Us.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyApplication.interstitial.isLoaded());
    }
}
