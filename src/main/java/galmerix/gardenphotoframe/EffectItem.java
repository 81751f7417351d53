package galmerix.gardenphotoframe;

/**
 * One entry of the frame list: the thumbnail drawable it shows and the frame drawable it opens.
 */
public class EffectItem {

    private final int thumbId;
    private final int frameId;

    public EffectItem(int thumbId, int frameId) {
        this.thumbId = thumbId;
        this.frameId = frameId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrameId() {
        return frameId;
    }
}
