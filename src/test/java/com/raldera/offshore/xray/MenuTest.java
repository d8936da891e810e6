/*
 * Opens the popup behind about_button and picks an item by position, 0 for About us and 1 for
 * Language, then follows where each leads. The language test walks the whole chain: MainActivity
 * starts LanguageListActivity, a pick there starts a new MainActivity, and that activity's text is
 * checked in the picked language.
 */
package com.raldera.offshore.xray;

import static com.raldera.offshore.xray.AppStartTest.idle;
import static com.raldera.offshore.xray.AppStartTest.noNetwork;
import static com.raldera.offshore.xray.AppStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.xray.LangaugeClasses.LanguageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu button's popup: About us and Language. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static void pick(MainActivity activity, int item) {
        View menu = activity.findViewById(R.id.about_button);
        // The popup is opened by dispatching a raw touch down and up at (1,1) inside the button,
        // and idle(0) then runs any work those events posted before the popup is looked up.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
        // The popup's content is expected to be a ListView, taken from the application's most
        // recent popup window.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getChildAt(item), item, items.getItemIdAtPosition(item));
        idle(0);
    }

    @Test
    public void aboutUsOpensAboutScreenAlsoAfterCameraTap() throws Exception {
        noNetwork();
        MainActivity activity = start();
        activity.findViewById(R.id.app_image_camera_icon).performClick();
        // The capture intent is taken off the queue here, so the next started activity read below
        // is the one opened from the menu.
        shadowOf(activity).getNextStartedActivity();
        pick(activity, 0);
        assertEquals(About_Us.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languagePickBringsBackHomeScreenInIt() throws Exception {
        MainActivity activity = start();
        pick(activity, 1);
        LanguageListActivity languages = Robolectric.buildActivity(LanguageListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 of language_names is expected to be Español, and clicking it stores the code
        // at position 1 of language_codes.
        assertEquals("Español", ((TextView) list.getChildAt(1)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(languages).getNextStartedActivity()).setup().get();
        // The first child of about_button is expected to read Menú, which shows that the new home
        // screen used the switched resources.
        assertEquals("Menú", ((TextView) ((ViewGroup) home.findViewById(R.id.about_button)).getChildAt(0)).getText().toString());
    }
}
