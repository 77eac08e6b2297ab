/*
 * On an ad load failure, makes the ShareImage screen's card invisible, hiding it but keeping its
 * layout space.
 */
package app.sticker;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.dalladex.babyphotoeditor.ShareImage;

public class ShareImageAdFailListener extends AdListener {
    public final ShareImage shareImage;

    public ShareImageAdFailListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        shareImage.cardView.setVisibility(View.INVISIBLE);
    }
}
