package app.actions;

import com.belrito.base.activity.CustomizeProductDetailActivity;

/**
 * The button of an error dialog of the customise screen; kind 3 (a failed upload) ends the wait,
 * so that the design can be saved again.
 */
public final class ErrorDismissListener implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final int kind;

    public ErrorDismissListener(CustomizeProductDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // For any other kind nothing happens here, and the progress dialog stays as it was.
        if (kind == 3) {
            activity.progressDialog.dismiss();
        }
    }
}
