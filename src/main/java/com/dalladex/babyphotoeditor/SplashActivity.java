/*
 * Shows a full-screen splash that tries to display one interstitial before moving on to
 * MainActivity. onCreate loads the ad and schedules a SplashDelayRunnable 4000 ms later; onRestart
 * does the same after showing an already loaded ad or, if none has been displayed, requesting a
 * new one. The flags resumed, adOpened, adLoaded and adDisplayed are shared between lifecycle
 * methods and ad callbacks. An opened ad makes onResume call goToMain, and a close without an open
 * makes onAdClosed call it. goToMain acts only while this app is the top task.
 */
package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.sticker.SplashDelayRunnable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * True from creation and on each onResume; cleared by onPause, by a show() in onAdLoaded and
     * by goToMain.
     */
    public boolean resumed = true;
    public boolean adOpened = false;
    public boolean adLoaded = false;
    public boolean adDisplayed = false;
    public InterstitialAd interstitialAd;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // When the launcher starts this activity on top of a task that already exists, it
            // finishes at once, so the existing task shows instead of a second splash.
            if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            } else {
                setContentView(R.layout.activity_splash);
                handler=new Handler();
                System.out.println("^^^^^^@@@@@   onCreate before intent"+resumed);

                MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
                loadAd();
                handler.postDelayed(new SplashDelayRunnable(this),4000);
            }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        System.out.println("^^^^^^@@@@@   onRestart is handler "+resumed);

        // A loaded ad is shown at once if this app is on top. Otherwise a new request is made only
        // while no ad has been displayed, so a shown ad is never requested again on restart.
        if(adLoaded && interstitialAd!=null){
            if(!isOtherAppOnTop(this) )
                interstitialAd.show();
        }else if(!adDisplayed){
            loadAd();
        }
        handler.postDelayed(new SplashDelayRunnable(this),4000);
    }

    public void loadAd(){
        // Each call builds a fresh InterstitialAd, replacing the earlier one and its listener;
        // adLoaded is not reset here, so it stays true after any earlier load.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID");
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        AdRequest adRequest = requestBuilder.build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded=true;
                if(!isOtherAppOnTop(SplashActivity.this)) {
                        // resumed is false between onPause and onResume and after the first show()
                        // call here, so show() runs at most once per resume.
                        if(!resumed){
                            System.out.println("^^^^^^@@@@@   onAdLoaded is adopened true "+resumed);
                        }else{
                            if(interstitialAd.isLoaded()) {
                                System.out.println("^^^^^^@@@@@   onAdLoaded add is showing " + resumed);
                                interstitialAd.show();
                                adDisplayed = true;
                                resumed=false;
                            }
                        }
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

                // adOpened is consumed by onResume, which resets it and calls goToMain.
                adOpened=true;

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // With adOpened still set, navigation is left to onResume; otherwise the close
                // itself moves on to MainActivity.
                if(adOpened){
                    System.out.println("^^^^^^@@@@@   onAdClosed is adopened true "+resumed);
                }else {
                    System.out.println("^^^^^^@@@@@   onAdClosed is adopened false "+resumed);
                    goToMain();
                }

            }




        });
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed=false;
        if(handler!=null)
            handler.removeMessages(0);
        System.out.println("^^^^^^@@@@@   onPause "+resumed);

    }

    @Override
    public void onResume() {
        // resumed is set before the adOpened check so that goToMain can clear it again when it
        // navigates.
        resumed=true;
        System.out.println("^^^^^^@@@@@   onResume  "+resumed);

            if(adOpened){
                adOpened=false;
                goToMain();
            }
        super.onResume();
    }

    public boolean isOtherAppOnTop(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Only the top task is examined; an empty list counts as this app being on top.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (!list.isEmpty() && !(list.get(0).topActivity.getPackageName().equals(context.getPackageName()))){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Navigation is skipped while another app is on top; setting resumed to false first stops
     * later show() calls in the load callback.
     */
    public void goToMain(){
        if(!isOtherAppOnTop(this)){
            Intent intent=new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            resumed=false;
            finish();
        }
    }
}
