/*
 * Callback that reports the position of a selected item.
 */
package app.sticker;

public interface ItemSelectedListener {
    void onPositionSelected(int position);

}
