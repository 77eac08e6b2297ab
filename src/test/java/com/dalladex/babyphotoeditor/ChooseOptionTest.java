package com.dalladex.babyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The gallery's chosen picture opens CropActivity; with no ad both ad cards hide.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseOptionTest {

    @Test
    public void chosenPictureOpensCropAndCardsHideWithoutAds() {
        ChooseOption choose = Robolectric.buildActivity(ChooseOption.class).setup().get();
        // Runs posted main-thread work so the cards have reached their final visibility before
        // they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, choose.cardView1.getVisibility());
        assertEquals(View.INVISIBLE, choose.cardView2.getVisibility());

        choose.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Backing out of the gallery opens nothing.
        shadowOf(choose).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Null means the cancelled result started no activity.
        assertNull(shadowOf(choose).getNextStartedActivity());

        // Any content URI will do; only its string form is compared with the extra.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent crop = shadowOf(choose).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(chosen.toString(), crop.getStringExtra("crop_image_Uri"));
    }
}
