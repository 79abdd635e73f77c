package parsers;

/**
 * Where a page-numbered list stands: whether pages follow the current one.
 */
public final class PageInfo {
    /**
     * False once the current page is the last one.
     */
    public final boolean hasMore;

    public PageInfo(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
