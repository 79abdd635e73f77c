/*
 * Decreases the quantity shown in the product detail amount label by one on click, parsing the
 * label text as the current value.
 */
package theme5.listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

public class QuantityDecrementListener implements View.OnClickListener {
    private final Theme5ProductDetailActivity activity;

    public QuantityDecrementListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int amount = Integer.parseInt(activity.amountLabel.getText().toString());
        // The amount never drops below 1; a label that is not an integer makes parseInt throw.
        if (amount > 1) {
            amount--;

            activity.amountLabel.setText(String.valueOf(amount));
        }
    }
}
