package com.veldenia.app.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Builds a Bundle in one chain: BundleFactory.builder().putData(k, v)...end().
 */
public class BundleFactory {
    private final Bundle bundle = new Bundle();

    public static BundleFactory builder() {
        return new BundleFactory();
    }

    /**
     * Values are boxed primitives, Strings or other Serializables. A Bundle keeps each value as
     * the object it is, so getInt, getString, getBoolean... read them back by their own type.
     */
    public BundleFactory putData(String key, Object value) {
        bundle.putSerializable(key, (Serializable) value);
        return this;
    }

    public Bundle end() {
        return bundle;
    }
}
