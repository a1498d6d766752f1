/*
 * Binds a header-style row from a HeadItem: an optional icon, title, HTML description, arrow and
 * loaded image. Each one is hidden when its value is missing.
 */
package com.syrarex.app.ui.provider;

import android.text.Html;
import android.widget.ImageView;

import com.syrarex.app.R;
import com.syrarex.app.ui.item.HeadItem;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.StringUtils;

public class HeadProvider extends BaseMultiAdapter<HeadItem> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_head_img_layout;
    }

    @Override
    protected void convert(MultiViewHolder holder, HeadItem item, int position) {
        // icon and text are resource ids. A value of 0 or less hides the view.
        if (item.icon > 0) {
            holder.setImageResource(R.id.iv_icon, item.icon).showView(R.id.iv_icon);
        } else {
            holder.hideView(R.id.iv_icon);
        }

        if (item.text > 0) {
            holder.setText(R.id.tv_name, item.text).showView(R.id.tv_name);
        } else {
            holder.hideView(R.id.tv_name);
        }

        if (StringUtils.isNotEmpty(item.getDesc())) {
            // The description goes through Html.fromHtml, so markup in it is shown as styled text
            // rather than raw tags.
            holder.setText(R.id.tv_desc, Html.fromHtml(item.getDesc())).showView(R.id.tv_desc);
        } else {
            holder.hideView(R.id.tv_desc);
        }

        holder.setVisible(R.id.iv_arrow, item.showArrow);

        if (StringUtils.isNotEmpty(item.getImg())) {
            ImageView iv_img = (ImageView) holder.findView(R.id.iv_img);
            // An item with id 16 is scaled CENTER_INSIDE, and every other image uses CENTER_CROP.
            // The scale type is set before loading on each bind, so a recycled view never keeps
            // the previous row's choice.
            if (item.id == 16) {
                iv_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            holder.loadImage(R.id.iv_img, item.getImg()).showView(R.id.iv_img);
        } else {
            holder.hideView(R.id.iv_img);
        }
    }
}
