package com.belrito.base.activity;

import android.content.Context;

/**
 * Loads the config of the previewed store the way the launcher does, then opens its main screen.
 */
public class PreviewConfigActivity extends LiveConfigActivity {
    /**
     * The activity itself, as a Context. LiveConfigActivity's failure path checks for this class
     * to pick the preview error dialog.
     */
    public final Context context = this;
}
