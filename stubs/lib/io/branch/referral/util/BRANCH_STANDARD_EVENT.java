// Stand-in for Branch's standard event names (not served).
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    ADD_TO_CART, ADD_TO_WISHLIST, VIEW_CART, INITIATE_PURCHASE, ADD_PAYMENT_INFO, PURCHASE, SEARCH, VIEW_ITEM,
    VIEW_ITEMS, RATE, SHARE, COMPLETE_REGISTRATION, LOGIN
}
