package com.syrarex.app.pojo;

import com.fast.library.Adapter.multi.MultiItem;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the balance change history. amount_color is the server's color keyword ("GREEN",
 * "GRAY", or anything else for the default).
 */
public class MoneyChangeBean implements MultiItem {
    private String title;
    private String description;
    @SerializedName("amount_text")
    private String amountText;
    @SerializedName("amount_color")
    private String amountColor;
    @SerializedName("date_text")
    private String dateText;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getAmountColor() {
        return amountColor;
    }

    public String getDateText() {
        return dateText;
    }
}
