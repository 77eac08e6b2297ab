/*
 * Photo chooser screen. onCreate first checks for any connected network; if one is found it loads
 * an interstitial and two native ads, and if none is found it hides both ad cards. The gallery
 * button starts a system picker, and onActivityResult passes the picked image's URI to
 * CropActivity as a string. The only state shared across calls is the connectivity flag and the
 * interstitial.
 */
package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.sticker.ChooseOptionAdDismissListener;
import app.sticker.ChooseOptionAdFailListener;
import app.sticker.ChooseOptionAdListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Photo choice. The gallery button asks for an image and hands it to CropActivity. Online, it
 * loads the interstitial and one native ad per card; offline both cards are removed.
 */
public class ChooseOption extends AppCompatActivity {

    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry it.
     */
    public static final int PICK_IMAGE = 1;

    /**
     * Stays false when no connected network is found, which is what selects the branch that hides
     * the cards.
     */
    public boolean networkConnected = false;
    public CardView cardView1, cardView2;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_option);

        cardView1 = (CardView) findViewById(R.id.card_view1);
        cardView2 = (CardView) findViewById(R.id.card_view2);

        // Any network in the CONNECTED state counts; a null manager or list counts as offline.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] allnetworkinfo = manager.getAllNetworkInfo();
            if (allnetworkinfo != null) {
                for (int i = 0; i < allnetworkinfo.length; ++i) {
                    if (allnetworkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        networkConnected = true;
                        break;
                    }
                }
            }
        }

        if (networkConnected) {
            // The interstitial exists only when online, so interstitialAd stays null offline.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_CHOOSE_INTERSTITIAL_AD_UNIT_ID");
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Requests built with this device registered return test ads on that device.
            requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = requestBuilder.build();
            interstitialAd.loadAd(adRequest);
            // ChooseOptionAdListener receives this activity, so its callbacks can act on this
            // screen.
            interstitialAd.setAdListener(new ChooseOptionAdListener(this));

            // Two separate loads are made, one per card. Each has its own listener for the load's
            // outcome.
            loadNativeAd(new ChooseOptionAdFailListener(this));
            loadNativeAd(new ChooseOptionAdDismissListener(this));
        } else {
            // GONE frees the cards' layout space, which INVISIBLE would keep.
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
        }

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The pick arrives in onActivityResult with request code PICK_IMAGE.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * Loads one native ad the way ShareImage does; adListener hears its failure.
     */
    public void loadNativeAd(AdListener adListener) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video creatives in the native ad start with no sound.
        videoOptionsBuilder.setStartMuted(true);
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());

        adLoaderBuilder.withNativeAdOptions(nativeOptionsBuilder.build());
        adLoaderBuilder.withAdListener(adListener);
        AdLoader adLoader = adLoaderBuilder.build();
        if (adLoader != null) {
            // This request is built without the test-device registration that the interstitial's
            // request uses.
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, and a result with no data or no URI is also
        // ignored, so CropActivity opens only with a real URI.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            // The URI is passed as a string under "crop_image_Uri", so the receiving screen must
            // parse it back.
            intent.putExtra("crop_image_Uri", data.getData().toString());
            startActivity(intent);
        }
    }
}
