package events;

/**
 * The chosen variant has its own image: the media pager shows it.
 */
public class ImageSelectedEvent {
    /**
     * The URL of the chosen variant's image, stored as passed.
     */
    public final String imageUrl;

    public ImageSelectedEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
