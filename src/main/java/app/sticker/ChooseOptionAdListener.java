package app.sticker;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import c.d.b.a.a.b_2;
import c.d.b.a.a.d_2;
import com.dalladex.babyphotoeditor.ChooseOption;

/**
 * Same behaviour as the share-screen listener, but bound to a ChooseOption screen.
 */
public class ChooseOptionAdListener extends b_2 {
    public final ChooseOption chooseOption;

    public ChooseOptionAdListener(ChooseOption chooseOption) {
        this.chooseOption = chooseOption;
    }

    @Override
    public void f() {
        // Overwrites any ad an earlier screen stored, so the last load wins.
        EditorApplication.imageLoader = chooseOption.interstitialAd;
        System.out.println("Admob Ad loaded ___________________________________");

        // Both action names are sent, so receivers registered for either one hear of the load.
        Intent intent = new Intent("AdLoadedNotification");
        // You can also include some extra data.
        intent.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(chooseOption).sendBroadcast(intent);

        Intent intent2 = new Intent("AdLoadedNotification_share");
        // You can also include some extra data.
        intent2.putExtra("adLoaded", true);
        LocalBroadcastManager.getInstance(chooseOption).sendBroadcast(intent2);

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
        // Asks for another ad into the same interstitial object, with the same fixed entry.
        d_2.a_2 builder = new d_2.a_2();
        builder.a.d.add("f74d5238defbc72456598228ad6c28df");
        d_2 adRequest = builder.b();

        chooseOption.interstitialAd.b(adRequest);

    }
}
