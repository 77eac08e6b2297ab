/*
 * Handles a click that puts a new text sticker on the editing canvas. onClick first clears the
 * activity's panels and controls and shows the text-editing layout. It then builds a
 * StickerTextView with placeholder text, a font from assets, black colour, a zero-radius shadow
 * and size 24. It copies the shadow values into the activity so the shadow seek bar matches the
 * sticker. Finally it adds the sticker to parentLayout, bumps the shared StickerCounter and moves
 * edit focus from the current text or image sticker to the new one.
 */
package com.dalladex.babyphotoeditor;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import app.sticker.DraggableStickerView;
import app.sticker.StickerCounter;
import app.sticker.StickerTextView;
import app.sticker.StickerView;

public class AddTextClickListener implements View.OnClickListener {
    public final ImageEditActivity editActivity;

    public AddTextClickListener(ImageEditActivity imageEditActivity) {
        this.editActivity = imageEditActivity;
    }

    @Override
    public void onClick(View v) {
        this.editActivity.hideEditPanels();
        this.editActivity.hideSubPanels();
        this.editActivity.resetTopButtons();
        this.editActivity.resetEditControls();
        ImageEditActivity.modifyTextLayout.setVisibility(View.VISIBLE);
        ImageEditActivity.iconLabel.setTextColor(this.editActivity.getResources().getColor(R.color.selected));
        final StickerTextView textSticker = new StickerTextView(this.editActivity.getApplicationContext());
        textSticker.setText("Double tap to Edit");
        this.editActivity.currentTypeface = Typeface.createFromAsset(this.editActivity.getAssets(), "fonts/BELL.TTF");
        textSticker.textView.setTypeface(this.editActivity.currentTypeface, Typeface.NORMAL);
        textSticker.setTextColor(Color.BLACK);
        textSticker.setShadow(Color.BLACK, 0);
        textSticker.setTextSize(24.0f);
        // Reading the values back from the sticker keeps the activity's stored shadow state equal
        // to what the view holds, here black with radius 0.
        this.editActivity.shadowColor = textSticker.getShadowColor();
        this.editActivity.shadowRadius = textSticker.getShadowWidth();
        ImageEditActivity.shadowSeek.setProgress(this.editActivity.shadowRadius);
        textSticker.setOperationListener(new StickerOperationListener(this, textSticker));
        this.editActivity.parentLayout.addView(textSticker);
        StickerCounter.count++;
        // Move the edit focus from the previous sticker to the new text
        DraggableStickerView previousSticker = ImageEditActivity.currentText;
        if (previousSticker != null) {
            previousSticker.setControlItemsHidden(true);
        }
        StickerView stickerView = this.editActivity.currentSticker;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        // The old sticker was captured before this assignment; assigning first would hide the new
        // sticker's controls instead of the old one's.
        ImageEditActivity.currentText = textSticker;
        textSticker.setControlItemsHidden(false);
    }
}
