/*
 * Text sticker built on DraggableStickerView. The base constructor obtains the content view from
 * getMainView, and every setter and getter here then works on that one TextView.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A text sticker: a TextView inside the draggable frame.
 */
public class StickerTextView extends DraggableStickerView {
    /**
     * Made in getMainView(), which the super constructor calls, so it has no initialiser here.
     */
    public TextView textView;

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    public View getMainView() {
        // Each call makes a new TextView and overwrites the field. Centred gravity is the default
        // until setText_Allignment changes it.
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    /**
     * A radius of 0 draws no shadow.
     */
    public void setShadow(int color, int radius) {
        // Both offsets are 0, so the shadow spreads evenly around the glyphs as a glow.
        textView.setShadowLayer(radius, 0, 0, color);
    }

    public void clearShadow() {
        // Radius 0 removes the shadow layer entirely.
        textView.setShadowLayer(0, 0, 0, 0);
    }

    public int getShadowColor() {
        return textView.getShadowColor();
    }

    public int getShadowWidth() {
        // The float radius is truncated, so a radius of 2.7 reads back as 2.
        return (int) textView.getShadowRadius();
    }

    public Typeface getFontType() {
        return textView.getTypeface();
    }

    public void setText_Allignment(int gravity) {
        textView.setGravity(gravity);
    }

    @Override
    public StickerTextView getCurrentTextView() {
        // Callers that hold the base type get the text sticker back without a cast.
        return this;
    }
}
