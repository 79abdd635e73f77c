package com.belrito.base.activity;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class DialogListHelper {

    public static Handler dismissAndGetHandler(AlertDialog dialog) {
        dialog.dismiss();
        return new Handler();
    }

    public static ArrayList addAndPutList(ArrayList toAdd, String key, int countKey,
                                          HashMap countMap, ArrayList counts, int newSize) {
        toAdd.add(key);
        countMap.put(countKey, counts);
        return new ArrayList(newSize);
    }

    public static void putFourEntries(int count, HashMap map, String first, int second,
                                      String third, int fourth, String fifth, int sixth, String seventh) {
        map.put(first, count);
        map.put(third, second);
        map.put(fifth, fourth);
        map.put(seventh, sixth);
    }

    public static void appendChars(StringBuilder stringBuilder, String str, char c1, char c2, char c3) {
        stringBuilder.append(str);
        stringBuilder.append(c1);
        stringBuilder.append(c2);
        stringBuilder.append(c3);
    }
}
