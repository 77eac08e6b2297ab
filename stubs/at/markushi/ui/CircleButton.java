// Stand-in for the CircleButton library's round button: a plain ImageView that layouts can inflate.
package at.markushi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {
    public CircleButton(Context context) {
        super(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
