package events;

/**
 * The chosen variant option was tapped again and is no longer chosen.
 */
public class VariantDeselectEvent {
}
