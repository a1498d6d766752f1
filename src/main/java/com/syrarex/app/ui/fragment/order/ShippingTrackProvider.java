/*
 * Renders a list of ShippingTracking entries, each as two label-and-value lines: the carrier name
 * and the tracking number, with a grey label and a darker value. The showEnterIcon flag is fixed
 * at construction and controls two things together: whether each row shows the arrow icon and
 * whether tapping a row opens the tracking web page. When the flag is false no click listener is
 * set, so this adapter makes no row clickable.
 */
package com.syrarex.app.ui.fragment.order;

import android.app.Activity;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.ShippingTracking;
import com.caltabex.common.helper.CommonRouter;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.utils.ViewUtils;

public class ShippingTrackProvider extends BaseMultiAdapter<ShippingTracking> {
    /**
     * Read in convert for every row, so the arrow's visibility matches whether clicks were enabled
     * in the constructor.
     */
    private boolean showEnterIcon = false; //显示箭头

    public ShippingTrackProvider(Activity activity, boolean showEnterIcon) {
        super();
        this.showEnterIcon = showEnterIcon;
        if (showEnterIcon) {
            setOnItemClickListener(new OnItemClickListener<MultiItem>() {
                @Override
                public void onItemClick(int position, MultiItem item) {
                    // The listener is typed on MultiItem, so the item is checked before the cast
                    // and other item types are ignored.
                    if (item instanceof ShippingTracking) {
                        ShippingTracking shippingTracking = (ShippingTracking) item;
                        CommonRouter.startWeb(activity,
                                activity.getString(R.string.shipping_tracking),
                                shippingTracking.getShippingQueryUrl());
                    }
                }
            });
        }

    }

    @Override
    protected void convert(final MultiViewHolder holder, final ShippingTracking item, int position) {
        // The layout's time and content views are used here for the company line and the number
        // line.
        TextView company = holder.getTextView(R.id.tv_time);
        TextView sn = holder.getTextView(R.id.tv_content);

        SpanItem span1 = new SpanItem().setText(ViewUtils.getString(R.string.str_goods_logistics_company)).setColor(ViewUtils.getColor(R.color.c_888888));
        SpanItem span1_1 = new SpanItem().setText(item.getShippingCompany()).setColor(ViewUtils.getColor(R.color.c_444444));
        // Label and value become one styled text, for example the company label in c_888888
        // followed by the carrier name in c_444444.
        SpanUtils.applySpans(company, span1, span1_1);

        SpanItem span2 = new SpanItem().setText(ViewUtils.getString(R.string.str_goods_logistics_number)).setColor(ViewUtils.getColor(R.color.c_888888));
        SpanItem span2_1 = new SpanItem().setText(item.getShippingNumber()).setColor(ViewUtils.getColor(R.color.c_444444));
        SpanUtils.applySpans(sn, span2, span2_1);

        holder.setVisible(R.id.iv_enter, showEnterIcon);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_logistics_header;
    }
}
