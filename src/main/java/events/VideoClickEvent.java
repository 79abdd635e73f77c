package events;

import com.belrito.base.model.Media;

/**
 * A tapped video, with the position its player had reached.
 */
public class VideoClickEvent {
    public final Media media;
    /**
     * The position the player had reached at the tap, stored as passed.
     */
    public final long mediaPosition;

    public VideoClickEvent(Media media, long mediaPosition) {
        this.media = media;
        this.mediaPosition = mediaPosition;
    }
}
