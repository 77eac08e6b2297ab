package app.sticker;

import android.app.Application;

import com.dalladex.babyphotoeditor.ImageEditActivity;

/**
 * Holds app-wide static references shared between screens.
 */
public class EditorApplication extends Application {
    public static c.d.b.a.a.h imageLoader;
    public static ImageEditActivity currentActivity;
}
