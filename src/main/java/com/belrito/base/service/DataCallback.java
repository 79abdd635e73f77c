package com.belrito.base.service;

/**
 * A ResultCallback that receives Storefront data.
 */
public interface DataCallback extends ResultCallback {
}
