/*
 * Removes a sticker from its parent when the delete button is clicked, then resets the edit
 * activity's static text-tool controls. If some text is current, the buttons and labels return to
 * their idle look and every text panel is hidden. Next it lowers the shared StickerCounter.count,
 * and when that reaches zero it clears currentText and runs the same reset again.
 */
package app.sticker;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.dalladex.babyphotoeditor.ImageEditActivity;

/**
 * to delete a sticker
 */
public class StickerDeleteListener implements View.OnClickListener {
    public final DraggableStickerView sticker;

    public StickerDeleteListener(DraggableStickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        // A sticker with no parent is skipped, so a second click after removal neither touches the
        // UI nor lowers the counter again.
        if (sticker.getParent() != null) {
            ((ViewGroup) sticker.getParent()).removeView(sticker);
            // This runs whenever any text is current, even if the deleted sticker is a different
            // one. The transparent colour filters and the filters set to 0 clear the highlight
            // tint.
            if (ImageEditActivity.currentText != null) {
                ImageEditActivity.iconLabel.setTextColor(Color.WHITE);
                ImageEditActivity.shadowButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.shadowButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.shadowLabel.setTextColor(Color.WHITE);
                ImageEditActivity.changeColorButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.changeColorButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.colorLabel.setTextColor(Color.WHITE);
                ImageEditActivity.fontChangeButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.fontChangeButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.fontLabel.setTextColor(Color.WHITE);
                ImageEditActivity.opacityButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.opacityButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.opacityLabel.setTextColor(Color.WHITE);
                ImageEditActivity.fontAlignButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.fontAlignButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.alignLabel.setTextColor(Color.WHITE);
                ImageEditActivity.rightAlignButton.setColorFilter(0);
                ImageEditActivity.centerAlignButton.setColorFilter(0);
                ImageEditActivity.leftAlignButton.setColorFilter(0);
                ImageEditActivity.boldButton.setColorFilter(0);
                ImageEditActivity.underlineButton.setColorFilter(0);
                // Every text panel is hidden with INVISIBLE, so the layouts keep their space.
                ImageEditActivity.colorScroll.setVisibility(View.INVISIBLE);
                ImageEditActivity.alignmentLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.fontScroll.setVisibility(View.INVISIBLE);
                ImageEditActivity.shadowColorScroll.setVisibility(View.INVISIBLE);
                ImageEditActivity.opacitySeek.setVisibility(View.INVISIBLE);
                ImageEditActivity.shadowSeek.setVisibility(View.INVISIBLE);
                ImageEditActivity.modifyTextLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.alignmentLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.shadowLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.opacityLayout.setVisibility(View.INVISIBLE);
            }
            // Pre-decrement: with two stickers, the first delete leaves 1 and keeps currentText,
            // and the second leaves 0 and clears it. The inner null check is then always true, so
            // the reset runs again.
            if (--StickerCounter.count == 0) {
                ImageEditActivity.currentText = null;
            if (ImageEditActivity.currentText == null) {
                ImageEditActivity.iconLabel.setTextColor(Color.WHITE);
                ImageEditActivity.shadowButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.shadowButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.shadowLabel.setTextColor(Color.WHITE);
                ImageEditActivity.changeColorButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.changeColorButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.colorLabel.setTextColor(Color.WHITE);
                ImageEditActivity.fontChangeButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.fontChangeButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.fontLabel.setTextColor(Color.WHITE);
                ImageEditActivity.opacityButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.opacityButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.opacityLabel.setTextColor(Color.WHITE);
                ImageEditActivity.fontAlignButton.setBackgroundColor(Color.TRANSPARENT);
                ImageEditActivity.fontAlignButton.setColorFilter(Color.parseColor("#00ffffff"));
                ImageEditActivity.alignLabel.setTextColor(Color.WHITE);
                ImageEditActivity.rightAlignButton.setColorFilter(0);
                ImageEditActivity.centerAlignButton.setColorFilter(0);
                ImageEditActivity.leftAlignButton.setColorFilter(0);
                ImageEditActivity.boldButton.setColorFilter(0);
                ImageEditActivity.underlineButton.setColorFilter(0);
                ImageEditActivity.colorScroll.setVisibility(View.INVISIBLE);
                ImageEditActivity.alignmentLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.fontScroll.setVisibility(View.INVISIBLE);
                ImageEditActivity.shadowColorScroll.setVisibility(View.INVISIBLE);
                ImageEditActivity.opacitySeek.setVisibility(View.INVISIBLE);
                ImageEditActivity.shadowSeek.setVisibility(View.INVISIBLE);
                ImageEditActivity.modifyTextLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.alignmentLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.shadowLayout.setVisibility(View.INVISIBLE);
                ImageEditActivity.opacityLayout.setVisibility(View.INVISIBLE);
            }
            }
        }
    }
}
