// Stand-in for LocalizationActivity (com.akexorcist:localization, not served): an AppCompatActivity
// that the app's screens extend; the app's language switch adds what it calls.
package com.akexorcist.localizationactivity.ui;

import androidx.appcompat.app.AppCompatActivity;

public class LocalizationActivity extends AppCompatActivity {
}
