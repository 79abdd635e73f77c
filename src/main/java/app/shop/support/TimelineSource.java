package app.shop.support;

import com.google.android.exoplayer2.Timeline;

/**
 * A child of a ConcatenatedTimeline: its timeline and its uid.
 */
public interface TimelineSource {
    Timeline getTimeline();

    /**
     * Identifies this child among the concatenated timelines.
     */
    Object getUid();
}
