package com.belrito.base.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a screen that the app opens by its function (product detail…).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFunction {
}
