/*
 * Builds the rows of a menu list whose items are MenuModel entries and MenuSectionHeader titles.
 * Each getView call inflates a fresh row. A GROUP entry also gets one nested row for each visible
 * child; the children are shown when the group id is in expandedIds, and a child is styled as
 * selected when its tag equals selectedChildTag. A top-level entry is styled as selected when its
 * id equals expandedId. applySelectedStyle and applyUnselectedStyle set the text colour, icon and
 * tint for one model.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrito.base.model.MenuModel;
import com.belrito.base.model.MenuSectionHeader;
import com.belrito.base.model.TextFontWeight;
import com.belrito.base.util.AccountUtils;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Iterator;

import com.belrito.R.drawable;
import com.belrito.R.id;
import com.belrito.R.layout;

public class MenuListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Object> items;
    /**
     * Id of the single top-level entry drawn with the selected style.
     */
    public String expandedId = "";
    /**
     * Compared with each child row's tag, which is parent id followed by child id, so parent "p1"
     * and child "c2" give "p1c2".
     */
    public String selectedChildTag = "";
    /**
     * When false, children of type SHOPNEY_MESSAGE are left out of expanded groups.
     */
    public Boolean showShopneyMessages = Boolean.FALSE;
    /**
     * Ids of the groups whose children are shown; several groups can be expanded at once.
     */
    public ArrayList<String> expandedIds = new ArrayList<>();

    public MenuListAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        // The setting is read once from the default Realm at construction, so a later change does
        // not reach this adapter.
        this.showShopneyMessages = AccountUtils.getSettings(Realm.getDefaultInstance()).getShowShopneyMessages();
        this.items = items;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when it moves.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call without using convertView, so every view state below
        // starts from the layout defaults.
        LinearLayout row = (LinearLayout) LayoutInflater.from(this.context).inflate(layout.item_menu_theme5, parent, false);
        LinearLayout gravityLayout = (LinearLayout) row.findViewById(id.gravityLy);
        BelritoTextView titleView = (BelritoTextView) row.findViewById(id.menu_item_tv);
        ImageView arrowView = (ImageView) row.findViewById(id.arrow);
        ImageView iconView = (ImageView) row.findViewById(id.menuIconIv);
        titleView.setCustomFont(context, CommonFunctions.getFontId(context, TextFontWeight.DEFAULT.toString()));
        titleView.setGravity(Gravity.CENTER);
        // Caps the title at 180 dp; a group with an icon lowers this to 164 dp below.
        titleView.setMaxWidth(CommonFunctions.dpToPx(this.context, 180));
        LinearLayout childrenLayout = (LinearLayout) row.findViewById(id.collapseMenuLy);
        if (this.items.get(position) instanceof MenuModel) {
            // A model that is no longer valid in Realm gets the inflated row back with no text or
            // style set.
            if (RealmObject.isValid((MenuModel) this.items.get(position))) {
                if (this.expandedId.equals(((MenuModel) this.items.get(position)).getId())) {
                    applySelectedStyle((MenuModel) this.items.get(position), titleView, iconView);
                } else {
                    applyUnselectedStyle((MenuModel) this.items.get(position), titleView, iconView);
                }
                gravityLayout.setGravity(CommonFunctions.getGravity(((MenuModel) this.items.get(position)).getAlignment()));
                row.setContentDescription(((MenuModel) this.items.get(position)).getTitle());
                titleView.setText(((MenuModel) this.items.get(position)).getTitle());
                arrowView.setVisibility(View.GONE);
                // Only GROUP entries show an arrow and children; entries of any other type hide
                // both.
                if (((MenuModel) this.items.get(position)).getType().equals("GROUP")) {
                    if (((MenuModel) this.items.get(position)).isIconTintEnabled()) {
                        // Color.parseColor throws IllegalArgumentException for a malformed colour
                        // string, which holds for every colour parsed in this class.
                        arrowView.setColorFilter(Color.parseColor(((MenuModel) this.items.get(position)).getTextColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        arrowView.setColorFilter((ColorFilter) null);
                    }
                    if (CommonFunctions.getMenuIconUrl((MenuModel) this.items.get(position), false) != null) {
                        titleView.setMaxWidth(CommonFunctions.dpToPx(this.context, 164));
                    }
                    ArrayList<MenuModel> shownChildren = new ArrayList<>();
                    Iterator<MenuModel> it = ((MenuModel) this.items.get(position)).getChildren().iterator();
                    while (it.hasNext()) {
                        MenuModel child = it.next();
                        // Children with a null type are always kept; SHOPNEY_MESSAGE children are
                        // dropped only when showShopneyMessages is false.
                        if (child.getType() != null && child.getType().equals("SHOPNEY_MESSAGE") && !this.showShopneyMessages.booleanValue()) {
                            continue;
                        }
                        LinearLayout childRow = (LinearLayout) LayoutInflater.from(this.context).inflate(layout.item_child_menu_type5, (ViewGroup) childrenLayout, false);
                        childRow.setTag(child.getParentId() + child.getId());
                        BelritoTextView childTitleView = (BelritoTextView) childRow.findViewById(id.child_menu_item_tv);
                        childTitleView.setText(child.getTitle());
                        childTitleView.setCustomFont(context, CommonFunctions.getFontId(context, TextFontWeight.DEFAULT.toString()));
                        childrenLayout.addView(childRow);
                        // shownChildren grows in step with childrenLayout, so index i of each
                        // refers to the same child.
                        shownChildren.add(child);
                        childRow.setGravity(CommonFunctions.getGravity(child.getAlignment()));
                        childRow.setOnClickListener(new MenuItemClickListener(this, child));
                    }
                    // An expanded group shows an up arrow and its children, each styled according
                    // to its row tag. A collapsed group shows a down arrow and hides its children.
                    if (this.expandedIds.contains(((MenuModel) this.items.get(position)).getId())) {
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setImageDrawable(this.context.getResources().getDrawable(drawable.up_arrow));
                        childrenLayout.setVisibility(View.VISIBLE);
                        int childIndex = 0;
                        while (childIndex < childrenLayout.getChildCount()) {
                            LinearLayout childRow = (LinearLayout) childrenLayout.getChildAt(childIndex);
                            BelritoTextView childTitleView = (BelritoTextView) childRow.findViewById(id.child_menu_item_tv);
                            ImageView childIconView = (ImageView) childRow.findViewById(id.childMenuIconIv);
                            if (this.selectedChildTag.equals(((LinearLayout) childrenLayout.getChildAt(childIndex)).getTag())) {
                                // Pairs the row at childIndex with the shown child at the same index.
                                applySelectedStyle(shownChildren.get(childIndex), childTitleView, childIconView);
                            } else {
                                applyUnselectedStyle(shownChildren.get(childIndex), childTitleView, childIconView);
                            }
                            childIndex++;
                        }
                    } else {
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setImageDrawable(this.context.getResources().getDrawable(drawable.down_arrow));
                        childrenLayout.setVisibility(View.GONE);
                    }
                } else {
                    childrenLayout.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                }
            }
        } else if (this.items.get(position) instanceof MenuSectionHeader) {
            childrenLayout.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            // Header rows take their alignment and text colour from the first item, so position 0
            // must be a MenuModel or the cast throws ClassCastException.
            gravityLayout.setGravity(CommonFunctions.getGravity(((MenuModel) this.items.get(0)).getAlignment()));
            iconView.setVisibility(View.GONE);
            row.setContentDescription(((MenuSectionHeader) this.items.get(position)).title);
            titleView.setTextColor(Color.parseColor(((MenuModel) this.items.get(0)).getTextColor()));
            titleView.setText(((MenuSectionHeader) this.items.get(position)).title);
        }
        return row;
    }

    /**
     * Applies the normal text colour and icon, and hides the icon view when getMenuIconUrl returns
     * null. Glide loads the image into the view asynchronously.
     */
    public final void applyUnselectedStyle(MenuModel item, BelritoTextView titleView, ImageView iconView) {
        titleView.setTextColor(Color.parseColor(item.getTextColor()));
        if (CommonFunctions.getMenuIconUrl(item, false) != null) {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(CommonFunctions.getMenuIconUrl(item, false)).into(iconView);
            if (item.isIconTintEnabled()) {
                // SRC_IN keeps the icon's shape and fills it with the text colour.
                iconView.setColorFilter(Color.parseColor(item.getTextColor()), PorterDuff.Mode.SRC_IN);
            } else {
                iconView.setColorFilter((ColorFilter) null);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of applyUnselectedStyle: it uses the selected text colour and passes true to
     * getMenuIconUrl.
     */
    public final void applySelectedStyle(MenuModel item, BelritoTextView titleView, ImageView iconView) {
        titleView.setTextColor(Color.parseColor(item.getSelectedTextColor()));
        if (CommonFunctions.getMenuIconUrl(item, true) != null) {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(CommonFunctions.getMenuIconUrl(item, true)).into(iconView);
            if (item.isIconTintEnabled()) {
                iconView.setColorFilter(Color.parseColor(item.getSelectedTextColor()), PorterDuff.Mode.SRC_IN);
            } else {
                iconView.setColorFilter((ColorFilter) null);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
