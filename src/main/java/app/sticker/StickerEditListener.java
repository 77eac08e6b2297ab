package app.sticker;

import android.view.View;

import com.dalladex.babyphotoeditor.ImageEditActivity;

/**
 * to edit a sticker
 */
public class StickerEditListener implements View.OnClickListener {
  public final DraggableStickerView sticker;

  public StickerEditListener(DraggableStickerView sticker) {
    this.sticker = sticker;
  }

  @Override
  public void onClick(View v) {
    // currentText must be set first, because the next lines hand activity.currentText to the
    // dialog before showing it.
    EditorApplication.currentActivity.currentText = sticker.getCurrentTextView();
      ImageEditActivity activity = EditorApplication.currentActivity;
      activity.textInputDialog.setTextSticker(activity.currentText);
    activity.textInputDialog.show();
  }
}
