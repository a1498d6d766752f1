package com.syrarex.app.bean;

import com.fast.library.utils.ViewUtils;

/**
 * One name/value pair, as the server sends it in price summaries or as built for a two-column row.
 * The int forms take string resource ids; a value id of 0 leaves the value empty.
 */
public class NameValue {
    private String name;
    private String value;

    public NameValue() {
    }

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameValue(int nameRes, String value) {
        this(ViewUtils.getString(nameRes), value);
    }

    public NameValue(int nameRes, int valueRes) {
        this(ViewUtils.getString(nameRes), valueRes == 0 ? "" : ViewUtils.getString(valueRes));
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
