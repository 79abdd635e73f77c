package app.events;

/**
 * The title that the main screen's toolbar shows, and whether it shows.
 */
public class TitleEvent {
    public final String title;
    /**
     * Shown unless a sender clears this flag. The title cannot change once built.
     */
    public boolean visible = true;

    public TitleEvent(String title) {
        this.title = title;
    }
}
