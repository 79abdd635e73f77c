/*
 * Two shared startup tasks selected by kind. The load task gathers filter labels from the default
 * Realm, using the configured selected ids when there are any and all labels otherwise. It then
 * schedules a SearchFilterEvent on the main thread 150 ms later, marks the filters as loaded and
 * posts FiltersLoadedEvent. The other task starts a new UXCam session.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AccountUtils;
import com.uxcam.UXCam;

import java.util.ArrayList;

import events.FiltersLoadedEvent;

import org.greenrobot.eventbus.EventBus;

public final class StartupRunnable implements Runnable {
    /**
     * Kind 0 is the filter load; kind 1, like any non-zero value, starts UXCam.
     */
    public static final StartupRunnable loadRunnable = new StartupRunnable(0);
    public static final StartupRunnable uxcamRunnable = new StartupRunnable(1);

    public final int kind;

    public StartupRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayList labels = new ArrayList();
                // A null or empty selected-id list means every label is read.
                if (AccountUtils.getFilterConfig(io.realm.Realm.getDefaultInstance()).getSelectedIds() == null || AccountUtils.getFilterConfig(io.realm.Realm.getDefaultInstance()).getSelectedIds().size() <= 0) {
                    labels.addAll(AccountUtils.findAll(io.realm.Realm.getDefaultInstance()));
                } else {
                    labels.addAll(AccountUtils.findByIds(io.realm.Realm.getDefaultInstance(), AccountUtils.getFilterConfig(io.realm.Realm.getDefaultInstance()).getSelectedIds()));
                }
                // The flag and FiltersLoadedEvent are set and posted at once, so both are in place
                // before the delayed filter event arrives.
                new Handler(Looper.getMainLooper()).postDelayed(SearchFilterEventRunnable.instance, 150L);
                BelritoApplication.instance.filtersLoaded = true;
                EventBus.getDefault().post(new FiltersLoadedEvent());
                return;
            }
            default:
                UXCam.startNewSession();
                return;
        }
    }
}
