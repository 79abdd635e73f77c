/*
 * Finishes one of two deferred results, picked by the kind that each constructor fixes: kind 0
 * handles a shipping fragment's address-edit result, and kind 1 passes a customer save to a
 * ResultCallback. On a successful edit it logs an ADDRESS_EDITED checkout event, stores params[0]
 * as the current and app-wide selected address, and goes back. A failed edit goes to
 * ShowcaseRunnable's error dialog. receiver and model are held as Object and cast back in run, so
 * they must match the constructor that set kind.
 */
package app.ui;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.model.Customer;
import com.belrito.base.model.ShippingRate;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.Analytics;
import com.belrito.base.util.AppSettings;

import graphql.GraphQlBuilder;

import java.util.Objects;

public final class AddressSaveRunnable implements Runnable {
	/**
	 * These hold a CommonShippingFragment and a ShippingRate for kind 0, or a ResultCallback and a
	 * Customer for kind 1.
	 */
	public final Object model, receiver;
	public final Object[] params;
	public final boolean success;
	public final int kind;

	public AddressSaveRunnable(CommonShippingFragment receiver, boolean success, ShippingRate model, Object[] params) {
		this.kind = 0;
		this.receiver = receiver;
		this.success = success;
		this.model = model;
		this.params = params;
	}

	public AddressSaveRunnable(boolean success, Object[] params, ResultCallback resultCallback, Customer model) {
		this.kind = 1;
		this.success = success;
		this.params = params;
		this.receiver = resultCallback;
		this.model = model;
	}

	@Override
	public final void run() {
		// Any kind other than 0 falls to the default branch, so only the two values set by the
		// constructors matter.
		switch (kind) {
			case 0: {
				CommonShippingFragment fragment = (CommonShippingFragment) receiver;
				ShippingRate model = (ShippingRate) this.model;
				Objects.requireNonNull(fragment);
				// On failure params is handed to the error-dialog branch of
				// ShowcaseRunnable, whose first element, if present, is the message.
				if (success) {
					// addrId takes the rate's id only when that id is non-empty, so a missing id
					// skips the address tracking call below but still sends the event.
					String addrId = "";
					if (!TextUtils.isEmpty(model.getId())) {
						addrId = model.getId();
					}
					Objects.requireNonNull(AppSettings.getInstance());
					Analytics tracker = Analytics.getInstance();
					// The tracker's shared event object is filled in place before sending. Action,
					// category, platform and label are all reassigned, with label set to null, so
					// those values never carry over from an earlier event.
					AnalyticsEvent analytics = tracker.event;
					Objects.requireNonNull(analytics);
					AnalyticsEvent.Action event = AnalyticsEvent.Action.ADDRESS_EDITED;
					analytics.action = event.toString();
					analytics.category = AnalyticsEvent.Category.CHECKOUT.toString();
					analytics.platform = "ANDROID";
					analytics.label = null;
					tracker.sendEvent(analytics);
					if (addrId != null && !TextUtils.isEmpty(addrId)) {
						Analytics.getInstance().trackAddress(addrId, event.toString());
					}
					// params[0] must be the saved GraphQlBuilder.Address. It becomes both the
					// fragment's current address and the application's selected address before the
					// screen is left.
					fragment.checkoutActivity.returnScreen = "MY_ACCOUNT";
					fragment.currentAddress = BelritoApplication.instance.selectedAddress = (GraphQlBuilder.Address) params[0];
					// Back navigation closes the edit screen, and it is skipped when the fragment
					// has no activity.
					if (fragment.getActivity() != null) {
						fragment.getActivity().onBackPressed();
					}
				} else {
					if (fragment.getActivity() != null) {
						fragment.getActivity().runOnUiThread(new ShowcaseRunnable(fragment, params, 0));
					}
				}
				break;
			}
			default: {
				ResultCallback callback = (ResultCallback) receiver;
				Customer model = (Customer) this.model;
				if (success) {
					// On success params[0] is the customer to persist, and the same object is
					// passed on to the callback.
					AccountUtils.saveCustomer((Customer) params[0]);
					callback.onResult(true, params[0]);
				} else {
					AccountUtils.saveCustomer(model);
					callback.onResult(true, model);
				}
				break;
			}
		}
	}
}
