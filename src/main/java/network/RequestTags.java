package network;

/**
 * Tags of the app's Volley requests, so that a newer request can cancel the older ones.
 */
public final class RequestTags {
    /**
     * This one string object is the tag, so every request given it shares the same tag.
     */
    public static final Object rebuyTag = "rebuy";
}
