/*
 * Renders the special-topics box on the home page. SpecialItemProvider draws each SpecialBean in
 * the nested list, and a footer labelled see more opens the full topic list. Item clicks and the
 * footer get the activity from the inherited mContext and do nothing once it is gone.
 */
package com.syrarex.app.business.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.SpecialBean;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.ui.provider.BoxProvider;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

/**
 * 首页的专题推荐
 */
public class SpecialProvider extends BoxProvider<HomeSpecialItem, SpecialBean> {

    public SpecialProvider(ActivityFrame activityFrame) {
        super(activityFrame);
    }

    @Override
    public void initChildAdapter(ActivityFrame activity, MultiTypeAdapter2<SpecialBean> adapter) {
        // The item click listener opens the topic detail for SpecialBean items and ignores any
        // other item type.
        SpecialItemProvider itemProvider = new SpecialItemProvider(activity);
        itemProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(int position, MultiItem item) {
                if (item instanceof SpecialBean) {
                    SpecialBean bean = (SpecialBean) item;
                    if (mContext == null || mContext.get() == null) {
                        return;
                    }
                    Router.startSpecialDetail((Activity) mContext.get(), bean.getSpecialId());
                }
            }
        });
        adapter.register(SpecialBean.class, itemProvider);
    }

    @Override
    protected void customFootView(View footView) {
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext == null || mContext.get() == null) {
                    return;
                }
                Router.startSpecialList((Activity) mContext.get());
            }
        });

        TextView tv_name = footView.findViewById(R.id.tv_name);
        // The footer label is set in code to the see_more string, whatever text the layout holds.
        tv_name.setText(R.string.see_more);
    }

    @Override
    protected int setFootLayout() {
        // Layout for the footer that customFootView wires up.
        return R.layout.item_home_special_more;
    }
}
