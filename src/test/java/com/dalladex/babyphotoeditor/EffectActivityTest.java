/*
 * Follows the editor's effect label into EffectActivity. The intent the editor started is used to
 * build EffectActivity, whose shown bitmap must be as wide as the editor's parentLayout. Each of
 * the five filter buttons must leave the shown picture different from that first bitmap. Done must
 * start ShareImage with a file that decodes to exactly the picture on screen.
 */
package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The effect label hands the captured canvas to EffectActivity, each filter changes it,
 * and done opens ShareImage with the picture shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectActivityTest {

    @Test
    public void eachFilterChangesTheCapturedCanvasAndDoneSharesIt() throws Exception {
        ImageEditActivity edit = ImageEditActivityTest.open("frame");
        edit.effectLabel.performClick();
        // Idles 1100 ms so the capture and start run before the started intent is read.
        TestSupport.idle(1100);
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), intent.getComponent().getClassName());

        EffectActivity effect = Robolectric.buildActivity(EffectActivity.class, intent).setup().visible().get();
        // Every check below compares against this first bitmap, so each passes only if the shown
        // bitmap differs from it after the click.
        Bitmap before = ImageEditActivityTest.shown(effect.effectImage);
        assertEquals(edit.parentLayout.getWidth(), before.getWidth());
        int[] filters = {R.id.brightness, R.id.contrast, R.id.saturation, R.id.color_overlay, R.id.tone_curve};
        for (int filter : filters) {
            effect.findViewById(filter).performClick();
            assertFalse(before.sameAs(ImageEditActivityTest.shown(effect.effectImage)));
        }

        effect.findViewById(R.id.effect_done).performClick();
        Intent share = shadowOf(effect).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
        // sameAs compares size, config and every pixel, so the saved file must match the screen
        // exactly.
        assertTrue(saved.sameAs(ImageEditActivityTest.shown(effect.effectImage)));
    }
}
