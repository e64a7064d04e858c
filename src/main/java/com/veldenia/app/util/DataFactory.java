package com.veldenia.app.util;

import java.util.ArrayList;

/**
 * List data for screens that show numbered rows.
 */
public class DataFactory {

    /** The indexes "0" .. count-1 as strings. */
    public static ArrayList<String> getIndexString(int count) {
        ArrayList<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
