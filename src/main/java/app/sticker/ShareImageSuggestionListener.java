/*
 * Handles the dialog's suggestion button. It starts a mail composer with a preset subject, then
 * closes the dialog.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalladex.babyphotoeditor.ShareImage;

/**
 * Opens a mail app for a suggestion about the app.
 */
public class ShareImageSuggestionListener implements View.OnClickListener {
    public final ShareImage shareImage;

    public ShareImageSuggestionListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a bare mailto: URI offers only mail apps, and leaves the recipient
        // for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Suggestion for Baby Photo Editor");
        shareImage.startActivity(intent);
        // The dialog is dismissed after the mail app has been launched.
        shareImage.rateDialog.dismiss();
    }
}
