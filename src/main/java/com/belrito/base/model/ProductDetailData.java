package com.belrito.base.model;

/**
 * What the product screen shows of a product (declared by the screen, not yet filled).
 */
public class ProductDetailData {
}
