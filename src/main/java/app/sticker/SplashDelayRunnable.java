/*
 * Runs after the splash delay and opens the main screen only if the activity is still flagged as
 * resumed; otherwise it does nothing.
 */
package app.sticker;

import com.dalladex.babyphotoeditor.SplashActivity;

public class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable (SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.resumed) {
            activity.goToMain();
            System.out.println("^^^^^^@@@@@   onCreate after calling handler " +activity.resumed);
        }
    }
}
