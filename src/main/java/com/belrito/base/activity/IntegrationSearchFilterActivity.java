package com.belrito.base.activity;

import androidx.appcompat.app.AppCompatActivity;

public class IntegrationSearchFilterActivity extends AppCompatActivity {
    public static int screenId;
}
