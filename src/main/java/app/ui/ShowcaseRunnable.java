/*
 * Carries out deferred work for three kinds. Kind 0 shows a shipping error dialog, and it is the
 * failure path of AddressSaveRunnable. Kind 1 turns the recommendation service's ShowcaseDTO list
 * into Realm Showcase objects with their groups, items and item details, registers discount codes
 * and countdown timers on the application instance, and saves the result through
 * AccountUtils.saveShowcases. Any other kind schedules a DelayedTask for a tooltip dialog after
 * 500 ms. In kind 1 the mapping finishes fully before timers are collected, and the save comes
 * last.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.CountdownTimer;
import com.belrito.base.model.ProductItem;
import com.belrito.base.model.Showcase;
import com.belrito.base.model.ShowcaseGroup;
import com.belrito.base.model.ShowcaseItemDetail;
import com.belrito.base.service.EmptyShowcaseListener;
import com.belrito.base.service.RecommendationService;
import com.belrito.base.service.ShowcaseSaveListener;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.BooleanCallback;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ModelConverter;
import com.belrito.theme5.activity.Theme5MainActivity;

import io.swagger.client.model.Group;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ShowcaseItemDetailDto;
import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.belrito.R.string;
import tasks.DelayedTask;

/**
 * Runs one of several deferred actions chosen by kind, with target and args cast per branch;
 * a mismatched kind and argument pair fails with ClassCastException at run time.
 */
public final class ShowcaseRunnable implements Runnable {
	public final Object args, target;
	public final int kind;

	public ShowcaseRunnable(Object target, Object args, int kind) {
		this.kind = kind;
		this.target = target;
		this.args = args;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				CommonShippingFragment fragment = (CommonShippingFragment) target;
				Object[] params = (Object[]) args;
				// The first param, when present, is the message, and a null or empty array falls
				// back to the generic error string. The OK label is upper-cased, and
				// ActionRunnable kind 2 is handed over as the button action.
				new AlertDialogHelper(fragment.getContext()).showMessage(params != null && params.length > 0 ? (String) params[0] : fragment.getString(string.ann_error_has_occured), fragment.getString(string.button_title_ok).toUpperCase(), new com.belrito.base.activity.ActionRunnable(fragment, 2), false);
				return;
			}
			case 1: {
				RecommendationService.ShowcaseCallback callback = (RecommendationService.ShowcaseCallback) target;
				// args must be a list of ShowcaseDTO, or null.
				List<ShowcaseDTO> data = (List<ShowcaseDTO>) args;
				RecommendationService recommendationService = callback.service;
				Gson gson = recommendationService.getGson();
				// The raw list is written to preferences under multiShowcaseJson before any check,
				// so an empty or null list is cached as its JSON form too.
				recommendationService.preferences.edit().putString("multiShowcaseJson", gson.toJson(data)).apply();
				// A null or empty list skips all mapping and saves an empty RealmList with
				// EmptyShowcaseListener instead.
				if (data != null && data.size() > 0) {
					io.realm.RealmList<Showcase> showcaseList = new io.realm.RealmList<>();
					for (ShowcaseDTO showcaseDTO : data) {
						Showcase showcase = new Showcase();
						showcase.id = showcaseDTO.getId();
						// A showcase with no type keeps none.
						showcase.type = showcaseDTO.getType() != null ? showcaseDTO.getType().toString() : null;
						// Missing Boolean flags default to false here and in the many fields
						// below, which also avoids unboxing a null.
						showcase.active = showcaseDTO.getActive() != null ? showcaseDTO.getActive() : false;
						if (showcaseDTO.getVisible() != null) {
							showcase.visible = showcaseDTO.getVisible();
						} else {
							showcase.visible = false;
						}
						// Groups keep only their id. A showcase with no group list leaves
						// showcase.groups unset.
						if (showcaseDTO.getGroups() != null) {
							List<Group> groups = showcaseDTO.getGroups();
							io.realm.RealmList<ShowcaseGroup> groupList;
							if (groups == null) {
								groupList = null;
							} else {
								groupList = new io.realm.RealmList<>();
								for (Group group : groups) {
									ShowcaseGroup showcaseGroup = new ShowcaseGroup();
									showcaseGroup.id = group.getId();
									groupList.add(showcaseGroup);
								}
							}
							showcase.groups = groupList;
						}
						if (showcaseDTO.getItems() != null) {
							io.realm.RealmList<ProductItem> productItemList = new io.realm.RealmList<>();
							for (ShowcaseItemDto showcaseItemDto : showcaseDTO.getItems()) {
								ProductItem productItem = new ProductItem();
								productItem.id = showcaseItemDto.getId();
								// Each item records the id of the showcase it came from.
								productItem.showcaseId = showcase.id;
								if (showcaseItemDto.getTitle() != null) {
									productItem.title = showcaseItemDto.getTitle();
								}
								if (showcaseItemDto.getStartDate() != null) {
									productItem.startDate = showcaseItemDto.getStartDate().toDate();
								}
								if (showcaseItemDto.getSubtitle() != null) {
									productItem.subtitle = showcaseItemDto.getSubtitle();
								}
								if (showcaseItemDto.getDescription() != null) {
									productItem.description = showcaseItemDto.getDescription();
								}
								if (showcaseItemDto.getSortOrder() != null) {
									// The sort order is stored as a string, so a sort order of 3
									// becomes "3".
									productItem.sortOrder = "" + showcaseItemDto.getSortOrder();
								}
								if (showcaseItemDto.getType() != null) {
									ShowcaseItemDto.TypeEnum itemType = showcaseItemDto.getType();
									if (itemType != null) {
										productItem.type = itemType.toString();
									} else {
										productItem.type = "";
									}
								}
								if (showcaseItemDto.getEndDate() != null) {
									productItem.endDate = showcaseItemDto.getEndDate().toDate();
								}
								if (showcaseItemDto.getDetails() != null) {
									List<ShowcaseItemDetailDto> detailDtos = showcaseItemDto.getDetails();
									io.realm.RealmList<ShowcaseItemDetail> detailList = new io.realm.RealmList<>();
									for (ShowcaseItemDetailDto detailDto : detailDtos) {
										ShowcaseItemDetail detail = new ShowcaseItemDetail();
										detail.id = detailDto.getId();
										if (detailDto.getImage() != null) {
											// Images are stored in the serialized form
											// ModelConverter produces, not as objects.
											detail.image = ModelConverter.serialize(detailDto.getImage());
										}
										if (detailDto.getTitle() != null) {
											detail.title = detailDto.getTitle();
										}
										if (detailDto.getSubtitle() != null) {
											detail.subtitle = detailDto.getSubtitle();
										}
										if (detailDto.getTargetId() != null) {
											// Target ids, like category ids below, pass through
											// CommonFunctions.convertId before they are stored.
											detail.targetId = CommonFunctions.convertId(detailDto.getTargetId());
										}
										if (detailDto.getType() != null) {
											ShowcaseItemDetailDto.TypeEnum detailType = detailDto.getType();
											if (detailType != null) {
												detail.type = detailType.toString();
											} else {
												detail.type = "";
											}
										}
										if (detailDto.getDescription() != null) {
											detail.description = detailDto.getDescription();
										}
										detail.active = detailDto.getActive() != null ? detailDto.getActive() : false;
										if (detailDto.getLink() != null && !TextUtils.isEmpty(detailDto.getLink().toString())) {
											detail.link = detailDto.getLink().toString();
										}
										// The discount code and key are copied as given, and may
										// be null. The registration below needs both to be
										// non-empty.
										detail.discountCode = detailDto.getDiscountCode();
										detail.discountKey = detailDto.getDiscountKey();
										// Discount details register their code once per key
										if (!TextUtils.isEmpty(detail.getType()) && detail.getType().equals("DISCOUNT")) {
											BelritoApplication application = BelritoApplication.instance;
											String discountCode = detail.discountCode;
											String discountKey = detail.discountKey;
											if (!TextUtils.isEmpty(discountCode) && !TextUtils.isEmpty(discountKey)) {
												// The application-wide map is created on first use
												// and lasts across loads.
												if (application.discountCodes == null) {
													application.discountCodes = new HashMap<>();
												}
												// The first code seen for a key wins. A later detail
												// with the same key, in this list or a later load,
												// does not replace it.
												if (!application.discountCodes.containsKey(discountKey)) {
													application.discountCodes.put(discountKey, discountCode);
												}
											}
										}
										detail.showPrice = detailDto.getShowPrice() != null ? detailDto.getShowPrice() : false;
										// A missing or empty quantity becomes "1".
										detail.quantity = !TextUtils.isEmpty(detailDto.getQuantity()) ? detailDto.getQuantity() : "1";
										if (detailDto.getTextColor() != null) {
											detail.textColor = detailDto.getTextColor();
										}
										if (detailDto.getBackgroundColor() != null) {
											detail.backgroundColor = detailDto.getBackgroundColor();
										}
										if (detailDto.getButtonText() != null) {
											detail.buttonText = detailDto.getButtonText();
										}
										if (detailDto.getButtonColor() != null) {
											detail.buttonColor = detailDto.getButtonColor();
										}
										if (detailDto.getSortOrder() != null) {
											detail.sortOrder = detailDto.getSortOrder();
										}
										if (detailDto.getVariantId() != null) {
											detail.variantId = detailDto.getVariantId();
										}
										detailList.add(detail);
									}
									productItem.details = detailList;
								}
								// Category-backed items get one placeholder product per expected entry
								if (showcaseItemDto.getType() != null && !showcaseItemDto.getType().getValue().equals("TITLE")
										&& !TextUtils.isEmpty(showcaseItemDto.getCategoryId()) && showcaseItemDto.getItemCount() != null) {
									// This replaces any details mapped above. For example, an item
									// with itemCount 4 ends with exactly four PRODUCT placeholders
									// that have no target. TITLE items, and items without a
									// category id or itemCount, keep their mapped details.
									io.realm.RealmList<ShowcaseItemDetail> placeholderList = new io.realm.RealmList<>();
									for (int index = 0; index < showcaseItemDto.getItemCount().intValue(); index++) {
										ShowcaseItemDetail placeholder = new ShowcaseItemDetail();
										placeholder.id = showcaseItemDto.getId() + System.currentTimeMillis();
										placeholder.targetId = null;
										placeholder.type = "PRODUCT";
										placeholderList.add(placeholder);
									}
									productItem.details = placeholderList;
								}
								if (showcaseItemDto.getBackgroundColor() != null) {
									productItem.backgroundColor = showcaseItemDto.getBackgroundColor();
								}
								if (showcaseItemDto.getTextColor() != null) {
									productItem.textColor = showcaseItemDto.getTextColor();
								}
								if (showcaseItemDto.getHeight() != null) {
									productItem.height = showcaseItemDto.getHeight();
								}
								if (showcaseItemDto.getWidth() != null) {
									productItem.width = showcaseItemDto.getWidth();
								}
								// Layout, view type, image ratio and title alignment are stored as
								// strings, with an empty string rather than null when absent.
								if (showcaseItemDto.getLayout() != null) {
									productItem.layout = showcaseItemDto.getLayout().toString();
								} else {
									productItem.layout = "";
								}
								// An image is kept only when it has a non-empty URL.
								if (showcaseItemDto.getImage() != null && !TextUtils.isEmpty(showcaseItemDto.getImage().getUrl())) {
									productItem.image = ModelConverter.serialize(showcaseItemDto.getImage());
								}
								productItem.showTitle = showcaseItemDto.getShowTitle() != null ? showcaseItemDto.getShowTitle() : false;
								if (showcaseItemDto.getViewType() != null) {
									productItem.viewType = showcaseItemDto.getViewType().toString();
								} else {
									productItem.viewType = "";
								}
								if (showcaseItemDto.getImageRatio() != null) {
									productItem.imageRatio = showcaseItemDto.getImageRatio().toString();
								} else {
									productItem.imageRatio = "";
								}
								if (showcaseItemDto.getTitleAlignment() != null) {
									productItem.titleAlignment = showcaseItemDto.getTitleAlignment().toString();
								} else {
									productItem.titleAlignment = "";
								}
								// Size and style, unlike the fields above, stay null when absent.
								productItem.size = showcaseItemDto.getSize() != null ? showcaseItemDto.getSize().getValue() : null;
								productItem.style = showcaseItemDto.getStyle() != null ? showcaseItemDto.getStyle().getValue() : null;
								if (!TextUtils.isEmpty(showcaseItemDto.getButtonText())) {
									productItem.buttonText = showcaseItemDto.getButtonText();
								}
								productItem.showPrice = showcaseItemDto.getShowPrice() != null ? showcaseItemDto.getShowPrice() : false;
								if (!TextUtils.isEmpty(showcaseItemDto.getCategoryId())) {
									productItem.categoryId = CommonFunctions.convertId(showcaseItemDto.getCategoryId());
								}
								if (!TextUtils.isEmpty(showcaseItemDto.getLink())) {
									productItem.link = showcaseItemDto.getLink();
								}
								if (showcaseItemDto.getAutoPlay() != null) {
									productItem.autoPlay = showcaseItemDto.getAutoPlay();
								} else {
									productItem.autoPlay = Boolean.FALSE;
								}
								if (showcaseItemDto.getItemCount() != null) {
									productItem.itemCount = showcaseItemDto.getItemCount();
								}
								productItem.fullWidth = showcaseItemDto.getFullWidth() != null ? showcaseItemDto.getFullWidth() : false;
								// The timer colour and end date come from the first detail only,
								// and only when the detail list is non-empty.
								if (showcaseItemDto.getDetails() != null && showcaseItemDto.getDetails().size() > 0
										&& showcaseItemDto.getDetails().get(0).getColor() != null) {
									productItem.timerColor = showcaseItemDto.getDetails().get(0).getColor();
								}
								if (showcaseItemDto.getDetails() != null && showcaseItemDto.getDetails().size() > 0
										&& showcaseItemDto.getDetails().get(0).getEndDate() != null) {
									productItem.timerEndDate = showcaseItemDto.getDetails().get(0).getEndDate().toString();
								}
								if (showcaseItemDto.getHeaderStyle() != null) {
									productItem.headerStyle = showcaseItemDto.getHeaderStyle().toString();
								}
								if (showcaseItemDto.getFooterStyle() != null) {
									productItem.footerStyle = showcaseItemDto.getFooterStyle().toString();
								}
								if (showcaseItemDto.getBadge() != null) {
									productItem.badge = showcaseItemDto.getBadge();
								}
								if (showcaseItemDto.getTimerVisible() != null) {
									productItem.timerVisible = showcaseItemDto.getTimerVisible();
								}
								productItemList.add(productItem);
							}
							// Items are attached only when the DTO has an item list, otherwise
							// showcase.items stays unset.
							showcase.items = productItemList;
						}
						// Each colour needs both the settings object and that colour to be
						// present.
						if (showcaseDTO.getSettings() != null && showcaseDTO.getSettings().getTitleColor() != null) {
							showcase.titleColor = showcaseDTO.getSettings().getTitleColor().toString();
						}
						if (showcaseDTO.getSettings() != null && showcaseDTO.getSettings().getBackgroundColor() != null) {
							showcase.backgroundColor = showcaseDTO.getSettings().getBackgroundColor().toString();
						}
						showcaseList.add(showcase);
					}
					// A second pass over the same DTOs collects countdown timers. It appends to
					// the application's timer list without clearing it, so each run adds its
					// timers to those already there.
					for (ShowcaseDTO showcaseDTO : data) {
						if (showcaseDTO.getItems() == null) {
							continue;
						}
						for (ShowcaseItemDto showcaseItemDto : showcaseDTO.getItems()) {
							if (showcaseItemDto.getType() != null && showcaseItemDto.getType().toString().equals(
									"SHOWCASE_COUNTDOWNTIMER") && showcaseItemDto.getDetails() != null) {
								for (ShowcaseItemDetailDto showcaseItemDetailDto : showcaseItemDto.getDetails()) {
									// Each CATEGORY detail of an enabled SHOWCASE_COUNTDOWNTIMER
									// item adds one timer targeting that detail's converted id.
									// End date and colour come from the item's first detail, and
									// visibility from the item, with fixed defaults when they are
									// missing.
									if (showcaseItemDetailDto.getType() != null && showcaseItemDetailDto.getType()
											.toString()
											.equals("CATEGORY") &&
											showcaseItemDto.isCountdownEnabled() &&
											showcaseItemDto.getDetails() != null) {
										BelritoApplication application = BelritoApplication.instance;
										CountdownTimer model = new CountdownTimer(showcaseItemDto.getDetails().get(0).getEndDate() != null ? showcaseItemDto.getDetails().get(0).getEndDate().toString() : "2020-01-15T18:23:00.707+03:00", showcaseItemDto.getDetails().get(0).getColor() != null ? showcaseItemDto.getDetails().get(0).getColor() : "#404040", CommonFunctions.convertId(showcaseItemDetailDto.getTargetId()), showcaseItemDto.getTimerVisible() != null ? showcaseItemDto.getTimerVisible() : false);
										if (application.countdownTimers == null) {
											application.countdownTimers = new ArrayList<>();
										}
										application.countdownTimers.add(model);
									}
								}
							}
						}
					}
					io.realm.Realm.getDefaultInstance();
					// The mapped list is saved with a ShowcaseSaveListener tagged "showcase",
					// while the empty branch below uses EmptyShowcaseListener with the same tag.
					AccountUtils.saveShowcases(showcaseList, new ShowcaseSaveListener(recommendationService, "showcase"));
				} else {
					io.realm.RealmList<Showcase> showcaseList = new io.realm.RealmList<>();
					io.realm.Realm.getDefaultInstance();
					AccountUtils.saveShowcases(showcaseList, new EmptyShowcaseListener(recommendationService, "showcase"));
				}
				return;
			}
			default: {
				// target must be a Theme5MainActivity.DialogCallback and args an
				// android.app.AlertDialog.
				BooleanCallback callback = (Theme5MainActivity.DialogCallback) target;
				AlertDialog tooltip = (AlertDialog) args;
				Objects.requireNonNull(callback);
				// new Handler() binds to the calling thread's looper, so DelayedTask kind 3 runs
				// on that thread 500 ms later with the callback and tooltip.
				new Handler().postDelayed(new DelayedTask(callback, tooltip, 3), 500L);
				return;
			}
		}
	}
}
