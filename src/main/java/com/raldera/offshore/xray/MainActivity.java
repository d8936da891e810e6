/*
 * Runs the start screen: two drawn buttons open either the camera or the image picker, sometimes
 * after a full-screen ad, and a popup menu leads to the about screen or the language list. A click
 * stores the chosen action in flag. showInterstitial and the ad listener set in onResume read flag
 * to run that action either at once or after the ad closes. The camera writes into a MediaStore
 * entry whose URI is kept in imageUri across recreation. onActivityResult passes that URI, or the
 * picked one, to Show_Image_Activity with a source code of 1 or 2, and ads are skipped wherever
 * the remove-ad preference is set.
 */
package com.raldera.offshore.xray;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopbots.technology.AppChecker;
import com.raldera.offshore.xray.LangaugeClasses.LanguageListActivity;
import com.raldera.offshore.xray.Notification.MyApplication;
import com.raldera.offshore.xray.Notification.SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import draw.icon.app.Camera_Icon;
import draw.icon.app.Gallary_Icon;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Cleared by flyOut so repeat taps during the exit animation are ignored; flyIn sets it back
     * on each onStart.
     */
    private boolean click_status = true;
    private Animation animation;
    private RelativeLayout top_holder;
    private RelativeLayout bottom_holder;
    public static Context MainContext;
    public static AdRequest adRequest;
    /**
     * Lookup table from dp to pixels for 0 to 1000 dp, filled by setdpi and read statically; for
     * example dpi[100] sizes both icons.
     */
    public static int[] dpi;


    private RelativeLayout About_Button;
    RelativeLayout menuView;


    //camera icon
    Camera_Icon camera_icon;
    FrameLayout app_image_camera_icon;
    ImageView app_image_draw_camera_icon;
    public static FrameLayout.LayoutParams app_image_camera_icon_layoutparams;

    Gallary_Icon gallary_icon;
    FrameLayout app_image_gallary_icon;
    ImageView app_image_draw_gallary_icon;
    public static FrameLayout.LayoutParams app_image_gallary_icon_layoutparams;

    LinearLayout ll_add;
    AppChecker appChecker;
    private FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout llrecommendedapp;
    /**
     * Backing list for recommendedApp_adapter; set_recommendedapp fills it once from resources.
     */
    public ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist = new ArrayList<RecommendedApp_Arraylist>();
    public RecyclerView recyclerview_recommendedapp;
    public RecommendedApp_Adapter recommendedApp_adapter;
    String recommended_appname[];
    String recommended_appicon[];
    String recommended_applink[];

    SharedPreferences sp_inapp;
    SharedPreferences.Editor editor_inapp;
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output URI so onActivityResult can still open or delete it after the
        // activity was recreated.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("id", "2");
        bundle.putString("MainActivity", "Slider Frame");
        mFirebaseAnalytics.logEvent("Main_Screen", bundle);

        sharedPreferenceManager=new SharedPreferenceManager(this);

        appChecker = new AppChecker(this);

        top_holder = findViewById(R.id.top_holder);
        bottom_holder = findViewById(R.id.bottom_holder);


        // Shared statically, so it holds the application and not this activity.
        MainContext = getApplicationContext();

        RateThisApp.onStart(MainActivity.this);

        //if the condition is satisfied, "Rate this app" dialog will be shown
        RateThisApp.showRateDialogIfNeeded(this,R.style.MyAlertDialogStyle2);


        // setdpi must run before the icon setup below, which reads dpi[100] for their size.
        float density = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        setdpi(density);

        About_Button = findViewById(R.id.about_button);
        menuView = findViewById(R.id.menuistem);

        llrecommendedapp = findViewById(R.id.ll_recommendedapp);
        recyclerview_recommendedapp = findViewById(R.id.recyclerview_recommendedapp);
        set_recommendedapp(recyclerview_recommendedapp);

        sp_inapp = getSharedPreferences("Inapp_Purchase", MODE_PRIVATE);
        editor_inapp = sp_inapp.edit();


        app_image_camera_icon = findViewById(R.id.app_image_camera_icon);
        // Each icon is drawn in code: an anonymous ImageView calls the icon's draw on its canvas
        // after the normal image drawing, inside a 100 dp square centred in its frame.
        camera_icon = new Camera_Icon(dpi[100], dpi[100], 0, 0);
        app_image_draw_camera_icon = new ImageView(getBaseContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                camera_icon.draw(canvas);
            }
        };
        app_image_camera_icon_layoutparams = new FrameLayout.LayoutParams(dpi[100], dpi[100]);
        app_image_camera_icon_layoutparams.gravity = Gravity.CENTER;
        app_image_draw_camera_icon.setLayoutParams(app_image_camera_icon_layoutparams);
        app_image_camera_icon.addView(app_image_draw_camera_icon);

        app_image_gallary_icon = findViewById(R.id.app_image_gallary_icon);
        gallary_icon = new Gallary_Icon(dpi[100], dpi[100], 0, 0);
        app_image_draw_gallary_icon = new ImageView(getBaseContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                gallary_icon.draw(canvas);
            }
        };
        app_image_gallary_icon_layoutparams = new FrameLayout.LayoutParams(dpi[100], dpi[100]);
        app_image_gallary_icon_layoutparams.gravity = Gravity.CENTER;
        app_image_draw_gallary_icon.setLayoutParams(app_image_gallary_icon_layoutparams);
        app_image_gallary_icon.addView(app_image_draw_gallary_icon);

        About_Button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        About_Button.setBackgroundColor(getResources().getColor(R.color.button_transparent));
                        break;
                    case MotionEvent.ACTION_UP:
                        showPopup(menuView);
                        About_Button.setBackgroundColor(Color.TRANSPARENT);
                        break;
                }

                return true;
            }

        });


//Ad Setup
        ll_add = findViewById(R.id.ll_add);
        // When ads are removed the banner row is hidden and no request is made.
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_add.setVisibility(LinearLayout.GONE);
        } else {
            loadAd();
        }

//Camera Click Listener
        app_image_camera_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the branch so showInterstitial, or the ad close handler later, knows
                // to open the camera.
                flag = 1;

                double r = Math.random();
                // Picks 1 to 4 evenly, so about half the taps take the ad path: r = 0.6 gives
                // (int)2.4 + 1 = 3 and shows the ad, while r = 0.1 gives 1 and opens the camera
                // directly.
                int random = (int) (r * 4) + 1;
                System.out.println("random =" + random);

                if (random == 2 || random == 3){
                    showInterstitial();
                }
                else{
                    displayCamera();
                }
            }
        });

//Gallery Click Listener
        app_image_gallary_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same split as the camera button, with flag 2 selecting the gallery.
                flag = 2;
                double r = Math.random();
                int random = (int) (r * 4) + 1;
                System.out.println("random =" + random);

                if (random == 2 || random == 3){
                    showInterstitial();
                }
                else{
                    displayGallery();
                }
            }
        });
    }

    //recommendedApp_start

    private void set_recommendedapp(RecyclerView recyclerView) {

        // Horizontal list; the adapter is attached while the list is empty, the loop below fills
        // the shared list, and notifyDataSetChanged then redraws it.
        LinearLayoutManager recommendedApp_layout_manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(recommendedApp_layout_manager);
        recommendedApp_adapter = new RecommendedApp_Adapter(this, recommendedApp_arraylist);
        recyclerView.setAdapter(recommendedApp_adapter);

        recommended_appname = getResources().getStringArray(R.array.recommended_app_name);
        recommended_appicon = getResources().getStringArray(R.array.recommended_app_image);
        recommended_applink = getResources().getStringArray(R.array.recommended_app_link);

        // The three resource arrays are parallel and matched by index; the loop length comes from
        // the name array, so the image and link arrays need at least as many entries.
        for (int i = 0; i < recommended_appname.length; i++) {
            recommendedApp_arraylist.add(new RecommendedApp_Arraylist(recommended_appname[i], recommended_applink[i], recommended_appicon[i]));
        }
        recommendedApp_adapter.notifyDataSetChanged();
    }
    ////recommendedApp_end

    public void showPopup(View v) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(MainActivity.this, R.style.CustomPopupTheme);
        // The themed wrapper styles the menu; its items come from menu_main and it opens anchored
        // to the given view.
        PopupMenu popup = new PopupMenu(wrapper, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        popup.show();
    }

    /**
     * Routes the about entry through showInterstitial with flag 0, which opens About_Us at once or
     * after the ad closes.
     */
    public void aboutUsOpen(MenuItem v) {
            flag = 0;
           showInterstitial();
    }

    public void langList(MenuItem v) {
        Intent intent = new Intent(getBaseContext(), LanguageListActivity.class);
        // With CLEAR_TOP, if a LanguageListActivity is already in the task, the activities above
        // it are closed instead of another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }



    // Load Global Ad Start
    private void loadAd() {
        // Checked here as well as in onCreate, so a direct call to loadAd never requests a banner
        // once ads are removed.
        if(sharedPreferenceManager.get_Remove_Ad()){
            ll_add.setVisibility(LinearLayout.GONE);
        }else {
            // Loading adView.
            AdView adView = this.findViewById(R.id.adView);
            String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The device's Android ID is hashed and upper-cased to form its test-device ID, which
            // is used only when the test_ad string resource equals "1".
            final String deviceId = md5(android_id).toUpperCase();
            if (getResources().getString(R.string.test_ad).equals("1")) {
                adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice(deviceId)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            adView.loadAd(adRequest);
            // The banner row becomes visible only after an ad arrives and is hidden again on a
            // failed load.
            adView.setAdListener(new AdListener() {
                // Called when an ad is received.
                @Override
                public void onAdLoaded() {
                    ll_add.setVisibility(LinearLayout.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    Log.i("my", "error ");
                    ll_add.setVisibility(LinearLayout.GONE);
                }
            });
        }
    }

    /**
     * Returns the MD5 of the string's bytes in the default charset as 32 lowercase hex digits, or
     * an empty string if MD5 is unavailable.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns negative bytes positive; toHexString drops leading
                // zeros, so byte 0x0A gives "a" and the loop pads it to "0a" to keep two digits
                // per byte.
                String s = Integer.toHexString(bytes[i] & 0xFF);
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    @Override
    protected void onStart() {
        // Turns off the window transition so only flyIn's holder animations are seen; flyIn also
        // re-enables clicks when returning from another screen.
        overridePendingTransition(0, 0);
        flyIn();
        super.onStart();
    }

    /**
     * Fills dpi[i] with i times the screen density, truncated: at density 2.75, dpi[100] is 275;
     * at 0.75, dpi[1] would be 0 and is raised to 1 so a 1 dp size never becomes zero pixels.
     */
    private void setdpi(float density) {
        dpi = new int[1001];
        for (int i = 0; i <= 1000; i++) {
            dpi[i] = (int) (i * density);
        }
        if (dpi[1] < 1) {
            dpi[1] = 1;
        }
    }

    @Override
    protected void onStop() {
        overridePendingTransition(0, 0);
        super.onStop();
    }

    int flag; //flag gives us value 1 is camera click and  2  is gallery click and 0 is about us button click

    // Gallery button pressed
    public void startGallery(View view) {
        // Plays the exit animation and then calls displayGallery by name through callMethod;
        // renaming that method breaks this silently, since callMethod ignores lookup failures.
        flyOut("displayGallery");
    }

    // Camera button pressed
    public void startCamera(View view) {
        flyOut("displayCamera");
    }

    private void displayGallery() {
        // Opens the system picker for JPEG images only when external storage reports mounted; the
        // result returns with request code 1.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/jpeg");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(photoPickerIntent, 1);
        } else {
            Toaster.make(getApplicationContext(), R.string.no_media);
        }
    }

    private void flyIn() {
        click_status = true;
        animation = AnimationUtils.loadAnimation(this, R.anim.holder_top);
        top_holder.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom);
        bottom_holder.startAnimation(animation);
    }

    /**
     * The listener is set only on the bottom holder's animation, and the named action starts when
     * that one ends.
     */
    private void flyOut(final String method_name) {
        if (click_status) {
            click_status = false;
            animation = AnimationUtils.loadAnimation(this, R.anim.holder_top_back);
            top_holder.startAnimation(animation);
            animation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_back);
            bottom_holder.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callMethod(method_name);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }


    // Finishes the activity or invokes the named no-argument method by reflection
    private void callMethod(String method_name) {
        // "finish" is handled directly so the closing transition can be disabled first.
        if (method_name.equals("finish")) {
            this.overridePendingTransition(0, 0);
            this.finish();
        } else {
            try {
                // Looks only at methods declared on the runtime class itself; any lookup or
                // invocation error is swallowed, so a wrong name does nothing.
                Method method = this.getClass().getDeclaredMethod(method_name);
                method.invoke(this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the banner, then finishes with no transition before the default back handling
        // runs.
        ll_add.setVisibility(LinearLayout.GONE);
        callMethod("finish");
        super.onBackPressed();
    }

    // Show camera
    private Uri imageUri;

    private void displayCamera() {
        // A new MediaStore entry is created first and its URI passed as EXTRA_OUTPUT, so the
        // camera app writes the full picture there; request code 0 marks the camera in
        // onActivityResult.
        imageUri = getOutputMediaFile();
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePicture, 0);
    }

    private Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        values.put(MediaStore.Images.Media.DESCRIPTION, "www.photoapp.example");
        // Only title and description are set; the image content is written later by whoever
        // receives the returned URI.
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * source is 1 for camera and 2 for gallery, sent as extra "e1" with the image URI as data;
     * this activity then finishes without a transition, so the new screen replaces it.
     */
    private void displayPhotoActivity(int source) {
        Intent intent = new Intent(getApplicationContext(), Show_Image_Activity.class);
        intent.putExtra("e1", source);
        intent.setData(imageUri);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera URI, which onCreate reads back from the bundle.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Camera results are handled whatever the result code: success opens the photo, while
        // cancel or failure hands the unused MediaStore entry to UriToUrl.deleteUri.
        if (requestCode == 0) {
            try {
                if (resultCode == RESULT_OK) {
                    displayPhotoActivity(1);
                } else {
                    UriToUrl.deleteUri(getApplicationContext(), imageUri);
                }
            } catch (Exception e) {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }

        } else if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                // Gallery results are used only on RESULT_OK; a null intent throws here and ends
                // in the not-found toast.
                imageUri = imageReturnedIntent.getData();
                displayPhotoActivity(2);
            } catch (Exception e) {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        }
    }


    /**
     * Runs the action chosen by flag, showing the interstitial first when one is ready. With ads
     * removed, the action runs at once. If the ad is shown, the action waits for onAdClosed in the
     * listener set by onResume; if no ad is ready, a load is requested once the network responds
     * and the action runs right away.
     */
    public void showInterstitial() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            if (flag == 0) {
                Intent i = new Intent(MainActivity.this, About_Us.class);
                startActivity(i);
            } else if (flag == 1) {
                displayCamera();
            } else if (flag == 2) {
                displayGallery();
            }
        } else {
            if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded()) {
                MyApplication.interstitial.show();
            } else {//other wise we loaded
                // A new load starts only when none is already running, so requests do not overlap.
                if(!MyApplication.interstitial.isLoading()){
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }
                        @Override
                        public void onNoResponse() {

                        }
                    });
                }

                if (flag == 0) {
                    Intent i = new Intent(MainActivity.this, About_Us.class);
                    startActivity(i);
                } else if (flag == 1) {
                    displayCamera();
                } else if (flag == 2) {
                    displayGallery();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Preloads the shared interstitial once a network check succeeds, but only when it is
        // neither loaded nor loading.
        if(!sharedPreferenceManager.get_Remove_Ad()){
            if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoaded() && !MyApplication.interstitial.isLoading()){
                ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                    @Override
                    public void onResponseObtained() {
                        MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    }
                    @Override
                    public void onNoResponse() {

                    }
                });
            }

        }

        if (!sharedPreferenceManager.get_Remove_Ad()) {
            // Installed on every resume so the shared ad object calls back into this activity
            // instance. Closing an ad loads the next one and then runs the action stored in flag;
            // a failed load retries after a network check when no load is running.
            MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    if (flag == 0) {
                        Intent i = new Intent(MainActivity.this, About_Us.class);
                        startActivity(i);
                    } else if (flag == 1) {
                        displayCamera();
                    } else if (flag == 2) {
                        displayGallery();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoading()) {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                               MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                            }
                            @Override
                            public void onNoResponse() {
                            }
                        });
                    }
                }
            });
        }
    }
}
