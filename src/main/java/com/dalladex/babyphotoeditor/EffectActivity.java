package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.filter.ImageFilter;
import app.filter.effect.BrightnessFilter;
import app.filter.effect.ColorOverlayFilter;
import app.filter.effect.ContrastFilter;
import app.filter.effect.SaturationFilter;
import app.filter.effect.ToneCurveFilter;
import app.imaging.filters.curve.CurvePoint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Effects screen. It shows the picture named by "imageToEffect-uri"; each filter button applies
 * its filter to a fresh copy of that picture, and done saves the shown picture and opens
 * ShareImage with it.
 */
public class EffectActivity extends AppCompatActivity {

    public ImageView effectImage;
    public Bitmap sourceBitmap, effectBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        effectImage = (ImageView) findViewById(R.id.effect_image);

        sourceBitmap = loadPicture(this, getIntent().getStringExtra("imageToEffect-uri"));
        if (sourceBitmap == null) {
            finish();
            return;
        }
        effectBitmap = sourceBitmap;
        effectImage.setImageBitmap(effectBitmap);

        setFilterButton(R.id.brightness, new BrightnessFilter(50));
        setFilterButton(R.id.contrast, new ContrastFilter(1.5f));
        setFilterButton(R.id.saturation, new SaturationFilter(0.5f));
        setFilterButton(R.id.color_overlay, new ColorOverlayFilter(100, 0.3f, 0.1f, 0f));
        setFilterButton(R.id.tone_curve, new ToneCurveFilter(new CurvePoint[]{new CurvePoint(0, 0),
                new CurvePoint(128, 170), new CurvePoint(255, 255)}, null, null, null));

        findViewById(R.id.effect_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EffectActivity.this, ShareImage.class);
                intent.putExtra("imageToShare-uri", savePng(EffectActivity.this, effectBitmap, "effect.png"));
                startActivity(intent);
            }
        });
    }

    public void setFilterButton(int buttonId, final ImageFilter filter) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectBitmap = filter.apply(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
                effectImage.setImageBitmap(effectBitmap);
            }
        });
    }

    /**
     * Decodes the picture at the URI string; null when it can't be opened or decoded.
     */
    public static Bitmap loadPicture(Context context, String uri) {
        InputStream imageStream = null;
        try {
            imageStream = context.getContentResolver().openInputStream(Uri.parse(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(imageStream);
    }

    /**
     * Writes bitmap as a PNG in the app's external files folder (the cache folder is emptied when
     * ShareImage stops) and returns the file's URI string.
     */
    public static String savePng(Context context, Bitmap bitmap, String fileName) {
        File file = new File(context.getExternalFilesDir(null), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file).toString();
    }
}
