package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonBasketAdapter;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AlertDialogHelper;

import graphql.GraphQlBuilder;
import res.Ids;
import res.Layouts;
import res.Strings;

/**
 * The basket: the cart's lines, whose quantities can be changed, and its totals, as the store
 * gives them. The wait layer covers it while the store works.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    public RelativeLayout progressLayout;
    public CommonBasketAdapter adapter;
    public android.widget.EditText discountCodeInput;
    public View discountCodeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_basket);
        progressLayout = findViewById(Ids.progressLayout);
        adapter = new CommonBasketAdapter(this);
        RecyclerView list = findViewById(Ids.basketList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ServiceCalls.loadBasket(this, new BasketStatusCallback(this));
    }

    /** Shows the cart's lines as the store last gave them. */
    public void refreshItems() {
        adapter.showLines(BelritoApplication.instance.cart);
    }

    /** Shows the cart's subtotal and total. */
    public void refreshTotals() {
        GraphQlBuilder.Response cart = BelritoApplication.instance.cart;
        GraphQlBuilder.Response cost = cart == null ? null : (GraphQlBuilder.Response) cart.get("cost");
        ((TextView) findViewById(Ids.subtotalText)).setText(cost == null ? "" : getString(Strings.basket_subtotal, money(cost, "subtotalAmount").getAmount(), money(cost, "subtotalAmount").getCurrency()));
        ((TextView) findViewById(Ids.totalText)).setText(cost == null ? "" : getString(Strings.basket_total, money(cost, "totalAmount").getAmount(), money(cost, "totalAmount").getCurrency()));
    }

    static GraphQlBuilder.MoneyV2 money(GraphQlBuilder.Response cost, String field) {
        return new GraphQlBuilder.MoneyV2((GraphQlBuilder.Response) cost.get(field));
    }

    /** Sends a line's new quantity; the basket waits for the store's answer. */
    public void updateQuantity(String lineId, int quantity) {
        progressLayout.setVisibility(View.VISIBLE);
        adapter.updating = true;
        ServiceCalls.updateLine(lineId, quantity, new BasketUpdateCallback(this));
    }

    /** A step failed: the user is told, and the basket shows the cart again as the store has it. */
    public void handleFailure() {
        new AlertDialogHelper(this).showMessage(getString(Strings.ann_error_has_occured), getString(Strings.button_title_ok), null, false);
        progressLayout.setVisibility(View.VISIBLE);
        ServiceCalls.loadBasket(this, new BasketReloadCallback(this));
    }
}
