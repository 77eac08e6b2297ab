/*
 * Drives a Lottie view's progress from a ValueAnimator, one frame per animator update.
 */
package app.sticker;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.dalladex.babyphotoeditor.ShareImage;

/**
 * Moves the rating dialog's animation to the animator's value.
 */
public class ShareImageAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShareImage shareImage;
    public final LottieAnimationView animationView;

    public ShareImageAnimationListener(ShareImage shareImage, LottieAnimationView animationView) {
        this.shareImage = shareImage;
        this.animationView = animationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values, such as one made with ofFloat.
        // setProgress reads the value as a fraction, so values from 0 to 1 run the animation from
        // start to end.
        animationView.setProgress((Float) animation.getAnimatedValue());
    }
}
