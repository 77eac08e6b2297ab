/*
 * Click handler that cancels the ShareImage screen's rate dialog; cancel also runs any cancel
 * listener set on the dialog.
 */
package app.sticker;

import android.view.View;

import com.dalladex.babyphotoeditor.ShareImage;

public class ShareImageCancelListener implements View.OnClickListener {
    public final ShareImage shareImage;

    public ShareImageCancelListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }



    @Override
    public void onClick(View v) {
        shareImage.rateDialog.cancel();
    }
}
