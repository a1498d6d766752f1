/*
 * Holds one shipping company from config. Its snake_case field names let Gson match the JSON keys
 * without annotations, and each string getter returns "" in place of null.
 */
package com.syrarex.app.bean.system;

import com.fast.library.utils.OptionalHolder;

public class ShippingCompanyBean {
    private int id;
    private String name;
    private String icon_url;
    private String contact_phone;

    /**
     * Returns 0 when the key was absent, since an int field cannot be null.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return  OptionalHolder.of(name).orElse("");
    }

    public String getIconUrl() {
         return OptionalHolder.of(icon_url).orElse("");
    }

    public String getContactPhone() {
        return OptionalHolder.of(contact_phone).orElse("");
    }
}
