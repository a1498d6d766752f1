/*
 * Edits the ordered list of text and image blocks (ProductDetailBean) that make up a product's
 * description, shown as a list without refresh or paging. mSelect is the single source of truth:
 * it arrives in the bundle under "Select", every add, move, delete and upload changes it, and
 * onLoadData rebuilds all rows from it, each row remembering its index in mSelect. Picked or taken
 * photos are queued as compressed file paths in mQueue and uploaded one at a time by uploadPic,
 * which either appends new image blocks or replaces the content of an existing one. The title
 * bar's finish button returns mSelect under "Item" as the success result.
 */
package com.syrarex.app.ui.fragment.addproduct;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductDetailBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.request.Api;
import com.syrarex.app.takephoto.PhotoInfo;
import com.syrarex.app.takephoto.TakePhotoHelper;
import com.syrarex.app.ui.dialog.DialogCenter;
import com.syrarex.app.ui.fragment.FragmentBindList;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicBean;
import com.syrarex.app.ui.item.LineItem;
import com.syrarex.app.ui.provider.LineProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.activity.IntentBuilder;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.library.Adapter.divider.DividerDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 添加、编辑产品界面，图文
 */

public class FragmentGraphInfo extends FragmentBindList {

    /**
     * Paths waiting to upload; uploadPic takes one per request and chains the next from its
     * callback, so uploads run strictly one after another.
     */
    private ConcurrentLinkedQueue<String> mQueue = new ConcurrentLinkedQueue<>();
    /**
     * Working list of blocks; getBundleData makes sure it is never null afterwards.
     */
    private ArrayList<ProductDetailBean> mSelect;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        // A missing key leaves the list null, which the next check turns into an empty list.
        if (bundle.containsKey("Select"))
            mSelect = bundle.getParcelableArrayList("Select");

        if (mSelect == null)
            mSelect = new ArrayList<>();
    }

    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
        TextView tvRight = ViewUtils.findView(view, R.id.tv_right_text);
        ViewUtils.show(tvRight);
        ViewUtils.setText(tvRight, R.string.str_finish);
        ViewUtils.setOnClickListener(tvRight, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing; text typed into rows is already in
                // these beans because each row's watcher writes into the shared bean.
                KeyboardUtils.hideSoftInput(activity());
                IntentBuilder.from(activity()).putParcelableList("Item", mSelect).finishSuccess();
            }
        });
    }

    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        // Maps each row class to the provider that draws it.
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(GraphInfoItem.class, new GraphInfoProvider());
    }

    /**
     * Uploads the next queued path; every callback calls uploadPic again, so the batch runs in
     * order until poll returns null or an empty path. index picks the target: inside the adapter's
     * row range it replaces mSelect[index], outside it appends a new image block.
     */
    private void uploadPic(int index) {
        final String path = mQueue.poll();
        if (StringUtils.isNotEmpty(path)) {
            Api.uploadPic(path, new ResponseCallback<UploadPicBean>() {

                @Override
                public void onStart() {
                    showLoading(false);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    dismissLoading();
                    // A failed file is skipped and the same index is tried with the next path, so
                    // that path takes the slot the failed one would have used.
                    uploadPic(index);//上传失败也进行下一步操作
                }

                @Override
                public void onSuccess(String response, UploadPicBean bean) {
                    dismissLoading();
                    int count = getAdapter().getItemCount();
                    // The add-image button passes itemCount + 1, always past the end: with 3 rows,
                    // index 4 appends and the row count becomes 4; the next call gets 5, still
                    // past the end, so every photo in the batch appends.
                    if (index < 0 || index >= count) {//新增图片主图
                        ProductDetailBean mProductDetailBean = new ProductDetailBean()
                                .setImageType()
                                .setContent(bean.origin);
                        mSelect.add(mProductDetailBean);

                        // Rebuilding all rows gives the new block its index before the list
                        // scrolls down to it.
                        onLoadData();

                        mRecyclerView.scrollToPosition(getAdapter().getItemCount() - 1);
                    } else {//替换图片
                        // Replacing changes the bean in place and swaps only that row, leaving
                        // other rows' views as they are.
                        ProductDetailBean mProductDetailBean = mSelect.get(index);
                        mProductDetailBean.setContent(bean.origin);
                        getAdapter().setItem(index, new GraphInfoItem(index, mProductDetailBean));
                    }

                    // Moves on to the next queued path with the following index.
                    uploadPic(index + 1);
                }
            });
        }
    }

    @Override
    public void onLoadData() {
        // Returns before setItems, so the adapter is not handed an empty list; the empty state is
        // shown instead.
        if (mSelect == null || mSelect.isEmpty()) {
            firstLoadEmpty(R.string.str_empty_list);
            return;
        }
        ArrayList<GraphInfoItem> list = new ArrayList<>();
        // Row i wraps mSelect.get(i) with index i; the bean is shared, not copied, so edits made
        // through a row change mSelect directly.
        for (int i = 0; i < mSelect.size(); i++) {
            GraphInfoItem mMainPicItem = new GraphInfoItem(i, mSelect.get(i));
            list.add(mMainPicItem);
        }
        getAdapter().setItems(list);
        firstLoadSuccess();
    }

    @Override
    public void onLoadMoreData() {

    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new DividerDecoration.Builder(activity())
                .sizeResId(R.dimen.dp_5)
                .colorResId(R.color.c_f9f9f9)
                .build();
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }

    @Override
    protected boolean enablePullRefresh() {
        // All data is local in mSelect, so there is nothing to refresh or page.
        return false;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int bindTitleBarTextRes() {
        return R.string.str_product_tuwenmiaoshu;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.fragment_add_graph_info;
    }

    /**
     * Draws one block row: delete and move controls, plus either an editable text box or an image
     * that can be replaced by a new photo.
     */
    public class GraphInfoProvider extends BaseMultiAdapter<GraphInfoItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_graph_info;
        }

        @Override
        protected void convert(MultiViewHolder holder, final GraphInfoItem item, final int position) {
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvMoveUp = holder.findView(R.id.tv_move_up);
            TextView tvMoveDown = holder.findView(R.id.tv_move_down);
            EditText etText = holder.findView(R.id.et_text);
            ImageView ivImg = holder.findView(R.id.iv_img);
            // The handlers use item.index, the block's slot in mSelect when the rows were last
            // rebuilt.
            holder.setOnClickListener3(R.id.tv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteInfo(item.index);
                }
            });

            tvMoveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveDownInfo(item.index);
                }
            });

            tvMoveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveUpInfo(item.index);
                }
            });

            // Both arrows are shown first and then hidden at the ends, because a recycled view
            // keeps the visibility of the row it showed before; with 3 blocks, row 0 hides up, row
            // 2 hides down, and a single block hides both.
            ViewUtils.show(tvMoveUp, tvMoveDown);
            if (item.index == 0)
                ViewUtils.hide(tvMoveUp);//不能上移动
            if (item.index + 1 == mSelect.size())
                ViewUtils.hide(tvMoveDown);//不能下移动

            // Both content views start hidden for the same recycling reason; only the one matching
            // the block type is shown again.
            ViewUtils.hide(ivImg, etText);
            // The watcher of this recycled row's earlier bind comes off before any text is set.
            if (etText.getTag(R.id.et_text) != null)
                etText.removeTextChangedListener((MyTextWatcher) etText.getTag(R.id.et_text));

            if (item.mDetailBean.isText()) {
                ViewUtils.show(etText);
                // The text is set before this bind's watcher is attached, so filling the box does
                // not write back into the bean.
                ViewUtils.setText(etText, item.mDetailBean.getContent());

                ViewUtils.setText(tvName, R.string.str_text);
                MyTextWatcher watcher = new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        item.mDetailBean.setContent(s.toString());
                    }
                };
                // The tag lets the next bind of this view find and remove this watcher.
                etText.setTag(R.id.et_text, watcher);
                XUtils.addTextWatcher(etText, watcher);
                // A row rebound while it keeps the focus gets no new focus change.
                if (etText.hasFocus())
                    etText.addTextChangedListener(watcher);
            } else if (item.mDetailBean.isImage()) {
                ViewUtils.setText(tvName, R.string.str_img);
                ViewUtils.show(ivImg);
                // The block's content is the uploaded image URL, so the image is loaded straight
                // from it.
                ImageLoader2.displayImage(ivImg, item.mDetailBean.getContent());

                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogCenter.uploadPic(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Replacing allows one photo; the row's adapter position is passed
                                // so uploadPic falls in range and replaces this block instead of
                                // appending.
                                TakePhotoHelper.build(activity())//选择主图
                                        .size(1)
                                        .useCrop(false, true)
                                        .useCompress(true)
                                        .select(new TakePhotoHelper.OnTakePhotoCallBack() {
                                            @Override
                                            public void takeSuccess(ArrayList<PhotoInfo> photoInfos) {
                                                for (PhotoInfo info : photoInfos)
                                                    mQueue.offer(info.getCompressPath());
                                                uploadPic(position);
                                            }

                                            @Override
                                            public void takeFile(String filePath) {

                                            }
                                        });
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TakePhotoHelper.build(activity())//拍摄主图
                                        .size(1)
                                        .useCrop(false, true)
                                        .useCompress(true)
                                        .take(new TakePhotoHelper.OnTakePhotoCallBack() {
                                            @Override
                                            public void takeSuccess(ArrayList<PhotoInfo> photoInfos) {
                                                for (PhotoInfo info : photoInfos)
                                                    mQueue.offer(info.getCompressPath());
                                                uploadPic(position);
                                            }

                                            @Override
                                            public void takeFile(String filePath) {

                                            }
                                        });
                            }
                        }).show(getChildFragmentManager());

                    }
                });
            }
        }
    }

    @OnClick({R.id.rb_add_text, R.id.rb_add_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_add_text:
                // A new empty text block goes last; all rows are rebuilt and the list scrolls to
                // show it.
                mSelect.add(new ProductDetailBean().setTextType());
                onLoadData();
                mRecyclerView.scrollToPosition(getAdapter().getItemCount() - 1);
                break;
            case R.id.rb_add_image:
                DialogCenter.uploadPic(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking from the gallery allows up to 100 photos, all queued and
                        // uploaded in order; the camera path takes one.
                        TakePhotoHelper.build(activity())//选择主图
                                .size(100)
                                .useCrop(false, true)
                                .useCompress(true)
                                .select(new TakePhotoHelper.OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(ArrayList<PhotoInfo> photoInfos) {
                                        for (PhotoInfo info : photoInfos)
                                            mQueue.offer(info.getCompressPath());
                                        // itemCount + 1 is past the last row, so uploadPic appends
                                        // rather than replaces.
                                        uploadPic(getAdapter().getItemCount() + 1);
                                    }

                                    @Override
                                    public void takeFile(String filePath) {

                                    }
                                });
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TakePhotoHelper.build(activity())//拍摄主图
                                .size(1)
                                .useCrop(false, true)
                                .useCompress(true)
                                .take(new TakePhotoHelper.OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(ArrayList<PhotoInfo> photoInfos) {
                                        for (PhotoInfo info : photoInfos)
                                            mQueue.offer(info.getCompressPath());
                                        // Same append index as the gallery path, so the taken
                                        // photo becomes a new last block.
                                        uploadPic(getAdapter().getItemCount() + 1);
                                    }

                                    @Override
                                    public void takeFile(String filePath) {

                                    }
                                });
                    }
                }).show(getChildFragmentManager());
                break;
        }
    }

    /**
     * Swaps a block with the one above it; index 0 or an out-of-range index does nothing. With [A,
     * B, C] and index 2 the list becomes [A, C, B], then every row is rebuilt with new indexes.
     */
    private void moveUpInfo(int index) {//上移信息
        if (index < 1 || index >= mSelect.size())
            return;
        ProductDetailBean mProductDetailBean = mSelect.get(index - 1);
        ProductDetailBean mNowBean = mSelect.get(index);
        mSelect.set(index - 1, mNowBean);
        mSelect.set(index, mProductDetailBean);
        onLoadData();
    }

    /**
     * Swaps a block with the one below it; the last block cannot move down. With [A, B, C] and
     * index 0 the list becomes [B, A, C].
     */
    private void moveDownInfo(int index) {//下移信息
        if (index < 0 || index + 1 >= mSelect.size())
            return;
        ProductDetailBean mProductDetailBean = mSelect.get(index + 1);
        ProductDetailBean mNowBean = mSelect.get(index);
        mSelect.set(index + 1, mNowBean);
        mSelect.set(index, mProductDetailBean);
        onLoadData();
    }

    /**
     * Removes nothing until the user confirms; the range is checked at that moment against the
     * list as it then is, and cancel only closes the dialog.
     */
    private void deleteInfo(final int index) {//删除信息
        DialogCenter.IosBuilder.create(getChildFragmentManager())
                .title(R.string.str_title_del_content)
                .message(R.string.str_message_del_content)
                .left(R.string.str_confirm_del_product, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        if (index < 0 || index >= mSelect.size())
                            return;
                        mSelect.remove(index);
                        onLoadData();
                    }
                })
                .right(R.string.str_cancel, new DialogCenter.IosBuilder.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //===================================== 其他类定义 =============================================

    private static class GraphInfoItem implements MultiItem {

        /**
         * Shares the bean with mSelect; index is its slot there when the row was built.
         */
        public ProductDetailBean mDetailBean;
        public int index;

        public GraphInfoItem(int index, ProductDetailBean mDetailBean) {
            this.index = index;
            this.mDetailBean = mDetailBean;
        }
    }
}
