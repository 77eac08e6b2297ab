/*
 * Handles a tap on one cell of a background grid: it loads the drawable whose name is built from
 * the adapter's category and the cell's index, scales it to the activity's screen size, shows it
 * in the overlay image and hides the grid.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.TextBuilder;
import com.dalladex.babyphotoeditor.ImageEditActivity;
import com.dalladex.babyphotoeditor.R;

public class BackgroundClickListener implements View.OnClickListener {

    public final ImageEditActivity.GridItemAdapter owner;
    public final int position;

    public BackgroundClickListener(ImageEditActivity.GridItemAdapter owner, int position){
        this.owner=owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Names are 1-based while position is 0-based, so position 2 in category c resolves the
        // drawable named c_3; getIdentifier returns 0 when no such drawable exists.
        int drawableResourceId = this.owner.activity.getApplicationContext().getResources().getIdentifier(this.owner.category+"_"+(this.position+1),"drawable",  this.owner.activity.getApplicationContext().getPackageName());
        Drawable dr = this.owner.activity.getResources().getDrawable(drawableResourceId);
        Bitmap image = ((BitmapDrawable) dr).getBitmap();

        this.owner.activity.tempBitmap = image;
        System.out.println("!!!!!!!!!!!! position i "+this.position);

        this.owner.activity.tempBitmap = this.owner.activity.scaleBitmap(this.owner.activity.tempBitmap, this.owner.activity.screenWidth, this.owner.activity.screenHeight);

        this.owner.activity.overlayImage.setImageBitmap(this.owner.activity.tempBitmap);
        this.owner.activity.gridView.setVisibility(View.INVISIBLE);

        // The frame label goes back to the unselected colour once the grid closes.
        TextBuilder.setTextColor(this.owner.activity,R.color.unselected,this.owner.activity.frameLabel);
    }
}
