package com.belrito.base.activity.chat;

import androidx.appcompat.app.AppCompatActivity;

public class MessageScreenActivity extends AppCompatActivity {
    public static int screenId;

    /** Loads the conversation (C21 writes the chat). */
    public void loadMessages() {
    }
}
