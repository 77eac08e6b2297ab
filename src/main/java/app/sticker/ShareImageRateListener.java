/*
 * Handles the rating dialog's rate button. It tries the store app's market link, falls back to the
 * web store page, records the answer in preferences and closes the dialog.
 */
package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalladex.babyphotoeditor.ShareImage;

/**
 * Rate now: opens the app's store page and stops the rating dialog from showing again.
 */
public class ShareImageRateListener implements View.OnClickListener {
    public final ShareImage shareImage;

    public ShareImageRateListener(ShareImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public void onClick(View v) {
        String packageName = shareImage.getPackageName();
        try {
            // A market: URI opens only if an installed store app handles it. Otherwise the catch
            // below opens the same page in a browser.
            shareImage.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            shareImage.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Stores firstTimeClickedKey under "isFirstTime" in the private "FirstTime" file; apply
        // writes it in the background.
        shareImage.getSharedPreferences("FirstTime", Context.MODE_PRIVATE).edit().putString("isFirstTime", shareImage.firstTimeClickedKey).apply();
        shareImage.rateDialog.dismiss();
    }
}
