package loading;

/**
 * A loader that covers a screen while its content loads.
 */
public interface LoadingView {
    /**
     * In DefaultLoadingView these only toggle visibility, so repeating a call changes nothing.
     */
    void show();

    void hide();
}
