package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The product page's extra tabs from the theme: each a shop page (PAGEID) or the page that a
 * product metafield names (PAGEREF_METAFIELD).
 */
public class ProductDetailTabs extends RealmObject {
    public RealmList<Tab> tabs = new RealmList<>();

    public RealmList<Tab> getTabs() {
        return tabs;
    }

    /**
     * A Realm object, so tabs are stored together with their references.
     */
    public static class Tab extends RealmObject {
        public String type;
        /**
         * Which fields count depends on type: pageId for PAGEID, namespace and key for
         * PAGEREF_METAFIELD.
         */
        public Reference reference;

        public String getType() {
            return type;
        }

        public Reference getReference() {
            return reference;
        }
    }

    public static class Reference extends RealmObject {
        public String pageId;
        public String namespace;
        public String key;

        public String getPageId() {
            return pageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
