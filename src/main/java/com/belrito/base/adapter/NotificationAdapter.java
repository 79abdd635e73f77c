/*
 * Lists push notifications in a ListView placed inside an AlertDialog that is built on each call
 * to show. show connects this adapter to a new ListView, creates the dialog, and on a tap passes
 * the tapped notification's categoryId to a CategoryRunnable, together with the dialog and whether
 * that id is non-null. The dialog field is null until show has run.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrito.base.model.PushNotification;

import java.util.List;

import app.ui.CategoryRunnable;
import kotlin.jvm.internal.Ref;
import com.belrito.R.id;
import com.belrito.R.layout;

/**
 * The shop's notifications in a dialog; a tapped one opens its collection.
 */
public class NotificationAdapter extends BaseAdapter {
    public final Context context;
    public final List<PushNotification> notifications;
    public AlertDialog dialog;

    public NotificationAdapter(Context context, List<PushNotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    /** Shows the notifications in a dialog. */
    public void show() {
        ListView list = new ListView(context);
        list.setAdapter(this);
        dialog = new AlertDialog.Builder(context).setView(list).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The category id is wrapped in a Kotlin Ref holder because CategoryRunnable takes it
            // in that form.
            Ref.ObjectRef<String> category = new Ref.ObjectRef<>();
            category.element = notifications.get(position).categoryId;
            // The runnable runs at once on the click thread rather than being posted.
            new CategoryRunnable(category.element != null, this, category, dialog).run();
        });
        dialog.show();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions; the list has no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row.
        View row = LayoutInflater.from(context).inflate(layout.item_notification, parent, false);
        ((TextView) row.findViewById(id.notificationTitle)).setText(notifications.get(position).title);
        ((TextView) row.findViewById(id.notificationMessage)).setText(notifications.get(position).message);
        return row;
    }
}
