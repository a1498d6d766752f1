/*
 * Binds one third-level category cell with its name and image; click handling is attached by the
 * owner that registers it, as TwoClassfityProvider does.
 */
package com.syrarex.app.ui.provider;

import com.syrarex.app.R;
import com.syrarex.app.pojo.ClassifyBean;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;

public class ThreeClassfityProvider extends BaseMultiAdapter<ClassifyBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_three_classfity;
    }

    @Override
    protected void convert(MultiViewHolder helper, ClassifyBean item, int position) {
        helper.setText(R.id.tv_name,item.name);
        helper.loadImage(R.id.iv_img,item.imageUrl);
    }
}
