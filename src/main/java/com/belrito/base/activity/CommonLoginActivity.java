package com.belrito.base.activity;

import androidx.appcompat.app.AppCompatActivity;

public class CommonLoginActivity extends AppCompatActivity {
    public static int screenId;
}
