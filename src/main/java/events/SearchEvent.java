package events;

/**
 * The search bar was tapped: "SEARCH" with a search service on, else "FILTER" with the screen's
 * filter data.
 */
public class SearchEvent {
    public final String type;
    /**
     * Not final and set after construction, so it is null until assigned.
     */
    public Object data;

    public SearchEvent(String type) {
        this.type = type;
    }
}
