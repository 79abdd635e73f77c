package playback;

/**
 * A video of the product's media pager started to play in place.
 */
public class VideoPlayEvent {
}
