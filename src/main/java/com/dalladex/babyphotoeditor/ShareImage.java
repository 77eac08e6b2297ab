/*
 * Runs the result screen for a finished picture. It reads the image URI passed in the launching
 * intent and offers four actions: sharing to Facebook, sharing to Instagram, sharing through a
 * chooser, or setting the picture as wallpaper. When a network is connected it also loads a native
 * ad, shows or creates the interstitial kept in EditorApplication, and may open a rate-us dialog.
 * onCreate does everything in one pass: tint, network check, ads, view lookup, bitmap decode,
 * click handlers, then the dialog. onStop and onDestroy empty the cache directory and release the
 * bitmap, native ad, receiver and dialog.
 */
package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.sticker.EditorApplication;
import app.sticker.ShareImageAdFailListener;
import app.sticker.ShareImageAdListener;
import app.sticker.ShareImageAnimationListener;
import app.sticker.ShareImageCancelListener;
import app.sticker.ShareImageNativeAdListener;
import app.sticker.ShareImageRateListener;
import app.sticker.ShareImageSuggestionListener;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public class ShareImage extends AppCompatActivity {

    public ImageButton facebookButton;
    public ImageButton multipleButton;
    public ImageButton instagramButton;
    public ImageButton wallpaperButton;
    public Bitmap image;
    /**
     * Set in onCreate to whether the stored interstitial was already loaded on arrival; elsewhere
     * in this class it is only printed.
     */
    public boolean adShowing = false;

    public InterstitialAd interstitialAd;
    public Context context;
    public Dialog rateDialog;

    public String tempValue;
    public UnifiedNativeAd nativeAd;
    public SharedPreferences prefs;

    public CardView cardView;
    public LinearLayout buttonLayout;
    public TextView fileLocationTextView;

    /**
     * The rate dialog is skipped once the isFirstTime entry of the FirstTime preferences equals
     * this exact string, case included.
     */
    public String firstTimeClickedKey = "IsFirstTimeclicked";

    /**
     * Registered for AdLoadedNotification broadcasts while the screen was created online; it reads
     * the adLoaded extra and logs.
     */
    public BroadcastReceiver adLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean state =intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded ***********************");
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An unset value gives "", which matches no case of the switch below, so the strip keeps
        // its layout background.
        tempValue = prefs.getString("TempValue", "");

         cardView=(CardView)findViewById(R.id.card_view);
           // Starts invisible so it still takes up space; the offline branch below makes it GONE
           // so the space collapses too.
           cardView.setVisibility(View.INVISIBLE);

         buttonLayout=(LinearLayout)findViewById(R.id.buttonlayout);

       fileLocationTextView=(TextView)findViewById(R.id.fileLocationTextView);

        switch (tempValue) {
            case "frame":
                buttonLayout.setBackgroundResource(R.drawable.gradient3);
                break;
            case "bg":
                buttonLayout.setBackgroundResource(R.drawable.gradient1);
                break;
            case "customFrame":
                buttonLayout.setBackgroundResource(R.drawable.gradient2);
                break;
        }

        // The device counts as online if any reported network is CONNECTED; a null manager or null
        // list leaves it offline. The same check runs again before the rate dialog.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;

        if(manager != null) {
            NetworkInfo[] allnetworkinfo = manager.getAllNetworkInfo();
            if(allnetworkinfo != null) {
                for(int i = 0; i < allnetworkinfo.length; ++i) {
                    if(allnetworkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        available =  true;
                        break;
                    }
                }
            }
        }
         if(available) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

            // The native ad goes to ShareImageNativeAdListener, load failures go to
            // ShareImageAdFailListener, and any video in it starts muted.
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
            ShareImageNativeAdListener nativeAdListener = new ShareImageNativeAdListener(this);
            adLoaderBuilder.forUnifiedNativeAd(nativeAdListener);

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
            nativeOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions nativeAdOptions = nativeOptionsBuilder.build();
            adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

            ShareImageAdFailListener adFailListener = new ShareImageAdFailListener(this);
            adLoaderBuilder.withAdListener(adFailListener);

            AdLoader unifiedAdLoader = adLoaderBuilder.build();

            if (unifiedAdLoader != null) {
                unifiedAdLoader.loadAd(new AdRequest.Builder().build());
            }
            System.out.println("isadshowvalue................................................"+adShowing);

            // Only an ad created on an earlier visit can be shown here
            InterstitialAd sharedAd = EditorApplication.interstitialAd;
               // The first online visit creates the interstitial and stores it in
               // EditorApplication.interstitialAd, so later visits reuse it instead of requesting
               // another.
               if(sharedAd==null){
                   interstitialAd = new InterstitialAd(this);
                   interstitialAd.setAdUnitId("YOUR_SHARE_INTERSTITIAL_AD_UNIT_ID");
                   AdRequest.Builder requestBuilder = new AdRequest.Builder();
                   requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
                   AdRequest adRequest = requestBuilder.build();
                   // The listener is attached after loadAd is requested, and the ad is stored in
                   // EditorApplication at once, before it has loaded, which is why later visits
                   // still check isLoaded().
                   interstitialAd.loadAd(adRequest);
                   interstitialAd.setAdListener(new ShareImageAdListener(ShareImage.this));
                   EditorApplication.interstitialAd=interstitialAd;
               }

            // adShowing is true only when a stored ad exists and its isLoaded() check passes.
            if(sharedAd!=null && sharedAd.isLoaded()){
                adShowing=true;

                // The receiver is dropped here and registered again at the end of the online
                // branch; LocalBroadcastManager ignores unregistering a receiver it does not hold.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);

                // If the task lookup fails, this app is treated as the one on top, so show()
                // still runs.
                boolean isOtherAppOnTop=false;
                ActivityManager am = null;
                try {
                    am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    // Only the most recent task is inspected; an empty list counts as this app
                    // being on top.
                    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
                    if (!list.isEmpty() && !(list.get(0).topActivity.getPackageName().equals(getPackageName()))){
                        isOtherAppOnTop=true;
                    }
                } catch (Exception e) {
                    isOtherAppOnTop=false;
                }
                if(!isOtherAppOnTop)
                    sharedAd.show();
            }else{
                adShowing=false;
                System.out.println("######################################");
            }

            // Registered on every online creation whatever the ad state; onDestroy unregisters it.
            LocalBroadcastManager.getInstance(this).registerReceiver(adLoadedReceiver, new IntentFilter("AdLoadedNotification"));
        }
        else{
            // Offline, no ad is requested or shown, and the card is removed from the layout.
            cardView.setVisibility(View.GONE);
        }

        // Used by the Facebook handler, the Toasts and the rate dialog, which casts it back to
        // Activity before showing.
        context = this;

        facebookButton = (ImageButton) findViewById(R.id.facebook);
        instagramButton = (ImageButton) findViewById(R.id.instagram);
        wallpaperButton = (ImageButton) findViewById(R.id.wallpaper);
        multipleButton = (ImageButton) findViewById(R.id.multiple);

        final Intent quoteIntent = getIntent();
        // The imageToShare-uri extra is required: Uri.parse throws on a null string, and Facebook,
        // Instagram and ShareImage parse the same extra again.
        Uri uri = Uri.parse(quoteIntent.getStringExtra("imageToShare-uri"));
        String pathName=quoteIntent.getStringExtra("pathName");

        // The location label is filled in below but stays GONE.
        fileLocationTextView.setVisibility(View.GONE);

        System.out.println("urrriiii  "+uri.getPath());
        // Without pathName the label shows the URI path; with pathName "baby_1.png" it reads
        // /storage/emulated/0/Pictures/BabyPhotoEditor/baby_1.png.
        if(pathName==null)
           fileLocationTextView.setText(""+uri.getPath());
        else
            fileLocationTextView.setText("/storage/emulated/0/Pictures/BabyPhotoEditor/"+pathName);

        // try-with-resources closes the stream. An unreadable image leaves image null, and the
        // wallpaper handler then reports failure.
        try (InputStream imageStream = getContentResolver().openInputStream(uri)) {
            if(imageStream!=null)
                   image= BitmapFactory.decodeStream(imageStream);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Tries four package names in order, each only if the one before threw. The first
        // installed package decides the result: if it is disabled, provider becomes "" and no
        // later candidate is tried.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String provider="";

                Context context=ShareImage.this.context;
                if (context != null) {
                    PackageManager pm = context.getPackageManager();

                    try {
                        String packageName = "com.facebook.katana";
                        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                        provider=(info.enabled ?packageName:"");
                    } catch (Exception e1) {

                    try{
                        String packageName = "com.facebook.lite";
                        ApplicationInfo info1 = pm.getApplicationInfo(packageName, 0);
                        provider=(info1.enabled ?packageName:"");
                    } catch (Exception e2) {

                    try{

                        String packageName = "com.facebook.android";
                        ApplicationInfo info2 = pm.getApplicationInfo(packageName, 0);
                        provider=(info2.enabled ?packageName:"");
                    } catch (Exception e3) {

                    try{

                        String packageName = "com.example.facebook";
                        ApplicationInfo info3 = pm.getApplicationInfo(packageName, 0);
                        provider=(info3.enabled ?packageName:"");
                    } catch (Exception e4) {}
                    }
                    }
                    }

                } else {
                        provider="";
                }

               // An empty provider means no candidate was found or the first one found is
               // disabled.
               if(provider.equals(""))
                Toast.makeText(ShareImage.this.context, "Facebook not installed please try later!!!", Toast.LENGTH_SHORT).show();
                else {
                   ShareImage.this.Facebook(v);

               }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImage.this.Instagram(v);
            }
        });

        wallpaperButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(getApplicationContext());
                try {

                    // A picture that could not be read sets no wallpaper.
                    myWallpaperManager.setBitmap(Objects.requireNonNull(image));
                    Toast.makeText(getApplicationContext(), "Image set into WallPaper", Toast.LENGTH_SHORT).show();

                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image could not be set as WallPaper", Toast.LENGTH_SHORT).show();
                }

            }
        });

        multipleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImage.this.ShareImage(v);
            }
        });

        // The network is checked again here, so the dialog depends on connectivity at this point
        // rather than on the result at the top of onCreate.
        Boolean isOnline=Boolean.FALSE;
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfos = cm.getAllNetworkInfo();
            if(netInfos != null) {
                for (NetworkInfo ni : netInfos) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        isOnline = Boolean.TRUE;
                        break;
                    }
                }
            }
        }
        // The dialog opens only when online and the stored marker differs from
        // firstTimeClickedKey; a missing entry (null) counts as not yet marked.
        if(!isOnline.equals(Boolean.FALSE) && !firstTimeClickedKey.equals(getSharedPreferences("FirstTime",MODE_PRIVATE).getString("isFirstTime",null))) {
               rateDialog = new Dialog(context,R.style.Theme_DialogCustom);
            rateDialog.setContentView(R.layout.dialogbox_rateus);

            Button message = (Button) rateDialog.findViewById(R.id.suggestions);
            Button rate = (Button) rateDialog.findViewById(R.id.rate_now);
            ImageButton closeView = (ImageButton) rateDialog.findViewById(R.id.close_view);

            closeView.setOnClickListener(new ShareImageCancelListener(this));

            LottieAnimationView animationView = (LottieAnimationView) rateDialog.findViewById(R.id.animation_view);
            // Drives the Lottie view from 0 to 1 over 10 000 ms, with ShareImageAnimationListener
            // receiving each update.
            ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(10000);

            progressAnimator.addUpdateListener(new ShareImageAnimationListener(this, animationView));
            progressAnimator.start();

            message.setOnClickListener(new ShareImageSuggestionListener(this) );

            rate.setOnClickListener(new ShareImageRateListener(this));
            // A dialog needs a live window, so it is not shown once the activity is finishing.
            if(!((Activity) context).isFinishing())
                rateDialog.show();
        }
    }

    /**
     * Sends the image to Facebook by querying every activity that accepts an image/png ACTION_SEND
     * and starting each one whose class name contains "facebook"; with no match nothing starts.
     */
    public void Facebook(View view) {
        final Intent quoteIntent = getIntent();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TITLE, "babyphotoeditor");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.babyphotoeditor");
        share.putExtra(Intent.EXTRA_SUBJECT, "Created by Baby Photo Editor");

        Uri uri = Uri.parse(quoteIntent.getStringExtra("imageToShare-uri"));

        // This replaces the text/plain type set above, so the query matches image receivers.
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        PackageManager pm = getApplicationContext().getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
        for (final ResolveInfo app : activityList) {
            // Every match is started in turn with the same intent. Its component is overwritten
            // each time, and the launcher category and new-task flags are set before each start.
            if ((app.activityInfo.name).contains("facebook")) {
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                share.addCategory(Intent.CATEGORY_LAUNCHER);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                share.setComponent(name);
                startActivity(share);
            }
        }
    }

    public void Instagram(View view) {
        PackageManager pm = getPackageManager();
        // The launch intent only serves as an installed check; the intent actually sent is an
        // ACTION_SEND pinned to the Instagram package.
        Intent instaIntent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (instaIntent != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            Uri uri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));

            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/jpeg");
            startActivity(shareIntent);
        } else {
            Toast.makeText(context, "Instagram not installed please try later!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void ShareImage(View view) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        Uri uri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));

        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Both puts use the EXTRA_TEXT key, so only the store link, written second, is sent.
        share.putExtra(Intent.EXTRA_TEXT, "babyphotoeditor");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalladex.babyphotoeditor");
        share.putExtra(Intent.EXTRA_SUBJECT, "Created by Baby Photo Editor");
        // setFlags clears any earlier flags, then addFlags adds write access, so the receiver is
        // granted read and write on the URI.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivity(Intent.createChooser(share, "Baby Photo Editor"));

    }

    @Override
    public void onStop() {
        // Every stop empties the cache directory, the directory itself included through
        // deleteRecursive. The finalization and gc calls that follow are only requests the VM may
        // ignore.
        clearCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in the online branch of onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);
        // Dismissing before destruction keeps the dialog from outliving its window.
        if (rateDialog != null) {
            rateDialog.dismiss();
        }

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        clearCache(this);
        // The bitmap's pixels are freed and the field cleared so nothing later reaches a recycled
        // bitmap.
        if(image!=null) {
            image.recycle();
            image = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        clearCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Any exception is swallowed, so a failed clear is silent. One such case is a null from
     * File.list() that deleteRecursive iterates.
     */
    public void clearCache(Context context){
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch(Exception e){}
    }

    /**
     * Deletes depth-first and returns true only if every entry and then the directory itself were
     * removed. It stops at the first child that fails, leaving later siblings in place. For
     * example, cache/a.txt and cache/sub/b.txt go as a.txt, b.txt, sub, then cache. A null or
     * missing path returns false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child: fileOrDirectory.list())
                if(!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile())
            return  fileOrDirectory.delete();

        return false;
    }
}
