package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    /** A new list with the same items, or null for null. */
    public static <T> List<T> copy(List<T> list) {
        // Shallow copy: only the list is new, and the items themselves are shared.
        return list == null ? null : new ArrayList<>(list);
    }
}
