package menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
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

/**
 * Menu rows for theme 5. Items mix MenuModel entries and MenuSectionHeader entries.
 */
public class MenuListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Object> items;
    /**
     * expandedId drives the selected colour of top-level rows. The expandedIds list decides which
     * groups show their children.
     */
    public String expandedId = "";
    /**
     * Compared with child row tags, which are parentId followed by id. Parent "7" and child "12"
     * give "712".
     */
    public String selectedChildTag = "";
    public Boolean showShopneyMessages = Boolean.FALSE;
    public ArrayList<String> expandedIds = new ArrayList<>();

    public MenuListAdapter(Context context, ArrayList<Object> arrayList) {
        this.context = context;
        // Read once here, so a later settings change is not seen until a new adapter is built.
        this.showShopneyMessages = AccountUtils.getSettings(Realm.getDefaultInstance()).getShowShopneyMessages();
        this.items = arrayList;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever the list is reordered.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // convertView is ignored and a new row is inflated every time, so children added below
        // never pile up across recycling.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(layout.item_menu_theme5, viewGroup, false);
        LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(id.gravityLy);
        BelritoTextView belritoTextView = (BelritoTextView) linearLayout.findViewById(id.menu_item_tv);
        ImageView imageView = (ImageView) linearLayout.findViewById(id.arrow);
        ImageView imageView2 = (ImageView) linearLayout.findViewById(id.menuIconIv);
        Context context = this.context;
        belritoTextView.setCustomFont(context, CommonFunctions.getFontId(context, TextFontWeight.DEFAULT.toString()));
        // 17 is Gravity.CENTER.
        belritoTextView.setGravity(17);
        belritoTextView.setMaxWidth(CommonFunctions.dpToPx(this.context, 180));
        LinearLayout linearLayout3 = (LinearLayout) linearLayout.findViewById(id.collapseMenuLy);
        if (this.items.get(i) instanceof MenuModel) {
            // A row whose Realm object is no longer valid is returned with its template content
            // unfilled.
            if (RealmObject.isValid((MenuModel) this.items.get(i))) {
                if (this.expandedId.equals(((MenuModel) this.items.get(i)).getId())) {
                    applySelectedStyle((MenuModel) this.items.get(i), belritoTextView, imageView2);
                } else {
                    applyUnselectedStyle((MenuModel) this.items.get(i), belritoTextView, imageView2);
                }
                linearLayout2.setGravity(CommonFunctions.getGravity(((MenuModel) this.items.get(i)).getAlignment()));
                linearLayout.setContentDescription(((MenuModel) this.items.get(i)).getTitle());
                belritoTextView.setText(((MenuModel) this.items.get(i)).getTitle());
                // 8 is View.GONE. The arrow is shown only for GROUP rows further down.
                imageView.setVisibility(8);
                if (((MenuModel) this.items.get(i)).getType().equals("GROUP")) {
                    if (((MenuModel) this.items.get(i)).isIconTintEnabled()) {
                        imageView.setColorFilter(Color.parseColor(((MenuModel) this.items.get(i)).getTextColor()), PorterDuff.Mode.SRC_IN);
                    } else {
                        imageView.setColorFilter((ColorFilter) null);
                    }
                    if (CommonFunctions.getMenuIconUrl((MenuModel) this.items.get(i), false) != null) {
                        // Narrows the title from 180 dp to 164 dp when the group has an icon.
                        belritoTextView.setMaxWidth(CommonFunctions.dpToPx(this.context, 164));
                    }
                    ArrayList<MenuModel> shownChildren = new ArrayList<>();
                    Iterator<MenuModel> it = ((MenuModel) this.items.get(i)).getChildren().iterator();
                    while (it.hasNext()) {
                        MenuModel next = it.next();
                        // SHOPNEY_MESSAGE children are skipped unless the setting allows them. A
                        // null type is never skipped.
                        if (next.getType() != null && next.getType().equals("SHOPNEY_MESSAGE") && !this.showShopneyMessages.booleanValue()) {
                            continue;
                        }
                        LinearLayout linearLayout4 = (LinearLayout) LayoutInflater.from(this.context).inflate(layout.item_child_menu_type5, (ViewGroup) linearLayout3, false);
                        linearLayout4.setTag(next.getParentId() + next.getId());
                        BelritoTextView belritoTextView2 = (BelritoTextView) linearLayout4.findViewById(id.child_menu_item_tv);
                        ImageView imageView3 = (ImageView) linearLayout4.findViewById(id.childMenuIconIv);
                        belritoTextView2.setText(next.getTitle());
                        Context context2 = this.context;
                        belritoTextView2.setCustomFont(context2, CommonFunctions.getFontId(context2, TextFontWeight.DEFAULT.toString()));
                        linearLayout3.addView(linearLayout4);
                        shownChildren.add(next);
                        linearLayout4.setGravity(CommonFunctions.getGravity(next.getAlignment()));
                        linearLayout4.setOnClickListener(new MenuItemClickListener(this, next));
                    }
                    // 0 is View.VISIBLE. Expanded groups show an up arrow and their children, each
                    // styled by matching its tag.
                    if (this.expandedIds.contains(((MenuModel) this.items.get(i)).getId())) {
                        imageView.setVisibility(0);
                        imageView.setImageDrawable(this.context.getResources().getDrawable(drawable.up_arrow));
                        linearLayout3.setVisibility(0);
                        int childIndex = 0;
                        while (childIndex < linearLayout3.getChildCount()) {
                            LinearLayout linearLayout5 = (LinearLayout) linearLayout3.getChildAt(childIndex);
                            BelritoTextView belritoTextView3 = (BelritoTextView) linearLayout5.findViewById(id.child_menu_item_tv);
                            ImageView imageView4 = (ImageView) linearLayout5.findViewById(id.childMenuIconIv);
                            if (this.selectedChildTag.equals(((LinearLayout) linearLayout3.getChildAt(childIndex)).getTag())) {
                                // Pairs the row at childIndex with the shown child at the same index.
                                applySelectedStyle(shownChildren.get(childIndex), belritoTextView3, imageView4);
                            } else {
                                applyUnselectedStyle(shownChildren.get(childIndex), belritoTextView3, imageView4);
                            }
                            childIndex++;
                        }
                    } else {
                        imageView.setVisibility(0);
                        imageView.setImageDrawable(this.context.getResources().getDrawable(drawable.down_arrow));
                        linearLayout3.setVisibility(8);
                    }
                } else {
                    linearLayout3.setVisibility(8);
                    imageView.setVisibility(8);
                }
            }
        } else if (this.items.get(i) instanceof MenuSectionHeader) {
            linearLayout3.setVisibility(8);
            imageView.setVisibility(8);
            // Headers borrow alignment and text colour from the first item, which must be a
            // MenuModel or this cast throws ClassCastException.
            linearLayout2.setGravity(CommonFunctions.getGravity(((MenuModel) this.items.get(0)).getAlignment()));
            imageView2.setVisibility(8);
            linearLayout.setContentDescription(((MenuSectionHeader) this.items.get(i)).title);
            belritoTextView.setTextColor(Color.parseColor(((MenuModel) this.items.get(0)).getTextColor()));
            belritoTextView.setText(((MenuSectionHeader) this.items.get(i)).title);
        }
        return linearLayout;
    }

    /**
     * Colour strings must be parseable by Color.parseColor, which throws IllegalArgumentException
     * otherwise.
     */
    public final void applyUnselectedStyle(MenuModel menuModel, BelritoTextView belritoTextView, ImageView imageView) {
        belritoTextView.setTextColor(Color.parseColor(menuModel.getTextColor()));
        if (CommonFunctions.getMenuIconUrl(menuModel, false) != null) {
            imageView.setVisibility(0);
            Glide.with(this.context).load(CommonFunctions.getMenuIconUrl(menuModel, false)).into(imageView);
            // The filter is cleared explicitly when tinting is off, so no earlier tint stays on
            // the view.
            if (menuModel.isIconTintEnabled()) {
                imageView.setColorFilter(Color.parseColor(menuModel.getTextColor()), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter((ColorFilter) null);
            }
        } else {
            imageView.setVisibility(8);
        }
    }

    /**
     * Same as applyUnselectedStyle, but uses the selected colour and the selected icon URL (true).
     */
    public final void applySelectedStyle(MenuModel menuModel, BelritoTextView belritoTextView, ImageView imageView) {
        belritoTextView.setTextColor(Color.parseColor(menuModel.getSelectedTextColor()));
        if (CommonFunctions.getMenuIconUrl(menuModel, true) != null) {
            imageView.setVisibility(0);
            Glide.with(this.context).load(CommonFunctions.getMenuIconUrl(menuModel, true)).into(imageView);
            if (menuModel.isIconTintEnabled()) {
                imageView.setColorFilter(Color.parseColor(menuModel.getSelectedTextColor()), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter((ColorFilter) null);
            }
        } else {
            imageView.setVisibility(8);
        }
    }
}
