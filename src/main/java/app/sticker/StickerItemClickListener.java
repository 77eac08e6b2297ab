/*
 * Turns a tap on a NumberStickerFragment grid cell into the drawable id named prefix_N, with N =
 * position + 1, and hands it on. With prefix number, position 0 looks up number_1.
 */
package app.sticker;

import android.view.View;
import android.widget.AdapterView;

//Listener for click stickers
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final NumberStickerFragment fragment;
    public final String prefix;

    public StickerItemClickListener(NumberStickerFragment fragment, String prefix) {
        this.fragment = fragment;
        this.prefix = prefix;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        int resId = fragment.getActivity().getResources().getIdentifier(prefix + "_" + (pos + 1), "drawable", fragment.getActivity().getPackageName());
        // Stored before the callback, so the fragment already holds the id when the listener runs.
        fragment.selectedResId = resId;
        fragment.listener.onPositionSelected(resId);
    }
}
