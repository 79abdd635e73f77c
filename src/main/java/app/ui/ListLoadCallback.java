package app.ui;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.ProductLabel;
import com.belrito.base.service.ListRequestService;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.BooleanCallback;

import java.util.Objects;

/**
 * When the prerequisite step succeeds, looks up the list's label and requests the list from its
 * path, with the current sort, cursor and limit.
 */
public final class ListLoadCallback implements BooleanCallback {
	public final BaseListFragment fragment;
	public final View view;
	public final boolean resetScroll;

	public ListLoadCallback(BaseListFragment fragment, View view, boolean resetScroll) {
		this.fragment = fragment;
		this.view = view;
		this.resetScroll = resetScroll;
	}

	@Override
	public final void onComplete(boolean success) {
		Objects.requireNonNull(fragment);
		if (success) {
			// The view is hidden first and shown again only when a label is found, so a missing
			// label leaves it hidden and sends no request.
			view.setVisibility(View.GONE);
			ProductLabel label = AccountUtils.findLabel(io.realm.Realm.getDefaultInstance(), fragment.listId);
			if (label != null) {
				String url = ListRequestService.buildUrl(label.getPath(), fragment.sortType, fragment.cursor, fragment.limit);
				view.setVisibility(View.VISIBLE);
				ListRequestService.request(url, new JsonResponseCallback(fragment, view, resetScroll));
			}
		}
	}
}
