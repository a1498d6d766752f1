/*
 * Drives a shop statistics home screen with a scrollable turnover line chart and today/yesterday
 * figures. When the fragment first becomes visible it sets up the custom title bar and the chart
 * style, then requests the statistics. A successful response fills the text views and caches the
 * daily turnover list. `setChartData` plots the first `turnoverSize` entries of that cache and
 * derives the total, highest-day and average labels from them. The 7/30/90 range buttons change
 * `turnoverSize` and redraw from the cache without a new request. The error label retries the
 * request when tapped, and `onResume` refreshes the country flag.
 */
package com.syrarex.app.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.ShopHomeStatisticBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.ui.item.CountryItem;
import com.syrarex.app.view.chart.LineBean;
import com.syrarex.app.view.chart.LineView;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.IntentUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;

@ContentView(R.layout.fragment_shop_home)
public class FragmentShopHome extends FragmentBind {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.pb_chart)
    ProgressBar pbChart;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_custom_title)
    TextView tvCustomTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_thirty)
    TextView tvThirty;
    @BindView(R.id.tv_ninety)
    TextView tvNinety;
    @BindView(R.id.tv_income_higest_day)
    TextView tvIncomeHigestDay;
    @BindView(R.id.tv_average_day_income)
    TextView tvAverageDayIncome;
    @BindView(R.id.tv_day_income)
    TextView tvDayIncome;
    @BindView(R.id.tv_day_income_desc)
    TextView tvDayIncomeDesc;
    @BindView(R.id.tv_today_turnover)
    TextView tvTodayTurnover;
    @BindView(R.id.tv_yestoday_turnover)
    TextView tvYestodayTurnover;
    @BindView(R.id.tv_today_payment_count)
    TextView tvTodayPaymentCount;
    @BindView(R.id.tv_yestoday_payment_count)
    TextView tvYestodayPaymentCount;
    @BindView(R.id.tv_today_page_view)
    TextView tvTodayPageView;
    @BindView(R.id.tv_yestoday_page_view)
    TextView tvYestodayPageView;
    @BindView(R.id.scroll_view)
    HorizontalScrollView mScrollView;
    @BindView(R.id.line_view)
    LineView mLineView;

    /**
     * Holds the last successful list and stays null until then. The range buttons check for null
     * and do nothing before data has arrived.
     */
    private ArrayList<ShopHomeStatisticBean.DailyTurnover> dailyTurnovers;

    /**
     * Sets both how many leading entries are plotted and the divisor for the average. It starts at
     * 90 and only the range buttons change it, to 7, 30 or 90.
     */
    private int turnoverSize = 90;

    @Override
    protected void onFirstUserVisible() {
        // The chart is styled before `loadData`, so a fast response never reaches an unstyled
        // `LineView`.
        super.onFirstUserVisible();
        initTitleBar();
        ImmersionBar.setTitleBar(activity(), llRoot);
        initLineView();
        loadData();
    }

    /**
     * Each grid cell is one fifth of the screen width, so about five points fit on screen and
     * longer ranges scroll horizontally. The description label shows the default 90-day range
     * before any data exists.
     */
    private void initLineView() {
        //  折线图默认配置
        mLineView.setBackgroundGridWidth(com.fast.library.utils.ViewUtils.getScreenWidth() / 5)
                .setBottomTextSize(12)
                .setLineColor(0xFFFFFFFF)
                .setBigCircleColor(0xFFFFFFFF)
                .setPopupColor(Color.parseColor("#88000000"))
                .setBackgroundLineColor(Color.parseColor("#88ffffff"))
                .setSmallCircleColor(com.fast.library.utils.ViewUtils.getColor(R.color.price))
                .setDrawDotLine(true);
        com.fast.library.utils.ViewUtils.setProgressTint(pbChart, R.color.white);
        ViewUtils.setText(tvDayIncomeDesc, R.string.str_format_day_income, turnoverSize);
    }

    /**
     * The share icon and the flag icon get their click actions here; the flag opens the language
     * screen.
     */
    public void initTitleBar() {
        ViewUtils.setText(tvCustomTitle, R.string.app_name);
        ViewUtils.setImage(ivIcon, R.drawable.icon_title_share);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XUtils.share(activity());
            }
        });
        ViewUtils.setOnClickListener(ivFlag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.startSetLanguage(activity());
            }
        });
    }

    /**
     * While loading, only the progress bar is visible; on error, only `tvError` is visible. A
     * success is applied only while the activity is alive, so the views are not touched after the
     * host has gone.
     */
    private void loadData() {
        Api.getStatisticData(getHttpTaskKey(), new ResponseCallback<ShopHomeStatisticBean>() {
            @Override
            public void onStart() {
                ViewUtils.visible(pbChart);
                ViewUtils.gone(mScrollView, tvError);
            }

            @Override
            public void onError(int code, String msg) {
                ViewUtils.visible(tvError);
                ViewUtils.gone(mScrollView, pbChart);
            }

            @Override
            public void onSuccess(String url, ShopHomeStatisticBean data) {
                if (IntentUtils.isActivityAlive(activity()))
                    loadSuccess(data);
            }
        });
    }

    /**
     * Each yesterday label is the localized "yesterday" string, a space, then the raw value from
     * the response.
     */
    private void loadSuccess(ShopHomeStatisticBean data) {
        this.dailyTurnovers = data.getDailyTurnovers();

        ViewUtils.setText(tvTodayTurnover, data.getTurnoverToday());
        ViewUtils.setText(tvYestodayTurnover, com.fast.library.utils.ViewUtils.getString(R.string.str_yestoday) + " " + data.getTurnoverYesterday());
        ViewUtils.setText(tvTodayPaymentCount, data.getPayedOrdersToday());
        ViewUtils.setText(tvYestodayPaymentCount, com.fast.library.utils.ViewUtils.getString(R.string.str_yestoday) + " " + data.getPayedOrdersYesterday());
        ViewUtils.setText(tvTodayPageView, data.getVisitsToday());
        ViewUtils.setText(tvYestodayPageView, com.fast.library.utils.ViewUtils.getString(R.string.str_yestoday) + " " + data.getVisitsYesterdayv());

        setChartData();
    }

    /**
     * Takes at most `turnoverSize` leading entries and then reverses them, so the first cached
     * entry is drawn at the right end. Example: with 90 cached entries and size 7, indices 0..6
     * are kept and index 0 is plotted last.
     */
    private void setChartData() {
        if (dailyTurnovers == null) return;

        ArrayList<LineBean> list = new ArrayList<>();
        int size = dailyTurnovers.size();
        ShopHomeStatisticBean.DailyTurnover dailyTurnover;
        for (int i = 0; i < size; i++) {
            if (i < turnoverSize) {// 这里根据 turnover size 来裁剪集合
                dailyTurnover = dailyTurnovers.get(i);
                list.add(new LineBean(dailyTurnover.getBottomText(), dailyTurnover.getTurnover(), dailyTurnover.getFloatText()));
            } else {
                break;
            }
        }
        Collections.reverse(list);// 反转集合

        mLineView.setData(list);

        // The scroll is posted so it runs after the new data has been laid out, which leaves the
        // right end (the first cached entry) in view.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });

        ViewUtils.visible(mScrollView);
        ViewUtils.gone(pbChart);

        // `value` accumulates the total and `compre` keeps the running maximum. Because the
        // maximum starts at 0, it stays 0 when no plotted value is positive.
        double value = 0;
        double compre = 0;
        for (LineBean lineBean : list) {
            value = NumberUtils.sum(value, lineBean.getValue());
            // A positive result from this comparison is taken to mean the entry exceeds the
            // current maximum.
            if (NumberUtils.addThenSubtract(String.valueOf(lineBean.getValue()), String.valueOf(compre)) > 0) {
                compre = lineBean.getValue();
            }
        }

        // Each amount is rounded to two decimals, put into the money format string and passed
        // through the converter before display.
        String format = com.fast.library.utils.ViewUtils.getString(R.string.money_format, NumberUtils.formatDecimal(value, 2));
        String convertEruopeMoney = XUtils.convertEruopeMoney(format);

        ViewUtils.setText(tvDayIncome, convertEruopeMoney);
        ViewUtils.setText(tvDayIncomeDesc, R.string.str_format_day_income, turnoverSize);

        format = com.fast.library.utils.ViewUtils.getString(R.string.money_format, NumberUtils.formatDecimal(compre, 2));
        convertEruopeMoney = XUtils.convertEruopeMoney(format);

        ViewUtils.setText(tvIncomeHigestDay, convertEruopeMoney);

        // The average divides by `turnoverSize`, not by the number of entries plotted. Example: a
        // total of 140 with size 7 gives 20.00, but if only 5 entries exist for a 30-day range,
        // the total is still divided by 30.
        format = com.fast.library.utils.ViewUtils.getString(R.string.money_format, NumberUtils.formatDecimal(NumberUtils.divide2(value, turnoverSize, 2, java.math.BigDecimal.ROUND_HALF_UP), 2));
        convertEruopeMoney = XUtils.convertEruopeMoney(format);
        ViewUtils.setText(tvAverageDayIncome, convertEruopeMoney);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the flag matches the current country after returning from
        // the language screen opened by `ivFlag`.
        ivFlag.setImageResource(CountryItem.getCountry().flag);
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @OnClick({R.id.tv_error, R.id.tv_seven, R.id.tv_thirty, R.id.tv_ninety})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_error:
                loadData();
                break;
            case R.id.tv_seven:
                if (dailyTurnovers == null || turnoverSize == 7) return;

                ViewUtils.setTextColor(tvSeven, -1);
                ViewUtils.setTextColor(tvThirty, com.fast.library.utils.ViewUtils.getColor(R.color.c_bb_white));
                ViewUtils.setTextColor(tvNinety, com.fast.library.utils.ViewUtils.getColor(R.color.c_bb_white));

                turnoverSize = 7;
                setChartData();
                break;
            case R.id.tv_thirty:
                if (dailyTurnovers == null || turnoverSize == 30) return;

                ViewUtils.setTextColor(tvThirty, -1);
                ViewUtils.setTextColor(tvSeven, com.fast.library.utils.ViewUtils.getColor(R.color.c_bb_white));
                ViewUtils.setTextColor(tvNinety, com.fast.library.utils.ViewUtils.getColor(R.color.c_bb_white));

                turnoverSize = 30;
                setChartData();
                break;
            case R.id.tv_ninety:
                if (dailyTurnovers == null || turnoverSize == 90) return;

                ViewUtils.setTextColor(tvNinety, -1);
                ViewUtils.setTextColor(tvThirty, com.fast.library.utils.ViewUtils.getColor(R.color.c_bb_white));
                ViewUtils.setTextColor(tvSeven, com.fast.library.utils.ViewUtils.getColor(R.color.c_bb_white));

                turnoverSize = 90;
                setChartData();
                break;
        }
    }
}
