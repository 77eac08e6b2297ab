/*
 * Serves as a StickerView's operation listener by pairing it with the edit activity. It only
 * stores the two references, both set once in the constructor.
 */
package app.sticker;

import com.dalladex.babyphotoeditor.ImageEditActivity;

/**
 * a listener to call back
 */
public class ImageEditCallback implements StickerView.OperationListener {
    public final ImageEditActivity activity;
    public final StickerView stickerView;

    public ImageEditCallback(ImageEditActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }
}
