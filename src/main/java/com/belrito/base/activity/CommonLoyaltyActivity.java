package com.belrito.base.activity;

/**
 * The customer's loyalty points and rewards (C19 writes it).
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {
}
