/*
 * Renders the message list with one of three row types chosen per message, and routes a tap on any
 * row to the screen the message points at. withLinker maps each message to the TextItem,
 * BigImageTextItem or SmallImageTextItem delegate. Each delegate holds its activity weakly and, on
 * click, passes the message to the shared static tapMessage. tapMessage reads the message's type
 * flags and its jump target string, and decides from them whether to open a web page, a refund or
 * order detail, a product, a category or keyword search, a shop, or a special page.
 */
package com.syrarex.app.ui.provider;

import android.app.Activity;
import android.content.Intent;

import com.syrarex.app.R;
import com.syrarex.app.bean.message.MessageListItem;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.request.SearchProductParams;
import com.syrarex.app.ui.fragment.refund.FragmentRefundDetail;
import com.caltabex.common.helper.CommonRouter;
import com.fast.frame.ActivityFrame;
import com.fast.frame.activity.ResultListener;
import com.fast.library.Adapter.multi.MultiItemDelegate;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;

import java.lang.ref.WeakReference;

public class MsgProvider extends MultiTypeAdapter<MessageListItem> {

    /**
     * The checks run in order and the first matching type wins, so a message flagged as a link
     * never reaches the order branches. A message matching no type does nothing. For most types
     * the jump target is parsed as an int id, while for web, category and keyword searches it is
     * passed on as a string.
     */
    private static void tapMessage(Activity activity, MessageListItem item) {
        if (item.isLink()) {
            CommonRouter.openWeb(activity, item.getJumpTarget());
        } else if (item.isOrderRefundType()) { // 退货订单
            if (StringUtils.isNotEmpty(item.getJumpTarget())) {
                // A refund target must split on "_" into exactly three parts: arr[0] and arr[1]
                // become ints and arr[2] stays a string. For example, "12_34_ab" calls
                // buyer(activity, 34, "ab", 12). Any other part count, or a message that is
                // neither buyer nor saler, is ignored.
                String[] arr = item.getJumpTarget().split("_");
                if (arr != null && arr.length == 3) {
                    if (item.isBuyerType()) {
                        FragmentRefundDetail.buyer(activity, NumberUtils.toInt(arr[1]), arr[2], NumberUtils.toInt(arr[0]));
                    } else if (item.isSalerType()) {
                        // 卖家推送详情
                        FragmentRefundDetail.saler(activity, NumberUtils.toInt(arr[1]), arr[2], NumberUtils.toInt(arr[0]));
                    }
                }
            }
        } else if (item.isOrderType()) { // 订单ID
            // The same order id opens the buyer or the seller order detail depending on the
            // message's role flag.
            if (item.isBuyerType()) {
                Router.startOrderDetail(activity, NumberUtils.toInt(item.getJumpTarget()));
            } else if (item.isSalerType()) {
                // 卖家推送详情
                Router.startSalerOrderDetail(activity, NumberUtils.toInt(item.getJumpTarget()), new ResultListener() {
                    @Override
                    public void onReceiveResult(int requestCode, int resultCode, Intent data) {

                    }
                });
            }
        } else if (item.isProductDetail()) { // 商品详情
            Router.startProductDetail(activity, NumberUtils.toInt(item.getJumpTarget()));
        } else if (item.isProductCategoryDetail()) {  // 商品分类详情
            SearchProductParams.build().setCategoryId(item.getJumpTarget()).jump(activity);
        } else if (item.isShopIndex()) { // 店铺首页
            Router.startShopDetail(activity, NumberUtils.toInt(item.getJumpTarget()));
        } else if (item.isSearchResult()) { // 搜索结果页面
            SearchProductParams.build().setKeyword(item.getJumpTarget()).jump(activity);
        } else if (item.isSpecialDetail()) { // 专题详情
            Router.startSpecialDetail(activity, NumberUtils.toInt(item.getJumpTarget()));
        }
    }

    @Override
    protected Class withLinker(MessageListItem item) {
        // Big image is tested before small image and text. A message of none of the three kinds
        // returns null instead of a delegate class.
        if (item.isBigImageText()) {
            return BigImageTextItem.class;
        } else if (item.isSmallImageText()) {
            return SmallImageTextItem.class;
        } else if (item.isText()) {
            return TextItem.class;
        }
        return null;
    }

    /**
     * 纯文字类型
     */
    public static class TextItem extends MultiItemDelegate<MessageListItem> {

        /**
         * Holding the activity through a WeakReference keeps a long-lived delegate from keeping a
         * finished activity alive.
         */
        private WeakReference<ActivityFrame> mAcitivty;

        public TextItem(ActivityFrame activity) {
            mAcitivty = new WeakReference<ActivityFrame>(activity);
            setOnItemClickListener(new OnItemClickListener<MessageListItem>() {
                @Override
                public void onItemClick(int position, MessageListItem item) {
                    // The tap is dropped unless the activity is still present and alive, so
                    // navigation is never started from a dead screen.
                    if (mAcitivty != null && IntentUtils.isActivityAlive(mAcitivty.get())) {
                        tapMessage(mAcitivty.get(), item);
                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_msg_text;
        }

        @Override
        protected void convert(MultiViewHolder helper, MessageListItem item, int position) {
            // Text rows show only the time, title and description. No image is loaded.
            helper.setText(R.id.tv_time, item.getTimeInsert());
            helper.setText(R.id.tv_title, item.getDetail().getTitle());
            helper.setText(R.id.tv_name, item.getDetail().getDescription());
        }
    }

    /**
     * 大图带文字类型的
     */
    public static class BigImageTextItem extends MultiItemDelegate<MessageListItem> {

        private WeakReference<ActivityFrame> mAcitivty;

        public BigImageTextItem(ActivityFrame activity) {
            mAcitivty = new WeakReference<ActivityFrame>(activity);
            setOnItemClickListener(new OnItemClickListener<MessageListItem>() {
                @Override
                public void onItemClick(int position, MessageListItem item) {
                    if (mAcitivty != null && IntentUtils.isActivityAlive(mAcitivty.get())) {
                        tapMessage(mAcitivty.get(), item);
                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_msg_big_img_text;
        }

        @Override
        protected void convert(MultiViewHolder helper, MessageListItem item, int position) {
            helper.setText(R.id.tv_time, item.getTimeInsert());

            helper.setText(R.id.tv_title, item.getDetail().getTitle()); // 标题
            helper.setText(R.id.tv_name, item.getDetail().getDescription()); // 描述
            // Big-image rows load the message's image URL into iv_img, below the same text fields
            // as text rows.
            helper.loadImage(R.id.iv_img, item.getDetail().getImageUrl());
        }
    }

    /**
     * 小图带文字类型
     */
    public static class SmallImageTextItem extends MultiItemDelegate<MessageListItem> {
        private WeakReference<ActivityFrame> mAcitivty;

        public SmallImageTextItem(ActivityFrame activity) {
            mAcitivty = new WeakReference<ActivityFrame>(activity);
            setOnItemClickListener(new OnItemClickListener<MessageListItem>() {
                @Override
                public void onItemClick(int position, MessageListItem item) {
                    if (mAcitivty != null && IntentUtils.isActivityAlive(mAcitivty.get())) {
                        // The click handling is the same as the other two delegates, so all three
                        // row types navigate the same way.
                        tapMessage(mAcitivty.get(), item);
                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_msg_order;
        }

        @Override
        protected void convert(MultiViewHolder helper, MessageListItem item, int position) {
            helper.setText(R.id.tv_time, item.getTimeInsert());
            helper.loadImage(R.id.iv_img, item.getDetail().getImageUrl());

            helper.setText(R.id.tv_title, item.getDetail().getTitle()); // 标题
            helper.setText(R.id.tv_name, item.getDetail().getDescription()); // 描述
            // Small-image rows use the order layout and also show the detail's addition info in
            // tv_order_id.
            helper.setText(R.id.tv_order_id, item.getDetail().getAdditionInfo());
        }
    }
}
