/*
 * Runs one of two actions chosen by kind. Mode 0 refreshes shared state, reloads a theme
 * activity's content and then runs an optional follow-up runnable. Any other kind delivers a
 * rich-text response's data to a ResultCallback as a success.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CommonFunctions;

import io.swagger.client.model.PdpRichTextResponseDto;

public final class DelayedCallbackRunnable implements Runnable {
    /**
     * 0 selects the theme reload and every other value selects the callback, so target and extra
     * must be of the matching types.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public DelayedCallbackRunnable(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ThemeBaseActivity themeBaseActivity = (ThemeBaseActivity) this.target;
                Runnable runnable = (Runnable) this.extra;
                CommonFunctions.refreshState();
                themeBaseActivity.reloadContent();
                // The follow-up runs only after reloadContent returns; a null extra simply skips
                // it.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            default: {
                ResultCallback resultCallback = (ResultCallback) this.target;
                PdpRichTextResponseDto pdpRichTextResponseDto = (PdpRichTextResponseDto) this.extra;
                // This branch reports success every time; a null extra makes getData throw
                // NullPointerException.
                resultCallback.onResult(true, pdpRichTextResponseDto.getData());
                return;
            }
        }
    }
}
