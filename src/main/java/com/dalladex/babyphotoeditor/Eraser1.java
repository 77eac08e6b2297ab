package com.dalladex.babyphotoeditor;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Eraser screen. It shows the picture named by "imageToErase_uri"; a finger drag clears a round
 * brush along its path. Done saves the result and returns it with result code 15 as
 * "eraserToImageEdit"; back returns nothing.
 */
public class Eraser1 extends AppCompatActivity {

    public ImageView eraseImage;
    public Bitmap eraseBitmap;
    public Canvas eraseCanvas;
    public Paint erasePaint;
    public float lastX, lastY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        eraseImage = (ImageView) findViewById(R.id.erase_image);

        Bitmap bitmap = EffectActivity.loadPicture(this, getIntent().getStringExtra("imageToErase_uri"));
        if (bitmap == null) {
            finish();
            return;
        }
        eraseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseCanvas = new Canvas(eraseBitmap);
        eraseImage.setImageBitmap(eraseBitmap);

        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(40);

        // The view shows the whole bitmap stretched to its size (fitXY), so view coordinates
        // scale to bitmap coordinates by the size ratio.
        eraseImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX() * eraseBitmap.getWidth() / v.getWidth();
                float y = event.getY() * eraseBitmap.getHeight() / v.getHeight();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                }
                eraseCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                lastX = x;
                lastY = y;
                v.invalidate();
                return true;
            }
        });

        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("eraserToImageEdit", EffectActivity.savePng(Eraser1.this, eraseBitmap, "erased.png"));
                setResult(15, intent);
                finish();
            }
        });
    }
}
