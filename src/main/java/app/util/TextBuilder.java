package app.util;

import android.content.Context;
import android.widget.TextView;

public class TextBuilder {

    /**
     * Colours the label with the colour resource colorRes.
     */
    public static void setTextColor(Context context, int colorRes, TextView label) {
        label.setTextColor(context.getResources().getColor(colorRes));
    }
}
