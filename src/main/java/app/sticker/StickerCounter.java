package app.sticker;

/**
 * How many stickers and texts are on the photo; ImageEditActivity allows 10 stickers.
 */
public class StickerCounter {
    public static int count;
}
