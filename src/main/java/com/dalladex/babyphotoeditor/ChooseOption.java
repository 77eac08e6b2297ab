package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.sticker.ChooseOptionAdDismissListener;
import app.sticker.ChooseOptionAdFailListener;
import app.sticker.ChooseOptionAdListener;

import c.d.b.a.a.b_2;
import c.d.b.a.a.d_2;
import c.d.b.a.a.l;
import c.d.b.a.a.n.c_2;
import c.d.b.a.f.a.b9;
import c.d.b.a.f.a.m12;
import c.d.b.a.f.a.r12;
import c.d.b.a.f.a.t02;
import c.d.b.a.f.a.u0;
import c.d.b.a.f.a.y12;

/**
 * Photo choice. The gallery button asks for an image and hands it to CropActivity. Online, it
 * loads the interstitial and one native ad per card; offline both cards are removed.
 */
public class ChooseOption extends AppCompatActivity {

    public static final int PICK_IMAGE = 1;

    public boolean networkConnected = false;
    public CardView cardView1, cardView2;
    public c.d.b.a.a.h interstitialAd;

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
            interstitialAd = new c.d.b.a.a.h(this);
            interstitialAd.d("YOUR_CHOOSE_INTERSTITIAL_AD_UNIT_ID");
            d_2.a_2 requestBuilder = new d_2.a_2();
            requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
            d_2 adRequest = requestBuilder.b();
            interstitialAd.b(adRequest);
            interstitialAd.c(new ChooseOptionAdListener(this));

            loadNativeAd(new ChooseOptionAdFailListener(this));
            loadNativeAd(new ChooseOptionAdDismissListener(this));
        } else {
            cardView1.setVisibility(View.GONE);
            cardView2.setVisibility(View.GONE);
        }

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * Loads one native ad the way ShareImage does; adListener hears its failure.
     */
    public void loadNativeAd(b_2 adListener) {
        c.d.b.a.a.p.a_2.i(this, "context cannot be null");
        y12 adLoaderBuilder = (y12) new m12(r12.j.b, this, "YOUR_NATIVE_AD_UNIT_ID", new b9()).b(this, false);

        l.a_2 videoOptionsBuilder = new l.a_2();
        videoOptionsBuilder.a = true;
        c_2.a_2 nativeOptionsBuilder = new c_2.a_2();
        nativeOptionsBuilder.d = videoOptionsBuilder.a();

        c.d.b.a.a.c_2 adLoader;
        try {
            adLoaderBuilder.e1(new u0(nativeOptionsBuilder.a()));
            adLoaderBuilder.m0(new t02(adListener));
            adLoader = new c.d.b.a.a.c_2(this, adLoaderBuilder.j1());
        } catch (RemoteException e) {
            c.d.b.a.a.p.a_2.G1("Failed to build AdLoader.", e);
            return;
        }
        adLoader.a(new d_2.a_2().b());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("crop_image_Uri", data.getData().toString());
            startActivity(intent);
        }
    }
}
