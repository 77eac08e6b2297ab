package app.sticker;

import android.view.View;

import c.d.b.a.a.n.j;
import com.dalladex.babyphotoeditor.ShareImage;

/**
 * Keeps the loaded native ad and shows its card.
 */
public class ShareImageNativeAdListener implements j.a_2 {
    public final ShareImage shareImage;

    public ShareImageNativeAdListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void a(j ad) {
        shareImage.nativeAd = ad;
        shareImage.cardView.setVisibility(View.VISIBLE);
    }
}
