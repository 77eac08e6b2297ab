package app.sticker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

import com.dalladex.babyphotoeditor.ImageEditActivity;

import c.d.b.a.a.b_2;
import c.d.b.a.a.d_2;

public class InterstitialAdListener extends b_2 {
    public final ImageEditActivity activity;

    public InterstitialAdListener(ImageEditActivity activity) {
        this.activity = activity;

    }

    /**
     * Builds a fresh request, with one entry added to the builder's list, and hands it to the
     * activity's interstitialAd.
     */
    @Override
    public void b() {
        d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("TEST_DEVICE_ID_PLACEHOLDER");
        d_2 request = builder.b();
        activity.interstitialAd.b(request);
    }

    @Override
    public void c(int errorCode) {
        // Code to be executed when an ad request fails.
        System.out.println("ADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILED");
    }

    @Override
    public void f() {
        // Stores the activity's interstitialAd in EditorApplication. Then sends two intents, so
        // receivers registered for either action get adLoaded set to true.
        EditorApplication.imageLoader = activity.interstitialAd;

        System.out.println("Admob Ad loaded ___________________________________");
        Intent intent = new Intent("AdLoadedNotification");
        intent.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        Intent intent2 = new Intent("AdLoadedNotification_share");
        intent2.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
    }

    @Override
    public void h() {
    }
}
