/*
 * Pairs the AddTextClickListener that created a text sticker with that sticker, and is registered
 * as the sticker's DraggableStickerView.OperationListener.
 */
package com.dalladex.babyphotoeditor;

import app.sticker.DraggableStickerView;
import app.sticker.StickerTextView;

public class StickerOperationListener implements DraggableStickerView.OperationListener {
    public final AddTextClickListener addTextListener;
    public final StickerTextView sticker;

    public StickerOperationListener(AddTextClickListener addTextClickListener, StickerTextView stickerTextView) {
        this.addTextListener = addTextClickListener;
        this.sticker = stickerTextView;
    }
}
