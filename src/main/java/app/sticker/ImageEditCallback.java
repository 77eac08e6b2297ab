package app.sticker;

import com.dalladex.babyphotoeditor.ImageEditActivity;

/**
 * a listener to call back
 */
public class ImageEditCallback implements StickerView.OperationListener {
    /**
     * Only holds the activity and the StickerView; no callbacks are implemented here.
     */
    public final ImageEditActivity activity;
    public final StickerView adListener;

    public ImageEditCallback(ImageEditActivity activity, StickerView adListener) {
        this.activity = activity;
        this.adListener = adListener;
    }
}
