/*
 * An immutable string key-value pair; toString joins them as key=value, so key a and value b give
 * a=b.
 */
package com.telnonia.android.main.bean;

/**
 * 键值对
 */
public class KeyValueMap {
    private String key;
    private String value;

    public KeyValueMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
