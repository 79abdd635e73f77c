package events;

/**
 * A showcase was tapped.
 */
public class ShowcaseClickEvent {
}
