package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.model.Integration;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;

import java.util.List;

import graphql.GraphQlBuilder;
import io.realm.Realm;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The basket: the cart's lines, whose quantities can be changed, and its totals, as the store
 * gives them; the discount codes and gift cards on it, the cart option's switch, Route's shipping
 * protection priced for the subtotal, and the checkout button. The wait layer covers it while the
 * store works.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    public RelativeLayout progressLayout;
    public CommonBasketAdapter adapter;
    public android.widget.EditText discountCodeInput;
    public View discountCodeLayout;
    /** The cart option integration (a variant that the switch adds), when the config has one. */
    public Integration cartOption;
    public Switch cartOptionSwitch;
    public View protectionLayout;
    public CheckBox protectionCheckBox;
    public TextView protectionPriceTv;
    public String protectionVariantId;
    public boolean protectionInitialized;
    /** The subtotal without the protection that the protection was last priced for. */
    public Double pricedSubtotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_basket);
        progressLayout = findViewById(id.progressLayout);
        discountCodeInput = findViewById(id.discountCodeInput);
        discountCodeLayout = findViewById(id.discountCodeLayout);
        protectionLayout = findViewById(id.protectionLayout);
        protectionCheckBox = findViewById(id.protectionCheckBox);
        protectionPriceTv = findViewById(id.protectionPriceTv);
        cartOptionSwitch = findViewById(id.cartOptionSwitch);
        adapter = new CommonBasketAdapter(this);
        RecyclerView list = findViewById(id.basketList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(id.discountButton).setOnClickListener(new MultiActionClickListener(this, 0));
        // Each tap starts a new processor, which shows the wait layer at once.
        findViewById(id.checkoutButton).setOnClickListener(v -> new CheckoutProcessor(this).start());
        // The box's state after the tap decides: checked adds the protection variant, unchecked
        // removes the protection line, and the basket reloads either way.
        protectionCheckBox.setOnClickListener(v -> {
            progressLayout.setVisibility(View.VISIBLE);
            if (protectionCheckBox.isChecked()) {
                Integration.addRouteProtection(protectionVariantId, new BasketRefreshCallback(this));
            } else {
                Integration.removeRouteProtection(Integration.getRouteProtection(), new BasketRefreshCallback(this));
            }
        });
        // Every active "cartoption" integration is visited; when there are several, the last one
        // found is used.
        for (Integration integration : AccountUtils.getAppConfig(Realm.getDefaultInstance()).integrations) {
            if ("cartoption".equals(integration.type) && integration.isActive()) {
                cartOption = integration;
                cartOptionSwitch.setText(Integration.getIntegrationValue(integration.name, "title"));
                cartOptionSwitch.setVisibility(View.VISIBLE);
            }
        }
        ServiceCalls.loadBasket(this, new BasketStatusCallback(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A line added or changed on another screen meanwhile shows.
        progressLayout.setVisibility(View.VISIBLE);
        ServiceCalls.loadBasket(this, new BasketStatusCallback(this));
    }

    /** Shows the cart's lines, discount codes, gift cards and option as the store last gave them. */
    public void refreshItems() {
        GraphQlBuilder.Response cart = BelritoApplication.instance.cart;
        adapter.showLines(cart);
        LinearLayout codes = findViewById(id.discountCodesLayout), cards = findViewById(id.giftCardsLayout);
        // Both layouts are emptied first, so the rows always match the current cart and never pile
        // up.
        codes.removeAllViews();
        cards.removeAllViews();
        // A null cart shows no discount codes and no gift cards.
        for (Object code : cart == null ? List.of() : (List<?>) cart.get("discountCodes")) {
            String name = (String) ((GraphQlBuilder.Response) code).get("code");
            addRow(codes, name).setOnClickListener(new DiscountCodeRemoveListener(this, name, name));
        }
        for (Object card : cart == null ? List.of() : (List<?>) cart.get("appliedGiftCards")) {
            GraphQlBuilder.AppliedGiftCard giftCard = new GraphQlBuilder.AppliedGiftCard((GraphQlBuilder.Response) card);
            addRow(cards, getString(string.gift_card, giftCard.getLastCharacters())).setOnClickListener(new GiftCodeClickListener(this, giftCard, 0));
        }
        if (cartOption != null) {
            boolean added = false;
            for (GraphQlBuilder.CartLine line : adapter.lines) {
                // The option counts as added when any line's merchandise id equals the
                // integration's "variantId".
                added |= line.getMerchandise().getId().value.equals(Integration.getIntegrationValue(cartOption.name, "variantId"));
            }
            // The listener is detached while the switch is set, so showing the cart's state does
            // not itself add or remove the option.
            cartOptionSwitch.setOnCheckedChangeListener(null);
            cartOptionSwitch.setChecked(added);
            cartOptionSwitch.setOnCheckedChangeListener(new BasketCheckedChangeListener(this));
        }
    }

    /** A row with the text and its remove button, which is returned. */
    View addRow(LinearLayout parent, String text) {
        View row = LayoutInflater.from(this).inflate(layout.item_basket_code, parent, false);
        ((TextView) row.findViewById(id.codeText)).setText(text);
        parent.addView(row);
        // The remove button is returned, not the row, so callers can attach the remove action to
        // it.
        return row.findViewById(id.removeButton);
    }

    /**
     * Shows the cart's subtotal and total; when the subtotal without the protection changed, Route
     * prices the protection for it again.
     */
    public void refreshTotals() {
        GraphQlBuilder.Response cart = BelritoApplication.instance.cart;
        GraphQlBuilder.Response cost = cart == null ? null : (GraphQlBuilder.Response) cart.get("cost");
        ((TextView) findViewById(id.subtotalText)).setText(cost == null ? "" : getString(string.basket_subtotal, money(cost, "subtotalAmount").getAmount(), money(cost, "subtotalAmount").getCurrency()));
        ((TextView) findViewById(id.totalText)).setText(cost == null ? "" : getString(string.basket_total, money(cost, "totalAmount").getAmount(), money(cost, "totalAmount").getCurrency()));
        // Without a cost or an active Route integration, the protection is not priced.
        if (cost == null || !Integration.isIntegrationActive(Integration.getRouteKey())) {
            return;
        }
        GraphQlBuilder.CartLine protection = Integration.getRouteProtection();
        // The protection line's own cost is taken out, so adding it does not change the amount it
        // is priced for. For example, a subtotal of 50.00 with a protection line at 1.25 × 1 gives
        // 48.75.
        double subtotal = Double.parseDouble(money(cost, "subtotalAmount").getAmount())
                - (protection == null ? 0 : Double.parseDouble(protection.getCost().getPrice().getAmount()) * protection.getQuantity());
        // pricedSubtotal starts as null, and equals(null) is false, so the first refresh always
        // prices.
        if (!Double.valueOf(subtotal).equals(pricedSubtotal)) {
            // Stored before the call goes out, so a refresh during the call does not ask again for
            // the same amount.
            pricedSubtotal = subtotal;
            progressLayout.setVisibility(View.VISIBLE);
            // The tier results are not passed on: the callback gets whether the call succeeded and
            // the priced subtotal as text.
            ServiceCalls.loadRouteTiers(this, (priced, results) -> new BasketRefreshCallback2(this).onResult(priced, new Object[]{String.valueOf(subtotal)}));
        }
    }

    /**
     * The field must hold a money object of the cost response; it is wrapped as a MoneyV2.
     */
    static GraphQlBuilder.MoneyV2 money(GraphQlBuilder.Response cost, String field) {
        return new GraphQlBuilder.MoneyV2((GraphQlBuilder.Response) cost.get(field));
    }

    /** Sends a line's new quantity; the basket waits for the store's answer. */
    public void updateQuantity(String lineId, int quantity) {
        progressLayout.setVisibility(View.VISIBLE);
        adapter.updating = true;
        ServiceCalls.updateLine(lineId, quantity, new BasketUpdateCallback(this));
    }

    /** Gives the cart the kept discount and gift card codes, then shows it as the store has it. */
    public void refreshBasket() {
        progressLayout.setVisibility(View.VISIBLE);
        ServiceCalls.updateBasket(this, new BasketReloadCallback(this));
    }

    /** A step failed: the user is told, and the basket shows the cart again as the store has it. */
    public void handleFailure() {
        // The dialog and the reload start together, and the wait layer covers the basket until the
        // store answers.
        new AlertDialogHelper(this).showMessage(getString(string.ann_error_has_occured), getString(string.button_title_ok), null, false);
        progressLayout.setVisibility(View.VISIBLE);
        ServiceCalls.loadBasket(this, new BasketReloadCallback(this));
    }

    /**
     * The checkout button's work: the cart gets the kept codes, is checked again (step 2) and goes
     * on to sign-in, or the failure is shown.
     */
    public static class CheckoutProcessor {
        public final CommonBasketActivity activity;

        public CheckoutProcessor(CommonBasketActivity activity) {
            this.activity = activity;
        }

        public void start() {
            activity.progressLayout.setVisibility(View.VISIBLE);
            // The kept codes go onto the cart first; CheckoutEventCallback takes the next step
            // from its answer.
            ServiceCalls.updateBasket(activity, new CheckoutEventCallback(this, 0));
        }
    }
}
