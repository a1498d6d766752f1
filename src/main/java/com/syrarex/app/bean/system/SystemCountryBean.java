/*
 * Represents a country entry from the system config and provides static lookups over the
 * configured country list. getCountrys copies the non-null entries, findCountryName searches that
 * copy, and getDefault takes the first configured entry. Each lookup reads the config again
 * through BaseBean.get. Instances are parcelled by writing and reading their four fields in the
 * same order.
 */
package com.syrarex.app.bean.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.OptionalHolder;

import java.util.ArrayList;

public class SystemCountryBean implements Parcelable, MultiItem {

    public int id;
    public String name;
    public String iban_prefix;
    public String icon_url;

    public SystemCountryBean() {
    }

    /**
     * Returns the first entry of the configured list, which can be null because only getCountrys
     * filters out nulls. Returns null when there is no config or the list is empty.
     */
    public static SystemCountryBean getDefault() {
        SystemConfigBean data = BaseBean.get(SystemConfigBean.class);
        if (data != null && !data.getDataEnum().getCountry().isEmpty()) {
            return data.getDataEnum().getCountry().get(0);
        }
        return null;
    }


    /**
     * Scans every country without stopping, so when ids repeat, the name of the last match wins.
     * An unknown id or a null name yields "".
     */
    public static String findCountryName(int id) {
        String countryName = "";
        for (SystemCountryBean country : getCountrys()) {
            if (id == country.id) {
                countryName = country.name;
            }
        }
        return OptionalHolder.of(countryName).orElse("");
    }

    /**
     * Always returns a new list, which is empty when there is no config. Adding to or removing
     * from it does not change the configured list, though the entries themselves are the same
     * objects.
     */
    public static ArrayList<SystemCountryBean> getCountrys() {
        SystemConfigBean data = BaseBean.get(SystemConfigBean.class);
        ArrayList<SystemCountryBean> countries = new ArrayList<>();
        if (data != null && !data.getDataEnum().getCountry().isEmpty()) {
            for (SystemCountryBean datum : data.getDataEnum().getCountry()) {
                if (datum != null) {
                    countries.add(datum);
                }
            }
        }
        return countries;
    }

    public String getName() {
        return OptionalHolder.of(name).orElse("");
    }

    /**
     * Reads id, name, iban_prefix and icon_url in the same order writeToParcel writes them.
     */
    protected SystemCountryBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        iban_prefix = in.readString();
        icon_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(iban_prefix);
        dest.writeString(icon_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemCountryBean> CREATOR = new Creator<SystemCountryBean>() {
        @Override
        public SystemCountryBean createFromParcel(Parcel in) {
            return new SystemCountryBean(in);
        }

        @Override
        public SystemCountryBean[] newArray(int size) {
            return new SystemCountryBean[size];
        }
    };
}
