/*
 * Finishes an address-create request for the shipping fragment. On success it logs an
 * ADDRESS_CREATED checkout event and stores params[0] as the shipping address in settings, in the
 * fragment and as the application's selected address. It then re-enables Next and leaves the form,
 * either by back navigation or by posting a shipping NavigationEvent. On failure it hands params
 * to a kind 1 MultiTaskRunnable on the UI thread.
 */
package app.ui;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.model.ShippingRate;
import com.belrito.base.util.AppSettings;
import com.belrito.base.util.Analytics;

import app.tasks.MultiTaskRunnable;
import events.NavigationEvent;
import graphql.GraphQlBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public final class ShippingAddressRunnable implements Runnable {
	public final CommonShippingFragment fragment;
	public final boolean success;
	public final ShippingRate rate;
	public final Object[] params;

	public ShippingAddressRunnable(CommonShippingFragment fragment, boolean success, ShippingRate rate, Object[] params) {
		this.fragment = fragment;
		this.success = success;
		this.rate = rate;
		this.params = params;
	}

	@Override
	public final void run() {
		Objects.requireNonNull(fragment);
		if (success) {
			// The per-address tracking call runs only when the rate has a non-empty id, while the
			// event itself is always sent.
			String addrId = "";
			if (!TextUtils.isEmpty(rate.getId())) {
				addrId = rate.getId();
			}
			Objects.requireNonNull(AppSettings.getInstance());
			Analytics tracker = Analytics.getInstance();
			AnalyticsEvent analytics = tracker.event;
			Objects.requireNonNull(analytics);
			AnalyticsEvent.Action event = AnalyticsEvent.Action.ADDRESS_CREATED;
			analytics.action = event.toString();
			analytics.category = AnalyticsEvent.Category.CHECKOUT.toString();
			analytics.platform = "ANDROID";
			analytics.label = null;
			tracker.sendEvent(analytics);
			if (addrId != null && !TextUtils.isEmpty(addrId)) {
				Analytics.getInstance().trackAddress(addrId, event.toString());
			}
			// params[0] must be the GraphQlBuilder.Address that was saved.
			AppSettings.getInstance().setShippingAddress((GraphQlBuilder.Address) params[0]);
			fragment.checkoutActivity.returnScreen = "MY_ACCOUNT";
			// The form now holds the saved address: Next again saves changes to it, not a copy.
			fragment.currentAddress = (GraphQlBuilder.Address) params[0];
			fragment.nextButton.setEnabled(true);
			// The event route is used only when no address was selected before and the checkout
			// activity cannot go back. Every other case uses back navigation. The selected address
			// is set before either route, so the next screen sees it.
			if (BelritoApplication.instance.selectedAddress == null) {
				// The fragment must be attached to a CommonCheckoutActivity here, since
				// getActivity() is cast and read directly.
				if (((CommonCheckoutActivity) fragment.getActivity()).canGoBack) {
					BelritoApplication.instance.selectedAddress = (GraphQlBuilder.Address) params[0];
					fragment.checkoutActivity.onBackPressed();
				} else {
					BelritoApplication.instance.selectedAddress = (GraphQlBuilder.Address) params[0];
					EventBus.getDefault().post(new NavigationEvent("shipping"));
				}
			} else {
				BelritoApplication.instance.selectedAddress = (GraphQlBuilder.Address) params[0];
				fragment.checkoutActivity.onBackPressed();
			}
		} else {
			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(new MultiTaskRunnable(fragment, params, 1));
			}
		}
	}
}
