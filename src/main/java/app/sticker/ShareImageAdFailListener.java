package app.sticker;

import android.view.View;

import c.d.b.a.a.b_2;
import com.dalladex.babyphotoeditor.ShareImage;

public class ShareImageAdFailListener extends b_2 {
    public final ShareImage shareImage;

    public ShareImageAdFailListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void c(int errorCode) {
        // Hides the card but keeps its space, so the views around it do not shift.
        shareImage.cardView.setVisibility(View.INVISIBLE);
    }
}
