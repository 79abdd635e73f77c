// Stand-in for Branch's event (not served): keeps the event's kind, content items, description and currency;
// logEvent keeps it in a list, nothing is sent.
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BranchEvent {
    /**
     * Exists only in this stub: each logEvent call appends the event here instead of sending it.
     */
    public static final List<BranchEvent> loggedEvents = new ArrayList<>();

    private final BRANCH_STANDARD_EVENT event;
    private final List<BranchUniversalObject> contentItems = new ArrayList<>();
    private String description;
    private CurrencyType currency;

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.event = event;
    }

    public BranchEvent addContentItems(BranchUniversalObject... items) {
        contentItems.addAll(Arrays.asList(items));
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public boolean logEvent(Context context) {
        loggedEvents.add(this);
        return true;
    }

    public BRANCH_STANDARD_EVENT getStandardEvent() {
        return event;
    }

    public String getEventName() {
        return event.name();
    }

    public List<BranchUniversalObject> getContentItems() {
        return contentItems;
    }

    public String getDescription() {
        return description;
    }

    public CurrencyType getCurrency() {
        return currency;
    }
}
