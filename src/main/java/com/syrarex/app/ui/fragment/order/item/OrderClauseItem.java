/*
 * Marker row for the order terms notice: the item holds no data, and the nested provider builds
 * the text from two string resources, styling the second with the price color and making it
 * clickable. A tap reads the stored system config at that moment. It opens the license page
 * through CommonRouter only when the activity is still alive and a license address is set.
 */
package com.syrarex.app.ui.fragment.order.item;

import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.caltabex.common.helper.CommonRouter;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.span.OnSpanClickListener;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class OrderClauseItem implements MultiItem {
    public static class OrderClauseProvider extends BaseMultiAdapter<OrderClauseItem> {
        /**
         * Held weakly so the adapter does not keep a finished activity in memory. The click
         * handler checks both the reference and isActivityAlive before using it.
         */
        private WeakReference<ActivityFrame> mActivityFrame;

        public OrderClauseProvider(ActivityFrame activityFrame){
            mActivityFrame = new WeakReference<ActivityFrame>(activityFrame);
        }

        @Override
        protected void convert(MultiViewHolder holder, OrderClauseItem item, int position) {
            SpanUtils.applySpans((TextView) holder.findView(R.id.tv_clause),
                    new SpanItem().setText(ViewUtils.getString(R.string.str_submit_order_tiaokuan)),
                    new SpanItem().setText(ViewUtils.getString(R.string.str_register_clause))
                            .setColor(ViewUtils.getColor(R.color.price)).setListener(new OnSpanClickListener() {
                        @Override
                        public void onClick(SpanItem spanItem, int position) {
                            // Looked up at click time rather than bind time, so a config that
                            // arrives after the row is drawn is still used. While it is null or
                            // has no license address, the tap does nothing.
                            SystemConfigBean bean = BaseBean.get(SystemConfigBean.class);
                            if(mActivityFrame != null && IntentUtils.isActivityAlive(mActivityFrame.get())
                                    && bean != null && StringUtils.isNotEmpty(bean.getWebPages().getLicense())) {
                                CommonRouter.openWeb(mActivityFrame.get(), bean.getWebPages().getLicense());
                            }
                        }
                    }));
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_order_clause_confirm;
        }
    }
}
