package com.belrito.base.model;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * An image or video of a product.
 */
public class Media extends RealmObject implements Serializable {
}
