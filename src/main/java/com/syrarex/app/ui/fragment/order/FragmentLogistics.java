/*
 * Shows one shipment's tracking history as a static list. The tracking object comes in through the
 * fragment arguments. onLoadData turns it into rows: a spacer, a header row for the whole object,
 * another spacer, then one timeline row per tracking entry. Before each entry row is added, it is
 * given its position and the total entry count, and ShippingTrackingProvider reads these to decide
 * which connector lines and icon to draw. All three row classes are registered in initAdapter so
 * the adapter has a provider for every item onLoadData supplies.
 */
package com.syrarex.app.ui.fragment.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;

import java.util.ArrayList;

/**
 * 商品物流
 */
public class FragmentLogistics extends FragmentBindList {

    /**
     * Read from the "Item" parcelable in getBundleData; if it is null there, onLoadData closes the
     * screen.
     */
    private ShippingTracking m_ShippingTracking;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        m_ShippingTracking = bundle.getParcelable("Item");
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(ShippingTracking.class, new ShippingTrackProvider(activity(), false));
        adapter.register(ShippingTracking.ShippingTrackingBean.class, new ShippingTrackingProvider());
    }

    @Override
    public void onLoadData() {
        if (m_ShippingTracking == null) {
            finish();
        } else {
            // Row order here is the display order: spacer, header, spacer, then the entries in
            // list order.
            ArrayList<Object> items = new ArrayList<>();
            items.add(LineItem.create(5.0, R.color.c_f9f9f9));
            items.add(m_ShippingTracking);

            items.add(LineItem.create(5.0, R.color.c_f9f9f9));

            // An empty tracking list leaves only the header and the two spacers, and the loop adds
            // nothing.
            int size = m_ShippingTracking.getShippingTracking().size();
            for (int i = 0; i < size; i++) {
                // These setters change the beans inside m_ShippingTracking, which the timeline
                // rows later read. For example, with size 3 the entries get indices 0, 1 and 2,
                // each with a total of 3.
                m_ShippingTracking.getShippingTracking().get(i).setTotalTimeLine(size);
                m_ShippingTracking.getShippingTracking().get(i).setIndex(i);
                items.add(m_ShippingTracking.getShippingTracking().get(i));
            }
            getAdapter().setItems(items);
            firstLoadSuccess();
        }
    }

    @Override
    public void onLoadMoreData() {
    }

    @Override
    protected boolean enableLoadMore() {
        // The list is built once from the bundle, so paging and pull-to-refresh are off and
        // onLoadMoreData does nothing.
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_goods_logistics;
    }

    private static class ShippingTrackingProvider extends BaseMultiAdapter<ShippingTracking.ShippingTrackingBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_logistics_time_line;
        }

        @Override
        protected void convert(MultiViewHolder holder, ShippingTracking.ShippingTrackingBean item, int position) {
            ImageView icon = holder.findView(R.id.iv_icon_time);
            ImageView topLine = holder.findView(R.id.iv_top_line);
            ImageView bottomLine = holder.findView(R.id.iv_bottom_line);

            TextView time = holder.findView(R.id.tv_time);
            TextView content = holder.findView(R.id.tv_content);

            // A single entry gets no connector lines and the selected icon. With a total of 3,
            // index 0 hides the top line and uses the selected icon, index 2 (2 + 1 == 3) hides
            // the bottom line, and index 1 shows both lines.
            if (item.getTotalTimeLine() == 1) { //只有一条的时候
                ViewUtils.setGone(topLine, bottomLine);
                icon.setImageResource(R.drawable.icon_select_logistics);
            } else {
                if (item.getIndex() == 0) {   //最新一条
                    ViewUtils.setGone(topLine);
                    ViewUtils.setVisible(bottomLine);
                    icon.setImageResource(R.drawable.icon_select_logistics);
                } else if (item.getIndex() + 1 == item.getTotalTimeLine()) { //最后一条
                    ViewUtils.setGone(bottomLine);
                    ViewUtils.setVisible(topLine);
                    icon.setImageResource(R.drawable.icon_normal_logistics);
                } else {
                    ViewUtils.setVisible(topLine, bottomLine);
                    icon.setImageResource(R.drawable.icon_normal_logistics);
                }
            }
            ViewUtils.setText(time, item.getTimeText());
            ViewUtils.setText(content, item.getContent());
        }
    }

}
