package com.belrito.base.activity;

import android.webkit.ValueCallback;

public class PickUpValueCallback implements ValueCallback<String> {

    public PickUpValueCallback(CommonPickUpActivity commonPickUpActivity) {}

    @Override
    public void onReceiveValue(String str) {
    }
}
