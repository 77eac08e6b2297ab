package app.sticker;

import android.content.Intent;

import com.dalladex.babyphotoeditor.CropActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import c.d.b.a.a.b_2;
import c.d.b.a.a.d_2;

public class CropAdListener extends b_2 {
    public final CropActivity activity;

    public CropAdListener(CropActivity activity) {
        this.activity=activity;
    }

    @Override
    public void f() {
        // Replaces any ad stored by another screen, so the last load wins.
        EditorApplication.imageLoader = activity.interstitialAd;
        System.out.println("Admob Ad loaded ___________________________________");

        // Both action names are sent, so receivers registered for either one hear of the load.
        Intent intent = new Intent("AdLoadedNotification");
        // You can also include some extra data.
        intent.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        Intent intent2 = new Intent("AdLoadedNotification_share");
        // You can also include some extra data.
        intent2.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
    }

    @Override
    public void c(int errorCode) {
        System.out.println("ADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILEDADFAILED");
    }

    @Override
    public void h() {
    }


    @Override
    public void b() {
        // Builds a fresh request with the one fixed entry and loads it into the same interstitial.
        d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("f74d5238defbc72456598228ad6c28df");
        d_2 adRequest = builder.b();

        activity.interstitialAd.b(adRequest);

    }
}
