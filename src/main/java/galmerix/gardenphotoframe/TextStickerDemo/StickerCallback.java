package galmerix.gardenphotoframe.TextStickerDemo;

/**
 * What a StickerView calls back into the screen that holds it.
 */
public final class StickerCallback {

    private StickerCallback() {
    }

    /** Called when a sticker is touched, before it moves or shows its own controls. */
    public interface HideControlsCallback {
        /** Hides the controls of every sticker on the screen. */
        void onHideControls();
    }
}
