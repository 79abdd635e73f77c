package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A place lookup failed: the address stays as typed, and the failure is logged.
 */
public final class PlaceFailureListener implements OnFailureListener {
    /**
     * Stateless, so one shared instance serves every lookup.
     */
    public static final PlaceFailureListener INSTANCE = new PlaceFailureListener();

    @Override
    public void onFailure(Exception e) {
        Log.w("Places", "place lookup failed", e);
    }
}
