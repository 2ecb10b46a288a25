package unnamed;

/** The sticker moves and scales as the photo does. */
public class StickerTouchListener extends ImageTouchListener {
}
