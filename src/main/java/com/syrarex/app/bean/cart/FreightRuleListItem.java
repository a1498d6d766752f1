/*
 * Holds one freight rule: a comma-separated string of country ids, plus an initial weight and cost
 * and a continuing weight and cost. getCountryIds parses the id string, getCountryNames maps those
 * ids to names through SystemCountryBean.getCountrys(), and getCountryStr joins the names for
 * display. Only the five rule fields are parceled; countryMap is a scratch map rebuilt on every
 * name lookup. The weight and cost getters return strings, and the cost ones swap the decimal
 * point for a comma.
 */
package com.syrarex.app.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrarex.app.bean.system.SystemCountryBean;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FreightRuleListItem implements Parcelable, MultiItem {

    /**
     * Raw id list such as "3,7,12". It is split and converted on every call rather than cached.
     */
    private String country_ids;
    private double weight_init;
    private double cost_init;
    private double weight_continue;
    private double cost_continue;


    /**
     * Scratch lookup from country id to name, refilled by getCountryNames on each call and never
     * parceled. The field initializer also runs for the Parcel constructor, so the map is never
     * null.
     */
    private HashMap<Integer, String> countryMap=new HashMap<>();


    public FreightRuleListItem() {
    }

    protected FreightRuleListItem(Parcel in) {
        country_ids = in.readString();
        weight_init = in.readDouble();
        cost_init = in.readDouble();
        weight_continue = in.readDouble();
        cost_continue = in.readDouble();
    }

    public static final Creator<FreightRuleListItem> CREATOR = new Creator<FreightRuleListItem>() {
        @Override
        public FreightRuleListItem createFromParcel(Parcel in) {
            return new FreightRuleListItem(in);
        }

        @Override
        public FreightRuleListItem[] newArray(int size) {
            return new FreightRuleListItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(country_ids);
        parcel.writeDouble(weight_init);
        parcel.writeDouble(cost_init);
        parcel.writeDouble(weight_continue);
        parcel.writeDouble(cost_continue);
    }

    public String getCountry_ids() {
        return country_ids;
    }

    /**
     * Builds a new list in the string's order. For example, "3,,7" yields [3, 7] because empty
     * pieces are skipped, and repeated ids are kept.
     */
    public ArrayList<Integer> getCountryIds() {
        ArrayList<Integer> idList = new ArrayList<>();
        if (StringUtils.isNotEmpty(country_ids)) {
            String[] strings = country_ids.split(",");
            if (strings != null && strings.length > 0)
                for (String s : strings) {
                    if (StringUtils.isNotEmpty(s)) {
                        int id = NumberUtils.toInt(s);
                        // Pieces that convert to 0 are dropped, so the result never contains 0.
                        if (id != 0) {
                            idList.add(id);
                        }
                    }
                }
        }
        return idList;
    }

    public ArrayList<String> getCountryNames() {
        // Clearing first stops names from an earlier country list from surviving into this lookup.
        countryMap.clear();
        final ArrayList<SystemCountryBean> countrys = SystemCountryBean.getCountrys();
        for (SystemCountryBean bean : countrys) {
            // Countries with an empty name are left out, so their ids yield no name below. A later
            // bean with the same id overwrites an earlier one.
            if (StringUtils.isNotEmpty(bean.name)) {
                countryMap.put(bean.id, bean.name);
            }
        }
       final ArrayList<Integer> countryIds = getCountryIds();
        final ArrayList<String> list = new ArrayList<>();
        // Names come out in country_ids order. Ids missing from the map are skipped without
        // notice, so the result can be shorter than getCountryIds().
        for(Integer id:countryIds){
           if (countryMap.containsKey(id)) {
               list.add(countryMap.get(id));
           }
        }
        return list;
    }

    public String getCountryStr(){
        final StringBuilder builder = new StringBuilder();
        final ArrayList<String> countryNames = getCountryNames();
        final int size = countryNames.size();
        for(int i=0;i<size;i++){
            builder.append(countryNames.get(i));
            // Adds the separator only between names: ["A", "B", "C"] gives "A、B、C", and an empty
            // list gives an empty string.
            if(i+1!=size){
                builder.append("、");
            }
        }
        return builder.toString();
    }

    public void setCountryIds(String country_ids) {
        this.country_ids = country_ids;
    }

    public String getWeightInit() {
        // Keeps Java's default double text, so 2.5 becomes "2.5" and 2.0 becomes "2.0".
        return weight_init + "";
    }

    public void setWeightInit(double weight_init) {
        this.weight_init = weight_init;
    }

    public String getCostInit() {
        // String.valueOf(12.5) is "12.5", which becomes "12,5"; a whole value such as 10.0 comes
        // out as "10,0".
        return String.valueOf(cost_init).replace(".", ",");
    }

    public void setCostInit(double cost_init) {
        this.cost_init = cost_init;
    }

    public String getWeightContinue() {
        return weight_continue + "";
    }

    public void setWeightContinue(double weight_continue) {
        this.weight_continue = weight_continue;
    }

    public String getCostContinue() {
        return String.valueOf(cost_continue).replace(".", ",");
    }

    public void setCostContinue(double cost_continue) {
        this.cost_continue = cost_continue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
