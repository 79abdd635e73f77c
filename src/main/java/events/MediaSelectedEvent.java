package events;

import com.belrito.base.model.Media;

/**
 * A page of the product's media pager was tapped: the media, and the video position to start at.
 */
public class MediaSelectedEvent {
    public Media media;
    /**
     * Both fields are set after construction; until then media is null and position is 0.
     */
    public long position;
}
