/*
 * Binds an UpLoadPicItem row to a nested four-column grid, with an inner provider that draws each
 * picture cell and the add cell. A cell click opens a photo picker to add or replace pictures, or
 * opens a preview when editing is off. Deletes, picks and finished uploads each call uploadPic
 * with the next pending path and then refresh the grid. uploadPic sends the file, records its path
 * in currentPath when the request starts, stores the returned URL on success and moves on, and on
 * error tries again after two seconds. The adapter, grid view and item fields are replaced on
 * every row bind, so all callbacks act on the row bound last.
 */
package com.syrarex.app.view.uploadpic;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrarex.app.R;
import com.syrarex.app.request.Api;
import com.syrarex.app.takephoto.PhotoInfo;
import com.syrarex.app.takephoto.TakePhotoHelper;
import com.syrarex.app.takephoto.picture.FragmentPicture;
import com.syrarex.app.ui.fragment.uploadpic.UploadPicBean;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.ActivityFrame;
import com.fast.library.Adapter.divider.DividerDecoration;
import com.fast.library.Adapter.multi.BaseMultiAdapter;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.Adapter.multi.MultiViewHolder;
import com.fast.library.RequestCanceler;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.tools.TimerManager;
import com.fast.library.view.ViewUtils;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.IntentUtils;
import com.fast.library.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TimerTask;

public class UploadPicProvider extends BaseMultiAdapter<UpLoadPicItem> {
    /**
     * Held weakly; the click and retry paths check that the activity is still alive before using
     * it.
     */
    private WeakReference<ActivityFrame> mActivityFrame;
    private MultiTypeAdapter2 mSelfAdapter;
    private RecyclerView rvItems;
    /**
     * Path of the file whose upload request has started; set in onStart and cleared only in
     * onSuccess.
     */
    private String currentPath = null;
    private UpLoadPicItem mPicItem;

    /**
     * Created once and reused, so removing it before adding it again keeps decorations from piling
     * up when the same RecyclerView is bound again.
     */
    private RecyclerView.ItemDecoration mItemDecoration;

    public UploadPicProvider(ActivityFrame fc) {
        super();
        mActivityFrame = new WeakReference<>(fc);
    }

    private class PicProvider extends BaseMultiAdapter<UpLoadPicItem.SinglePicItem> {
        /**
         * Receives the cell position of the delete icon that was tapped.
         */
        private OnDelPicListener mOnDelPicListener = null;

        public PicProvider(OnDelPicListener listener) {
            super();
            mOnDelPicListener = listener;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_upload_single_pic;
        }

        @Override
        protected void convert(MultiViewHolder holder, UpLoadPicItem.SinglePicItem item, int position) {
            TextView tvProgress = (TextView) holder.findView(R.id.tv_progress);
            RelativeLayout rlImg = (RelativeLayout) holder.findView(R.id.rl_img);
            ImageView ivDel = (ImageView) holder.findView(R.id.iv_del);
            ImageView ivImg = (ImageView) holder.findView(R.id.iv_img);
            ImageView ivAdd = (ImageView) holder.findView(R.id.iv_add);

            // The listener captures position, an index into the getList snapshot that this grid
            // adapter was built from.
            holder.setOnClickListener3(R.id.iv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDelPicListener != null) {
                        mOnDelPicListener.onDelPic(position);
                    }
                }
            });
            if (item.isAdd()) {
                ViewUtils.hide(rlImg);
                ViewUtils.show(ivAdd);
            } else {
                ViewUtils.show(rlImg);
                ViewUtils.hide(ivAdd);

                if (item.isUploadFinish()) {
                    ViewUtils.hide(tvProgress);
                    ViewUtils.show(ivDel);
                    ImageLoader2.displayImage(ivImg, item.getUrl());
                } else if (item.isNotUpload()) {
                    ViewUtils.show(tvProgress);
                    ViewUtils.setText(tvProgress, R.string.str_upload_image_loading);
                    ViewUtils.show(ivDel);
                    Glide.with((FragmentActivity) mActivityFrame.get()).load(new File(item.getFilePath())).into(ivImg);
                } else if (StringUtils.equals(currentPath, item.getFilePath())) {
                    ViewUtils.show(ivDel);
                    ViewUtils.show(tvProgress);
                    ViewUtils.setText(tvProgress, R.string.str_upload_image_progress);
                    Glide.with((FragmentActivity) mActivityFrame.get()).load(new File(item.getFilePath())).into(ivImg);
                }
            }

            // Runs last, so it overrides the delete icon choices above: with editing off, the icon
            // is hidden in every state.
            if (item.isShowAddAndDel()) {
                ViewUtils.show(ivDel);
            } else {
                ViewUtils.hide(ivDel);
            }
        }

    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_upload_mul_pic;
    }

    @Override
    protected void convert(MultiViewHolder holder, UpLoadPicItem item, int p) {
        // Each bind rebuilds the grid adapter from a fresh getList snapshot and replaces the
        // shared fields that the callbacks below use.
        rvItems = (RecyclerView) holder.findView(R.id.rv_items);
        mPicItem = item;
        mSelfAdapter = new MultiTypeAdapter2(item.getList());
        rvItems.setLayoutManager(new GridLayoutManager(rvItems.getContext(), 4));

        if (null != mItemDecoration) {
            rvItems.removeItemDecoration(mItemDecoration);
        } else {
            mItemDecoration = DividerDecoration.space(5).includeEdge(false).color(-1);
        }
        rvItems.addItemDecoration(mItemDecoration);

        PicProvider picProvider = (new UploadPicProvider.PicProvider(new OnDelPicListener() {
            @Override
            public void onDelPic(int position) {
                // The path is read before removal because the position no longer points at this
                // item once it is gone.
                String removedPath = mPicItem.getList().get(position).getFilePath();
                mPicItem.remove(position);
                // the deleted picture is the one being uploaded
                if (StringUtils.equals(removedPath, currentPath)) {
                    // Stops the request for the picture being removed, using the upload endpoint
                    // path as the key.
                    RequestCanceler.cancel("/system/media/picture/upload");
                }
                // Starts the next pending picture, which keeps uploads going after a cancelled
                // one.
                uploadPic(mPicItem.getNextPath());
                refresh();
            }
        }));
        picProvider.setOnItemClickListener(new BaseMultiAdapter.OnItemClickListener<MultiItem>() {
            @Override
            public void onItemClick(final int position, MultiItem item) {
                // Clicks are ignored once the activity is gone or has been collected.
                if (mActivityFrame == null ||
                        !IntentUtils.isActivityAlive(mActivityFrame.get()) ||
                        !(item instanceof UpLoadPicItem.SinglePicItem)) {
                    return;
                }

                UpLoadPicItem.SinglePicItem singlePicItem = (UpLoadPicItem.SinglePicItem) item;

                if (singlePicItem.isShowAddAndDel()) {
                    if (singlePicItem.isAdd()) {//点击=添加
                        // The picker may return at most the number of free slots.
                        TakePhotoHelper.build(mActivityFrame.get())
                                .size(mPicItem.getSelectSize())
                                .useCrop(false, true).useCompress(true)
                                .select(new TakePhotoHelper.OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(final ArrayList<PhotoInfo> photos) {
                                        mPicItem.selectFiles(photos);
                                        // uploadPic starts with the first pending item in the
                                        // list, which is not necessarily one of the new picks.
                                        uploadPic(mPicItem.getNextPath());
                                        refresh();
                                    }

                                    @Override
                                    public void takeFile(String error) {
                                    }
                                });
                    } else {//替换图片
                        // Replacing picks exactly one photo; set ignores the position if it no
                        // longer fits mPicList.
                        TakePhotoHelper.build(mActivityFrame.get())
                                .size(1)
                                .useCrop(false, true).useCompress(true)
                                .select(new TakePhotoHelper.OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(final ArrayList<PhotoInfo> photos) {
                                        mPicItem.set(position, new File(photos.get(0).getCompressPath()));
                                        uploadPic(mPicItem.getNextPath());
                                        refresh();
                                    }

                                    @Override
                                    public void takeFile(String error) {
                                        ToastManager.getInstance().showShort(error);
                                    }
                                });
                    }
                } else {
                    // With editing off there is no add cell, so preview positions line up with the
                    // clicked cell. The URL is null for any item not yet finished.
                    ArrayList<String> paths = new ArrayList<>();
                    for (UpLoadPicItem.SinglePicItem pic : mPicItem.getList()) {
                        paths.add(pic.getUrl());
                    }
                    FragmentPicture.show(mActivityFrame.get(), position, paths);
                }
            }
        });
        mSelfAdapter.register(UpLoadPicItem.SinglePicItem.class, picProvider);
        rvItems.setAdapter(mSelfAdapter);
    }

    private void refresh() {
        // Skips the update while the RecyclerView is computing layout, because RecyclerView
        // rejects adapter changes then; a later refresh shows the changes.
        if (null != rvItems && !rvItems.isComputingLayout() && mSelfAdapter != null && mPicItem != null) {
            mSelfAdapter.replaceData(mPicItem.getList());
        }
    }


    /**
     * A null pair means no picture is waiting, which ends the chain. Otherwise each callback
     * either calls uploadPic again with the next pending path or, on error, schedules that call.
     */
    private synchronized void uploadPic(final Pair<Integer, String> pair) {
        if (null != pair) {
            Api.uploadPic(pair.second, new ResponseCallback<UploadPicBean>() {
                @Override
                public void onStart() {
                    currentPath = pair.second;
                }

                @Override
                public void onSuccess(String msg, UploadPicBean data) {
                    if (null != mPicItem && null != pair) {
                        // Cleared here; the next upload's onStart sets it again.
                        currentPath = null;
                        // The picture is looked up by its path in the row list as it is when the
                        // reply arrives. setUrl marks the item finished, so getNextPath moves past it.
                        for (UpLoadPicItem.SinglePicItem pic : mPicItem.getList()) {
                            if (!pic.isUploadFinish() && StringUtils.equals(pic.getFilePath(), pair.second)) {
                                pic.setUrl(data.origin);
                                break;
                            }
                        }
                        // Continues with the next pending picture until getNextPath returns null.
                        uploadPic(mPicItem.getNextPath());
                        refresh();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    // A failed picture stays not uploaded, so the next getNextPath call can return
                    // it again after the two-second wait. The task runs on the timer's thread, so
                    // it moves to the UI thread before touching the list, and it does nothing if
                    // the activity is gone.
                    TimerManager.getInstance().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mActivityFrame != null && IntentUtils.isActivityAlive(mActivityFrame.get()) == true) {
                                mActivityFrame.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (mPicItem != null) {
                                            uploadPic(mPicItem.getNextPath());
                                        }
                                    }
                                });
                            }

                        }

                    }, 2000L);
                }
            });
        }
    }

    /**
     * Reads mPicList directly instead of getList, so pictures beyond maxSize are included. Only
     * finished items with a non-empty URL count, including those added through setUrls.
     */
    public ArrayList<String> getPicList() {
        ArrayList<String> result = new ArrayList<>();
        if (null != mPicItem) {
            for (UpLoadPicItem.SinglePicItem singlePicItem : mPicItem.mPicList) {
                if (singlePicItem.isUploadFinish() && StringUtils.isNotEmpty(singlePicItem.getUrl())) {
                    result.add(singlePicItem.getUrl());
                }
            }
        }
        return result;
    }

    private interface OnDelPicListener {
        public void onDelPic(int position);
    }
}
