/*
 * Sticker grid fragment. Its constructor sets count and prefix, and onCreateView builds the grid
 * from them, so subclasses only change prefix in their own constructors.
 */
package app.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalladex.babyphotoeditor.R;

/**
 * Grid of spring stickers, spring1 to spring12; the choice goes to the host through
 * ImageStickerItemClickListener.
 */
public class SpringStickerFragment extends NumberStickerFragment {

    /**
     * Runs before any subclass constructor, so AnimalStickerFragment keeps count 12 and replaces
     * only prefix.
     */
    public SpringStickerFragment() {
        count = 12;
        prefix = "spring";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_sticker3, container, false);
        gridView = (GridView) view.findViewById(R.id.stickerGridview3);
        gridView.setAdapter(new NumberStickerAdapter(getActivity(), count, prefix));
        // The listener gets the same prefix as the adapter, so the name it reports matches the
        // image shown in the grid.
        gridView.setOnItemClickListener(new ImageStickerItemClickListener(this, prefix));
        return view;
    }
}
