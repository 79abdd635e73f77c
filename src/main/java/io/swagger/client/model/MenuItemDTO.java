package io.swagger.client.model;

import java.util.List;

/** A row of the app's side menu in the live config; GROUP rows have children, HEADER rows only a title. */
public class MenuItemDTO {
    public String id;
    public String title;
    public String type;
    public String textColor;
    public String selectedTextColor;
    public String alignment;
    public String iconUrl;
    public String selectedIconUrl;
    public Boolean iconTintEnabled;
    /** What the row opens: a collection id, a URL… */
    public String target;
    /**
     * Child rows use the same type, so the menu forms a tree; null when the row has none.
     */
    public List<MenuItemDTO> children;
}
