package app.sticker;

/**
 * Grid of animal stickers, animal1 to animal12.
 */
public class AnimalStickerFragment extends SpringStickerFragment {

    public AnimalStickerFragment() {
        prefix = "animal";
    }
}
