/*
 * Turns a shop's home statistics into display strings: today's and yesterday's turnover, paid
 * orders and visits, plus a list of daily turnover points. Each point keeps its date as yyyyMMdd
 * text, builds a bottom label and a multi-line float label from string resources, and offers its
 * turnover as a float.
 */
package com.syrarex.app.pojo;

import com.syrarex.app.R;
import com.syrarex.app.config.XUtils;
import com.fast.library.utils.DateUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.OptionalHolder;
import com.fast.library.utils.ViewUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopHomeStatisticBean {
    @SerializedName("daily_turnover")
    private ArrayList<DailyTurnover> mDailyTurnovers;
    @SerializedName("turnover_today")
    private double turnoverToday;
    @SerializedName("turnover_yesterday")
    private double turnoverYesterday;
    @SerializedName("payed_orders_today")
    private int    payedOrdersToday;
    @SerializedName("payed_orders_yesterday")
    private int    payedOrdersYesterday;
    @SerializedName("visits_today")
    private int    visitsToday;
    @SerializedName("visits_yesterday")
    private int    visitsYesterdayv;


    public ArrayList<DailyTurnover> getDailyTurnovers() {
        return OptionalHolder.of(mDailyTurnovers).orElse(new ArrayList<>());
    }

    public String getTurnoverToday() {
        // Passes the amount with a precision of 2 to NumberUtils.formatDecimal. The yesterday
        // getter does the same.
        return NumberUtils.formatDecimal(turnoverToday, 2);
    }

    public String getTurnoverYesterday() {
        return NumberUtils.formatDecimal(turnoverYesterday, 2);
    }

    public String getPayedOrdersToday() {
        return String.valueOf(payedOrdersToday);
    }

    public String getPayedOrdersYesterday() {
        return String.valueOf(payedOrdersYesterday);
    }

    public String getVisitsToday() {
        return String.valueOf(visitsToday);
    }

    public String getVisitsYesterdayv() {
        return  String.valueOf(visitsYesterdayv);
    }

    public static class DailyTurnover {
        //日期，格式 yyyyMMdd
        private String date;
        //营业额
        private String turnover;
        /**
         * The pattern the date field is parsed with. The field is not transient, so a "format" key
         * in the JSON would replace it.
         */
        private String format = "yyyyMMdd";

        public String getBottomText() {
            // Formats the same date twice, with the format5 resource pattern first and the format1
            // pattern second, and joins them with a slash.
            String s1 = ViewUtils.getString(R.string.str_today_turnover_time_format1);
            String s2 = ViewUtils.getString(R.string.str_today_turnover_time_format5);
            return DateUtils.convertDate(getDate(), format, s2) + "/" + DateUtils.convertDate(getDate(),
                format, s1);
        }

        public String getFloatText() {
            String s1 = ViewUtils.getString(R.string.str_today_turnover_time_format2);
            // Yields three lines: the date in the format2 pattern, the turnover label, then the
            // money text from getTurnoverMoney.
            return DateUtils.convertDate(getDate(), format, s1) + "\n" + ViewUtils.getString(R.string.str_turnover) + "\n" + getTurnoverMoney();
        }

        public String getDate() {
            return OptionalHolder.of(date).orElse("");
        }

        public float getTurnover() {
            // Narrows the parsed double to float, so a text such as "12.5" gives 12.5f.
            return (float) NumberUtils.toDouble(turnover);
        }

        public String getTurnoverMoney() {
            return XUtils.convertEruopeMoney(ViewUtils.getString(R.string.money_format, OptionalHolder.of(turnover).orElse("")));
        }
    }

}
