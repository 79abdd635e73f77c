package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.service.ServiceCalls;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.List;

import graphql.GraphQlBuilder;
import com.belrito.R.drawable;
import com.belrito.R.id;
import com.belrito.R.layout;
import com.belrito.R.string;

/**
 * The customer's addresses (the address book; `from` is the screen that opened it: MY_ACCOUNT, or
 * the checkout): one is selected, a new one is added, one is deleted, and next goes on with the
 * selected one.
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;
    public GraphQlBuilder.Customer customer;
    public String customerId;
    public String accessToken;
    public GraphQlBuilder.Address selectedAddress;
    public String selectedAddressId;
    public AddressAdapter adapter;
    public LinearLayout pickupAndShippingSectionRootLy, pickUpListRootLy, sectionShippingLy, sectionPickUpLy, addNewLy, tabBar;
    public RecyclerView pickUpListRv, addressRecycler;
    public ImageView sectionShippingIv, sectionPickupIv, backIv, shippingLogo;
    public BelritoTextView sectionShippingTv, sectionPickupTv, addAddressTv, titleTv, shippingTv, paymentTv, reviewTv;
    public BelritoButton nextBtn;
    public NestedScrollView scrollView;
    public ShopneyProgressBar progressBar;
    public RelativeLayout paymentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A customer must be stored here; the token is read from it without a check.
        accessToken = AccountUtils.getCustomer().getAuthToken();
        from = getIntent().getStringExtra("from");
        // Starts from the app-wide selected address, so the last choice is marked again.
        selectedAddress = BelritoApplication.instance.selectedAddress;
        selectedAddressId = selectedAddress == null ? null : selectedAddress.getId();
        // The store's ship-to countries come first; then the screen is built and the addresses load.
        ServiceCalls.loadShipsToCountries(new CommonChooseAddressCallback(this));
    }

    public void prepareWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Loads the customer (firstName, lastName, id, e-mail, phone), then their addresses. */
    public void refreshView() {
        // The adapter is made only once; a reload keeps it and replaces only its list.
        if (adapter == null) {
            adapter = new AddressAdapter(this);
            addressRecycler.setLayoutManager(new LinearLayoutManager(this));
            addressRecycler.setAdapter(adapter);
        }
        progressBar.setVisibility(View.VISIBLE);
        // The customer query is built with the access token.
        GraphQlBuilder.CartBuilder query = GraphQlBuilder.query(CommonFunctions.getQueryContext(), new CommonChooseAddressCallback(accessToken));
        ServiceCalls.query(query, (success, results) -> {
            GraphQlBuilder.Response found = success ? (GraphQlBuilder.Response) ((graphql.GraphResponse<?>) results[0]).data.get("customer") : null;
            // A failed call or a missing customer is passed on as false with no results.
            new ChooseAddressOrEditProfileCallback(this, 0).onResult(found != null, found == null ? null : new Object[]{new GraphQlBuilder.Customer(found)});
        });
    }

    /** The customer's addresses: the selected one (or the default one) is marked. */
    public void showAddresses(List<GraphQlBuilder.Address> addresses, String defaultAddressId) {
        progressBar.setVisibility(View.GONE);
        // Next is enabled only once the addresses are shown.
        nextBtn.setEnabled(true);
        addNewLy.setVisibility(View.VISIBLE);
        // The kept selection holds only while it is still among the addresses. Otherwise the
        // default is selected, and if the default is null or missing too, nothing is selected.
        if (selectedAddressId == null || addresses.stream().noneMatch(a -> a.getId().equals(selectedAddressId))) {
            selectedAddressId = defaultAddressId;
            selectedAddress = addresses.stream().filter(a -> a.getId().equals(defaultAddressId)).findFirst().orElse(null);
        }
        adapter.addresses = addresses;
        adapter.notifyDataSetChanged();
    }

    /** The addresses could not be loaded: the user is told, and the screen closes. */
    public void onLoadFailed() {
        // progressBar is not set in onCreate, so it is still null when the failure comes before
        // the screen is built.
        runOnUiThread(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // OK closes the screen.
            new AlertDialogHelper(this).showMessage(getString(string.ann_error_has_occured), getString(string.button_title_ok), this::finish, false);
        });
    }

    /** A new address: the address form of the checkout opens. */
    public void openNewAddress() {
        new ActionClickListener2(this, 0).onClick(addNewLy);
    }

    /** Goes on with the selected address to the store's web checkout page of the cart; without one, an address is added first. */
    public void onConfirmClick() {
        // With nothing selected, next opens the new address form instead.
        if (selectedAddress == null) {
            openNewAddress();
            return;
        }
        // Kept app-wide, so the next opening of the address book marks it again.
        BelritoApplication.instance.selectedAddress = selectedAddress;
        // The cart is read without a null check, so one must be loaded when next is tapped.
        startActivity(new android.content.Intent(this, CommonWebCheckoutActivity.class).putExtra("url", (String) BelritoApplication.instance.cart.get("checkoutUrl")));
    }

    /** Loads the addresses again. */
    public void reloadAddresses() {
        refreshView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An address added or changed meanwhile shows.
        if (adapter != null) {
            reloadAddresses();
        }
    }

    /** The list of addresses. */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        public final CommonChooseAdressActivity activity;
        public List<GraphQlBuilder.Address> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(activity).inflate(layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            GraphQlBuilder.Address address = addresses.get(position);
            ((TextView) holder.itemView.findViewById(id.addressText)).setText(address.get("firstName") + " " + address.get("lastName") + "\n"
                    + address.get("address1") + ", " + address.get("city") + " " + address.get("zip"));
            // The mark follows selectedAddressId, not selectedAddress.
            holder.selectedIcon.setImageResource(address.getId().equals(activity.selectedAddressId) ? drawable.selected : drawable.unselected);
            holder.itemView.setOnClickListener(new AddressSelectClickListener(this, holder, address));
            holder.itemView.findViewById(id.editButton).setOnClickListener(new OrderAddressClickListener(this, address, 0));
            holder.itemView.findViewById(id.deleteButton).setOnClickListener(new AddressOrderClickListener(this, address, 0));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        /** An address's row. */
        public static class AddressViewHolder extends RecyclerView.ViewHolder {
            public final ImageView selectedIcon;

            public AddressViewHolder(View itemView) {
                super(itemView);
                selectedIcon = itemView.findViewById(id.selectedIcon);
            }
        }
    }

    /**
     * The address book opened from the account has no addresses to show: the list is empty.
     */
    public static final class NoAddressRunnable implements Runnable {
        public final CommonChooseAdressActivity activity;

        public NoAddressRunnable(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The list is empty and there is no default, so next is enabled with no address
            // selected.
            activity.showAddresses(new java.util.ArrayList<>(), null);
        }
    }
}
