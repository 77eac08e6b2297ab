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
    // currentText must be set first, because the next lines hand app.currentText to the helper
    // before showing it.
    EditorApplication.currentActivity.currentText = sticker.getCurrentTextView();
      ImageEditActivity app = EditorApplication.currentActivity;
      app.helper.setTextSticker(app.currentText);
    app.helper.show();
  }
}
