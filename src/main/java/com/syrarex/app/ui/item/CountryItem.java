/*
 * Holds the supported country/language entries and the user's saved choice. getAllCountry builds a
 * new list of eight items on every call, and getCountry(int) searches that list by country code.
 * getCountry() keeps the current choice in the static sCountryItem: it loads the code saved under
 * "COUNTRY", or picks a default from the system language. save() writes this item's code and
 * clears the cache, so the next getCountry() reads the new value again. Equality compares country
 * codes only.
 */
package com.syrarex.app.ui.item;

import com.syrarex.app.R;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.helper.SpHelper;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CountryItem implements MultiItem {

    /**
     * flag is a drawable resource id, name and currentName are display strings, country is the
     * code that is saved and compared, and lang is the tag the is* checks test; getAllCountry sets
     * countryName and locale afterwards.
     */
    public CountryItem(int flag, String name, String currentName, int country, String lang) {
        this.name = name;
        this.currentName = currentName;
        this.flag = flag;
        this.country = country;
        this.lang = lang;
    }

    /**
     * Leaves every field at its default, so country is 0 and lang, locale and the names are null
     * until assigned.
     */
    public CountryItem() {

    }

    /**
     * The cache is cleared instead of set to this item, so the next getCountry() looks the stored
     * code up again and returns a fresh instance from getAllCountry.
     */
    public void save() {
        sCountryItem = null;
        SpHelper.get().getSp().put("COUNTRY", country);
    }

    /**
     * Current choice cached for getCountry(); null means it has not been loaded yet or save() has
     * cleared it.
     */
    private static CountryItem sCountryItem;

    /**
     * If the lookup finds no entry for the code, getCountry(int) returns null, the cache stays
     * null, and the whole lookup runs again on the next call.
     */
    public static CountryItem getCountry() {
        if (sCountryItem == null) {
            if (SpHelper.get().getSp().contains("COUNTRY")) {
                sCountryItem = getCountry(SpHelper.get().getSp().getInt("COUNTRY"));
            } else {
                // getLanguage() gives only the language part, so every Chinese locale, whatever
                // its region, takes the China branch; all other languages fall back to the England
                // code.
                String systemLanguage = Locale.getDefault().getLanguage().toString();
                if (StringUtils.isEqual(systemLanguage, Locale.CHINA.getLanguage().toString()))
                    sCountryItem = getCountry(SpHelper.get().getSp().getInt("COUNTRY", XConstant.CountryType.China));
                else
                    sCountryItem = getCountry(SpHelper.get().getSp().getInt("COUNTRY", XConstant.CountryType.England));
            }
        }
        return sCountryItem;
    }

    /**
     * Linear search over a newly built list, so each call resolves all the string resources again;
     * returns null when no entry has this code.
     */
    public static CountryItem getCountry(int country) {
        for (CountryItem item : getAllCountry()) {
            if (country == item.country) return item;
        }
        return null;
    }

    public static ArrayList<CountryItem> getAllCountry() {
        ArrayList<CountryItem> list = new ArrayList<>(5);
        CountryItem china = new CountryItem(R.drawable.flag_china_big, ViewUtils.getString(R.string.str_chinese), ViewUtils.getString(R.string.str_chinese_def), XConstant.CountryType.China, "zh-cn");
        china.countryName = ViewUtils.getString(R.string.str_country_china);
        china.locale = Locale.CHINA;
        list.add(china);

        CountryItem english = new CountryItem(R.drawable.flag_england_big, ViewUtils.getString(R.string.str_english), ViewUtils.getString(R.string.str_english_def), XConstant.CountryType.England, "en-us");
        english.countryName = ViewUtils.getString(R.string.str_country_english);
        english.locale = Locale.ENGLISH;
        list.add(english);

        CountryItem gm = new CountryItem(R.drawable.flag_germany_big, ViewUtils.getString(R.string.str_germany), ViewUtils.getString(R.string.str_germany_def), XConstant.CountryType.Germany, "de-de");
        gm.countryName = ViewUtils.getString(R.string.str_country_germany);
        gm.locale = Locale.GERMANY;
        list.add(gm);

        CountryItem fr = new CountryItem(R.drawable.flag_fr_big, ViewUtils.getString(R.string.str_french), ViewUtils.getString(R.string.str_french_def), XConstant.CountryType.FR, "fr-fr");
        fr.countryName = ViewUtils.getString(R.string.str_country_france);
        fr.locale = Locale.FRANCE;
        list.add(fr);

        CountryItem es = new CountryItem(R.drawable.flag_spain_big, ViewUtils.getString(R.string.str_spanish), ViewUtils.getString(R.string.str_spanish_def), XConstant.CountryType.Spain, "es-es");
        es.countryName = ViewUtils.getString(R.string.str_country_spain);
        // Java has no predefined Locale constant for Spanish, Dutch, Italian or Russian, so these
        // four entries use language-only locales built from the ISO language code.
        es.locale = new Locale("es");
        list.add(es);

        CountryItem nl = new CountryItem(R.drawable.flag_nl_big, ViewUtils.getString(R.string.str_dutch), ViewUtils.getString(R.string.str_dutch_def), XConstant.CountryType.NL, "nl-nl");
        nl.countryName = ViewUtils.getString(R.string.str_country_netherlands);
        nl.locale = new Locale("nl");
        list.add(nl);

        CountryItem it = new CountryItem(R.drawable.flag_it_big, ViewUtils.getString(R.string.str_italian), ViewUtils.getString(R.string.str_italian_def), XConstant.CountryType.IT, "it-it");
        it.countryName = ViewUtils.getString(R.string.str_country_italy);
        it.locale = new Locale("it");
        list.add(it);

        CountryItem ru = new CountryItem(R.drawable.flag_ru_big, ViewUtils.getString(R.string.str_russian), ViewUtils.getString(R.string.str_russian_def), XConstant.CountryType.RU, "ru-ru");
        ru.countryName = ViewUtils.getString(R.string.str_country_russia);
        ru.locale = new Locale("ru");
        list.add(ru);
        return list;
    }

    /**
     * name and currentName are display strings taken from resources when getAllCountry runs.
     */
    public String name;
    public String currentName;
    public String lang;
    public int flag;
    /**
     * The key used for persistence and by equals; each entry in getAllCountry gets its own
     * CountryType constant.
     */
    public int country;
    public String countryName;
    public Locale locale;

    /**
     * Two items are equal when their country codes match, even if their names, lang or locale
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof CountryItem)) return false;
        else {
            CountryItem item = (CountryItem) o;
            return item.country == country;
        }
    }

    /**
     * The is* checks match lang against the tags assigned in getAllCountry, so an item built with
     * the no-argument constructor has a null lang.
     */
    public boolean isChina() {
        return StringUtils.isEqual(lang, "zh-cn");
    }

    public boolean isEnglish() {
        return StringUtils.isEqual(lang, "en-us");
    }

    public boolean isGermany() {
        return StringUtils.isEqual(lang, "de-de");
    }

    public boolean isFR() {
        return StringUtils.isEqual(lang, "fr-fr");
    }

    public boolean isSpain() {
        return StringUtils.isEqual(lang, "es-es");
    }

    public boolean isNL() {
        return StringUtils.isEqual(lang, "nl-nl");
    }

    public boolean isIT() {
        return StringUtils.isEqual(lang, "it-it");
    }

    public boolean isRU() {
        return StringUtils.isEqual(lang, "ru-ru");
    }
}
