package callback;

/**
 * Answers a question about a failed step; "YES" tries it again.
 */
public interface RetryHandler {
    /**
     * Receives the chosen answer as text, such as "YES".
     */
    void answer(String answer);
}
