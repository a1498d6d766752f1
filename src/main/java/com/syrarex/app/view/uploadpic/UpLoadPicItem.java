/*
 * Holds the pictures of one upload row and builds the list its grid shows, capped at a maximum
 * count. Pictures come from picked files or from URLs that are already uploaded. Each is wrapped
 * in a SinglePicItem whose state starts as not uploaded and becomes finished once a URL is set.
 * getList adds a shared placeholder cell for adding pictures while room remains, and getNextPath
 * finds the first picture still waiting to upload.
 */
package com.syrarex.app.view.uploadpic;

import android.support.v4.util.Pair;

import com.syrarex.app.takephoto.PhotoInfo;
import com.fast.library.Adapter.multi.MultiItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpLoadPicItem implements MultiItem {

    /**
     * Picked and preset pictures in order. It can grow past maxSize, but only the first maxSize
     * items are ever displayed.
     */
    public ArrayList<SinglePicItem> mPicList = new ArrayList<>();
    /**
     * One placeholder instance is reused on every getList call. It never enters mPicList, so
     * getNextPath and remove never reach it.
     */
    private SinglePicItem mAddItem = new SinglePicItem(true);
    private int maxSize;
    ////是否显示图片增减
    private boolean showAddAndDel = true;

    public UpLoadPicItem(int max) {
        maxSize = max;
    }

    public ArrayList<SinglePicItem> getList() {
        // Returns a new list on each call, but the items inside are the same objects as in
        // mPicList. For example, with max 4, two pictures give both pictures plus the add cell,
        // and six pictures give the first four with no add cell.
        ArrayList<SinglePicItem> result = new ArrayList<>();
        if (mPicList.size() == maxSize) {
            result.addAll(mPicList);
        } else if (mPicList.size() < maxSize) {
            result.addAll(mPicList);
            if (showAddAndDel) {
                result.add(mAddItem);
            }
        } else {
            List<SinglePicItem> tempList = mPicList.subList(0, maxSize);
            result.addAll(tempList);
        }
        return result;
    }

    public void remove(int position) {
        // Out-of-range positions are ignored. Grid positions match mPicList indexes because the
        // add cell is always last.
        if (position >= 0 && position < mPicList.size()) {
            mPicList.remove(position);
        }
    }

    public void set(int position, File file) {
        if (position >= 0 && position < mPicList.size()) {
            // The replacement is a fresh item in the not-uploaded state, so getNextPath will pick
            // it up.
            mPicList.set(position, new SinglePicItem(file).setShowAddAndDel(showAddAndDel));
        }
    }

    public void selectFiles(ArrayList<PhotoInfo> list) {
        if (null != list && !list.isEmpty()) {
            for (PhotoInfo info : list) {
                // Each photo is stored by its compressed path, not its original.
                mPicList.add(new SinglePicItem(new File(info.getCompressPath())).setShowAddAndDel(showAddAndDel));
            }
        }
    }

    public UpLoadPicItem setUrls(ArrayList<String> urls) {
        if (null != urls && !urls.isEmpty()) {
            for (String url : urls) {
                // These items have an empty path and a URL that marks them finished, so they are
                // shown and returned but never uploaded.
                SinglePicItem item = new SinglePicItem("");
                item.setShowAddAndDel(showAddAndDel).setUrl(url);
                mPicList.add(item);
            }
        }

        return this;
    }

    public int getSelectSize() {
        // Slots left to fill; for example, max 9 with 3 pictures gives 6.
        return maxSize - mPicList.size();
    }

    public UpLoadPicItem setShowAddAndDel(boolean show) {
        showAddAndDel = show;
        return this;
    }

    /**
     * Returns the mPicList index and local path of the first not-uploaded item, or null when none
     * remain.
     */
    public Pair<Integer, String> getNextPath() {
        for (int i = 0; i < mPicList.size(); i++) {
            if (mPicList.get(i).isNotUpload()) {
                return new Pair<>(i, mPicList.get(i).getFilePath());
            }
        }
        return null;
    }

    public static class SinglePicItem implements MultiItem {
        private String filePath;///图片路径
        private String imgUrl;///上传后的图片网路路径
        private int state = 1;////图片状态 1 未上传 2上传中 3上传完毕
        private boolean isAdd = false;//是否是添加Item 显示添加图片
        private boolean isFile = false;//是否是文件
        public boolean showAddAndDel = true;

        /**
         * Placeholder for the add cell: no path and not a file.
         */
        public SinglePicItem(boolean isAdd) {
            this.isAdd = isAdd;
            this.isFile = false;
            filePath = null;
        }

        public SinglePicItem(String url) {
            this.isAdd = false;
            this.isFile = false;
            filePath = url;
        }

        public SinglePicItem(File file) {
            this.isAdd = false;
            this.isFile = true;
            filePath = file.getAbsolutePath();
        }

        /**
         * Storing the URL also marks the item finished, which is what getNextPath and getPicList
         * test.
         */
        public void setUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            setFinish();
        }

        public void setFinish() {
            this.state = 3;
        }

        public boolean isNotUpload() {
            return state == 1;
        }

        public boolean isUploading() {
            return state == 2;
        }

        public boolean isUploadFinish() {
            return state == 3;
        }

        public boolean isFile() {
            return isFile;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public String getUrl() {
            return imgUrl;
        }

        public String getFilePath() {
            return filePath;
        }

        public SinglePicItem setShowAddAndDel(boolean show) {
            showAddAndDel = show;
            return this;
        }


        public boolean isShowAddAndDel() {
            return showAddAndDel;
        }
    }
}
