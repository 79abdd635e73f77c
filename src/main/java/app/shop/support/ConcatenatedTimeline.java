package app.shop.support;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.Timeline;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import source.ShuffleOrder;

/**
 * Joins several child timelines end to end and reports their combined q() and j() counts.
 */
public final class ConcatenatedTimeline extends AbstractConcatenatedTimeline {
    public final int[] periodStartWindowIndices;
    public final int totalPeriodCount;
    public final int totalWindowCount;
    public final Timeline[] timelines;
    public final Object[] uids;
    public final HashMap<Object, Integer> uidToIndex;
    public final int[] windowFirstPeriodIndices;

    public ConcatenatedTimeline(Collection<? extends TimelineSource> timelineSources, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        int size = timelineSources.size();
        // periodStartWindowIndices holds the running q() total before each child, and
        // windowFirstPeriodIndices holds the running j() total. For example, children with q() of
        // 2 and 3 and j() of 1 and 2 give [0, 2] and [0, 1], with totals 5 and 3.
        this.periodStartWindowIndices = new int[size];
        this.windowFirstPeriodIndices = new int[size];
        this.timelines = new Timeline[size];
        this.uids = new Object[size];
        this.uidToIndex = new HashMap<>();
        // Stores each child timeline with the running totals of the counts before it.
        Iterator<? extends TimelineSource> iterator = timelineSources.iterator();
        int periodCount = 0;
        int index = 0;
        int windowCount = 0;
        while (iterator.hasNext()) {
            TimelineSource source = iterator.next();
            this.timelines[index] = source.getTimeline();
            this.periodStartWindowIndices[index] = periodCount;
            this.windowFirstPeriodIndices[index] = windowCount;
            periodCount += this.timelines[index].q();
            windowCount += this.timelines[index].j();
            this.uids[index] = source.getUid();
            // A repeated uid overwrites the earlier entry, so the map returns the last index for
            // that uid.
            this.uidToIndex.put(this.uids[index], index);
            index++;
        }
        this.totalPeriodCount = periodCount;
        this.totalWindowCount = windowCount;
    }

    @Override
    public int j() {
        return this.totalWindowCount;
    }

    @Override
    public int q() {
        return this.totalPeriodCount;
    }
}
