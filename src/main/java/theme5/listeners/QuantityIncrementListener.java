/*
 * Increases the quantity in the amount label by one on click, using the label text as the current
 * value; there is no upper bound, and a non-numeric label makes parseInt throw.
 */
package theme5.listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public class QuantityIncrementListener implements View.OnClickListener {
    private final Theme5ProductDetailActivity activity;

    public QuantityIncrementListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int amount = Integer.parseInt(activity.amountLabel.getText().toString()) + 1;
        activity.amountLabel.setText(String.valueOf(amount));
    }
}
