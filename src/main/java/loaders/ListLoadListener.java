package loaders;

import com.belrito.base.util.LoadListener;

/**
 * A LoadListener of a product list (the name under which the list's page update calls it).
 */
public interface ListLoadListener extends LoadListener {
}
