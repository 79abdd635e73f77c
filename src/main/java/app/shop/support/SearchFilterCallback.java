package app.shop.support;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.FilterOrIntegrationRunnable;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.BooleanCallback;

import java.util.Objects;

import org.json.JSONObject;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * The required type of target depends on the method called: a CommonSearchFilterActivity, a
 * ResultCallback or an ExoPlayer. Any other type fails with ClassCastException.
 */
public final class SearchFilterCallback implements ListenerSet.Event, BooleanCallback, Response.Listener {
    public final Object target;

    public SearchFilterCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(boolean refresh) {
        CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.target;
        // A null target fails here, before anything is posted to the main thread.
        Objects.requireNonNull(commonSearchFilterActivity);
        new Handler(Looper.getMainLooper()).postDelayed(new FilterOrIntegrationRunnable(commonSearchFilterActivity, refresh, 0), 100L);
    }

    /**
     * Every response is reported as a success, and response must be a JSONObject.
     */
    @Override
    public void onResponse(Object response) {
        ((ResultCallback) this.target).onResult(true, (JSONObject) response);
    }

    @Override
    public void invoke(Object listener) {
        ExoPlayer player = (ExoPlayer) this.target;
        ((Player.Listener) listener).onAvailableCommandsChanged(player.getAvailableCommands());
    }
}
