/*
 * Builds a player timeline from the timelines and uids of a collection of TimelineSource objects,
 * kept in the collection's order. The constructor fills parallel arrays of child timelines, uids
 * and starting period and window offsets, and it also fills a map from uid to position. The
 * overridden lookups answer the base class's questions from these arrays, and the two totals
 * become the reported counts. Nothing changes after construction.
 */
package app.shop.support;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.Util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Joins several child timelines end to end and reports their combined period and window counts.
 */
public final class ConcatenatedTimeline extends AbstractConcatenatedTimeline {
    /**
     * This array never decreases because it holds running totals, and the binary searches below
     * rely on that order.
     */
    public final int[] firstPeriodInChildIndices;
    public final int totalPeriodCount;
    public final int totalWindowCount;
    public final Timeline[] timelines;
    public final Object[] uids;
    /**
     * Maps each child uid to its position. If two children share a uid, the later put wins, and
     * the earlier child can no longer be found by uid.
     */
    public final HashMap<Object, Integer> uidToIndex;
    public final int[] firstWindowInChildIndices;

    public ConcatenatedTimeline(Collection<? extends TimelineSource> timelineSources, ShuffleOrder shuffleOrder) {
        // False is passed as the base class's atomic flag, together with the caller's shuffle
        // order.
        super(false, shuffleOrder);
        int size = timelineSources.size();
        // firstPeriodInChildIndices holds the running period count before each child, and
        // firstWindowInChildIndices holds the running window count. For example, children with 2
        // and 3 periods and 1 and 2 windows give [0, 2] and [0, 1], with totals 5 and 3.
        this.firstPeriodInChildIndices = new int[size];
        this.firstWindowInChildIndices = new int[size];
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
            this.firstPeriodInChildIndices[index] = periodCount;
            this.firstWindowInChildIndices[index] = windowCount;
            periodCount += this.timelines[index].getPeriodCount();
            windowCount += this.timelines[index].getWindowCount();
            this.uids[index] = source.getUid();
            this.uidToIndex.put(this.uids[index], index);
            index++;
        }
        this.totalPeriodCount = periodCount;
        this.totalWindowCount = windowCount;
    }

    @Override
    public int getWindowCount() {
        return this.totalWindowCount;
    }

    @Override
    public int getPeriodCount() {
        return this.totalPeriodCount;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        // Finds the last child whose first period index is at most periodIndex, because a
        // non-inclusive search for periodIndex + 1 returns the largest entry below it. With [0,
        // 2], period 1 searches for 2 and gets index 0, and period 2 searches for 3 and gets index
        // 1.
        return Util.binarySearchFloor(firstPeriodInChildIndices, periodIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        // This is the same search over the window offsets. With [0, 1], window 0 maps to child 0,
        // and windows 1 and 2 map to child 1.
        return Util.binarySearchFloor(firstWindowInChildIndices, windowIndex + 1, false, false);
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        Integer index = uidToIndex.get(childUid);
        // An unknown uid gives C.INDEX_UNSET instead of throwing.
        return index == null ? C.INDEX_UNSET : index;
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        // The index lookups assume childIndex is in range, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        return timelines[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return firstPeriodInChildIndices[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return firstWindowInChildIndices[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return uids[childIndex];
    }
}
