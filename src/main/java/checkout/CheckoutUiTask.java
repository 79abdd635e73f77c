package checkout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BasketCheckoutCallback;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.service.ServiceCalls;

import java.util.List;

import graphql.GraphQlBuilder;

/**
 * A step of the basket's checkout on the UI thread. Step 2 (the cart's codes were sent): the cart
 * is checked again, and can go to checkout when it has lines and each is for sale.
 */
public final class CheckoutUiTask implements Runnable {
    public final CommonBasketActivity.CheckoutProcessor processor;
    public final int step;

    public CheckoutUiTask(CommonBasketActivity.CheckoutProcessor processor, int step) {
        this.processor = processor;
        this.step = step;
    }

    @Override
    public void run() {
        // Other steps do nothing here.
        if (step == 2) {
            CommonBasketActivity activity = processor.activity;
            ServiceCalls.loadBasket(activity, (loaded, results) -> {
                GraphQlBuilder.Response cart = BelritoApplication.instance.cart;
                // A failed load or a missing cart makes ready false. Then lines stays empty and is
                // never cast.
                boolean ready = loaded && cart != null;
                List<?> lines = ready ? (List<?>) ((GraphQlBuilder.Response) cart.get("lines")).get("nodes") : List.of();
                for (Object line : lines) {
                    // One line not for sale, or one with a null flag, makes the cart not ready.
                    // The loop still checks the rest.
                    ready &= Boolean.TRUE.equals(((GraphQlBuilder.Response) ((GraphQlBuilder.Response) line).get("merchandise")).get("availableForSale"));
                }
                // An empty cart is never ready, even though the loop found nothing wrong.
                new BasketCheckoutCallback(activity).onResult(ready && !lines.isEmpty(), new Object[0]);
            });
        }
    }
}
