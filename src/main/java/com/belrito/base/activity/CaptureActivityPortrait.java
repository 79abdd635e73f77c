package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR code scanner, in portrait.
 */
public class CaptureActivityPortrait extends CaptureActivity {
}
