/*
 * Static helpers that bundle short, repeated call sequences: dismissing a dialog, adding to a list
 * and a map, filling four map entries, and appending text followed by three characters.
 */
package com.belrito.base.activity;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class DialogListHelper {

    /**
     * The Handler comes from the no-argument constructor, so it binds to the calling thread's
     * Looper and needs a thread that has one.
     */
    public static Handler dismissAndGetHandler(AlertDialog dialog) {
        dialog.dismiss();
        return new Handler();
    }

    /**
     * countKey is autoboxed and counts is stored by reference. The returned list is new and empty,
     * with initial capacity newSize.
     */
    public static ArrayList addAndPutList(ArrayList list, String key, int countKey,
                                          HashMap countMap, ArrayList counts, int newSize) {
        list.add(key);
        countMap.put(countKey, counts);
        return new ArrayList(newSize);
    }

    /**
     * Values are autoboxed to Integer, and a repeated key keeps the later value: equal first and
     * fourth keys leave fourthValue.
     */
    public static void putFourEntries(int firstValue, HashMap map, String firstKey, int secondValue,
                                      String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        map.put(thirdKey, thirdValue);
        map.put(fourthKey, fourthValue);
    }

    /**
     * For text "ab" and the chars '-', 'x', '-', the builder gains "ab-x-".
     */
    public static void appendChars(StringBuilder stringBuilder, String text, char c1, char c2, char c3) {
        stringBuilder.append(text);
        stringBuilder.append(c1);
        stringBuilder.append(c2);
        stringBuilder.append(c3);
    }
}
