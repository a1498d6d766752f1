package com.syrarex.app.bean;

import com.syrarex.app.bean.system.SystemCountryBean;

import java.util.ArrayList;

/**
 * The country list from the all-countries request. The list is null when the reply has none.
 */
public class CountryListBean {
    private ArrayList<SystemCountryBean> country;

    public ArrayList<SystemCountryBean> getCountry() {
        return country;
    }
}
