/*
 * Keeps the cart's selection and per-shop counts for a flat list of shop headers, each followed by
 * that shop's products, and pushes changes to the adapter taken from IShopCarOptional. loadSuccess
 * flattens server rows into that list, and refresh rebuilds the counts only when the list's digest
 * changes. The select methods toggle entries in two maps (selected goods by item id, selected
 * shops by shop id), and the row providers read them back through hasSelectGoods and hasSelectShop
 * while binding. Quantity edits and deletions go out through IShopCarOptional after a network
 * check. Local updates come back through changeGoodsCount and removeGoods. onDestory nulls every
 * map, so it must be the last call.
 */
package com.syrarex.app.business.shopcar;

import com.syrarex.app.R;
import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.bean.shop.ShopBaseInfoBean;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.pojo.ShopCarInfo;
import com.fast.library.Adapter.multi.MultiItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.HashUtils;
import com.fast.library.utils.LogUtils;
import com.fast.library.utils.NetUtils;
import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopCarHelper {
    private IShopCarOptional mShopCarOptional;

    public ShopCarHelper(IShopCarOptional mAdapterHelper) {
        this.mShopCarOptional = mAdapterHelper;
        // The adapter is fetched once here, so getMultitypeAdapter must already return a usable
        // adapter when the helper is constructed.
        this.mAdapter = mShopCarOptional.getMultitypeAdapter();
        mShopMap = new HashMap<>();
        mGoodsMap = new HashMap<>();
        mShopTotalCount = new HashMap<>();
        mShopInvalidCount = new HashMap<>();
    }

    /**
     * 适配器
     */
    private MultiTypeAdapter2 mAdapter;
    /**
     * 已选择的店铺
     */
    private Map<Integer, Integer> mShopMap;
    /**
     * 已选择的商品
     */
    private Map<Integer, CartOrderProductItem> mGoodsMap;
    /**
     * 每个店铺下面总的商品数量
     */
    private Map<Integer, Integer> mShopTotalCount;
    /**
     * 每个店铺下面无效商品数量
     */
    private Map<Integer, Integer> mShopInvalidCount;
    /**
     * Digest of the list last applied by refresh, used to skip reloads whose content is identical.
     */
    private String oldMd5;
    /**
     * Flat display list in the order shop header, then that shop's products. Every count and
     * selection loop walks this list.
     */
    private ArrayList<MultiItem> mData;

    /**
     * 购物车列表数据加载成功
     *
     * @param shopCarInfo shopCarInfo
     */
    public void loadSuccess(ShopCarInfo shopCarInfo) {
        ArrayList<MultiItem> data = new ArrayList<>();
        for (ShopCarInfo.Row row : shopCarInfo.getRows()) {
            // Each shop header goes in first, and its products get that shop's id stamped on them,
            // because the counts and the shop selection group products by getShopId.
            data.add(row.getShopInfo());
            for (CartOrderProductItem productItem : row.getItemList()) {
                productItem.setShopId(row.getShopInfo().getShopId());
                data.add(productItem);
            }
        }

        refresh(data);
    }

    /**
     * 刷新数据
     *
     * @param data data
     */
    private void refresh(
            ArrayList<MultiItem> data
    ) {
        // A list whose digest matches the last one is ignored completely: no count rebuild, no
        // selection change and no adapter update.
        String newMd5 = HashUtils.digest(data);
        if (StringUtils.equals(newMd5, oldMd5)) {
            return;
        }

        mData = data;
        oldMd5 = newMd5;
        mShopTotalCount.clear();
        mShopInvalidCount.clear();
        Map<Integer, CartOrderProductItem> selectedGoods = new HashMap<>();

        for (
                MultiItem bean : mData
        ) {
            if (bean instanceof CartOrderProductItem) {
                CartOrderProductItem productItem = (CartOrderProductItem) bean;
                // The previous selection is carried over only for items that are still present and
                // active. Entries are replaced by the new item objects, and items that have
                // disappeared or turned inactive drop out.
                if (productItem.isIsActive() && mGoodsMap.containsKey(productItem.getItemId())) {
                    selectedGoods.put(productItem.getItemId(), productItem);
                }
                //记录店铺下的商品总数量
                int currShopCount = 0;
                if (mShopTotalCount.containsKey(productItem.getShopId())) {
                    currShopCount = mShopTotalCount.get(productItem
                            .getShopId());
                }
                // Counts every product of the shop, active or not. For example, three products of
                // which one is inactive gives total 3 and invalid 1.
                mShopTotalCount.put(productItem.getShopId(),
                        ++currShopCount);

                //记录店铺下无效商品数量
                if (!productItem.isIsActive()) {
                    int currInvalidShopCount = 0;
                    if (mShopInvalidCount.containsKey(productItem
                            .getShopId())) {
                        currInvalidShopCount = mShopInvalidCount.get
                                (productItem.getShopId());
                    }
                    mShopInvalidCount.put(productItem.getShopId(),
                            ++currInvalidShopCount);
                }
            }
        }
        // The old selection is swapped for the filtered one only after the whole list has been
        // scanned, because the loop reads mGoodsMap while it builds selectedGoods.
        mGoodsMap.clear();
        mGoodsMap.putAll(selectedGoods);
        mAdapter.setData(mData);
    }

    /**
     * 获取购物车全选
     *
     * @return boolean 购物车全选
     */
    public boolean isSelectAll() {
        for (
                MultiItem bean : mData
        ) {
            if (!(bean instanceof CartOrderProductItem)) {
                continue;
            }
            CartOrderProductItem productItem = (CartOrderProductItem) bean;
            // Inactive items are skipped, so a cart holding only inactive items (or no items)
            // counts as fully selected.
            if (productItem.isIsActive() && !mGoodsMap.containsKey
                    (productItem.getItemId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 购物车全选
     */
    public void selectAllGoods() {
        // Works as a toggle: if anything at all is selected, the whole selection is cleared, even
        // when only part of the cart was selected. Only an empty selection leads to selecting
        // everything.
        if (!mGoodsMap.isEmpty()) {
            mGoodsMap.clear();
            mShopMap.clear();
        } else {
            mGoodsMap.clear();
            mShopMap.clear();
            if (mData != null && !mData.isEmpty()) {
                for (MultiItem bean : mData) {
                    if (bean instanceof ShopBaseInfoBean) {
                        ShopBaseInfoBean shopItem = (ShopBaseInfoBean) bean;
                        // Every shop is marked, including shops whose items are all inactive.
                        // hasSelectShop still reports those as unselected, because it compares
                        // their invalid and total counts.
                        mShopMap.put(shopItem.getShopId(), shopItem
                                .getShopId());
                    }

                    if (bean instanceof CartOrderProductItem) {
                        CartOrderProductItem shopGoods = (CartOrderProductItem) bean;
                        if (shopGoods.isIsActive()) {
                            mGoodsMap.put(shopGoods.getItemId(), shopGoods);
                        }

                    }

                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 选择店铺全部商品
     *
     * @param shopId shopId
     */
    public void selectShopGoods(int shopId) {
        if (!NetUtils.isNetworkAvailable()) {
            ToastManager.getInstance().showShort(R.string.str_net_error);
            return;
        }
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // The shop's presence in mShopMap decides the direction: a marked shop has its active
        // items deselected, and an unmarked shop has them all selected. Items of other shops are
        // left as they were.
        if (mShopMap.containsKey(shopId)) {
            mShopMap.remove(shopId);
            for (
                    MultiItem bean : mData
            ) {
                if (!(bean instanceof CartOrderProductItem)) {
                    continue;
                }
                CartOrderProductItem shopGoods = (CartOrderProductItem) bean;
                if (shopGoods.isIsActive() && shopGoods.getShopId() == shopId &&
                        mGoodsMap.containsKey(shopGoods.getItemId())) {
                    mGoodsMap.remove(shopGoods.getItemId());
                }
            }
        } else {
            mShopMap.put(shopId, shopId);
            for (
                    MultiItem bean : mData
            ) {
                if (!(bean instanceof CartOrderProductItem)) {
                    continue;
                }
                CartOrderProductItem shopGoods = (CartOrderProductItem) bean;
                if (shopGoods.isIsActive() && shopGoods.getShopId() == shopId &&
                        !mGoodsMap.containsKey(shopGoods.getItemId())) {
                    mGoodsMap.put(shopGoods.getItemId(), shopGoods);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取店铺无效商品数量
     *
     * @param shopId shopId
     * @return 商品无效数量
     */
    public int getShopInvalidCount(int shopId) {
        if (mShopInvalidCount.containsKey(shopId)) {
            return mShopInvalidCount.get(shopId);
        } else {
            return 0;
        }
    }

    /**
     * 获取店铺总商品数量
     *
     * @param shopId shopId
     * @return 商品总数量
     */
    public int getShopTotalCount(int shopId) {
        if (mShopTotalCount.containsKey(shopId)) {
            return mShopTotalCount.get(shopId);
        } else {
            return 0;
        }
    }

    /**
     * 选择商品
     */
    public void selectGoods(CartOrderProductItem goods) {
        if (mGoodsMap == null) {
            return;
        }
        if (mGoodsMap.containsKey(goods.getItemId())) {
            mGoodsMap.remove(goods.getItemId());
        } else {
            mGoodsMap.put(goods.getItemId(), goods);
        }
        //统计当前店铺下选中的数量
        int currSelectCount = 0;
        // Counts the selected items that belong to the toggled item's shop, after the toggle.
        for (Map.Entry<Integer, CartOrderProductItem> item :
                mGoodsMap.entrySet()) {
            if (item.getValue().getShopId() == goods.getShopId()) {
                currSelectCount++;
            }
        }
        // The shop is marked when its selected plus inactive items cover all of its items. For
        // example, with 5 items, 1 of them inactive and 4 selected, 4 + 1 = 5, so the shop is
        // marked; deselecting one gives 4, so it is unmarked.
        if (currSelectCount + getShopInvalidCount(goods.getShopId())
                == getShopTotalCount(goods.getShopId())) {
            mShopMap.put(goods.getShopId(), goods.getShopId());

        } else {
            if (mShopMap.containsKey(goods.getShopId())) {
                mShopMap.remove(goods.getShopId());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取店铺是否选中
     *
     * @return 店铺是否选中
     */
    public boolean hasSelectShop(int shopId) {
        // A shop made up only of inactive items is never shown as selected, even when it is in
        // mShopMap. The null check also makes this return false after onDestory.
        return null != mShopMap && getShopInvalidCount(shopId) != getShopTotalCount(shopId)
                && mShopMap.containsKey(shopId);
    }

    /**
     * 获取购物车商品是否选中
     *
     * @return 商品是否选中
     */
    public boolean hasSelectGoods(int productId) {
        LogUtils.debug("shopcar", "productId====" + productId);
        return null != mGoodsMap && mGoodsMap.containsKey(productId);
    }

    /**
     * 获取已选中商品
     *
     * @return Map
     */
    public Map<Integer, CartOrderProductItem> getSelectGoods() {
        // Returns the live map rather than a copy, so callers see later selection changes.
        return mGoodsMap;
    }

    /**
     * 已选中商品的itemIds
     */
    public String getImteIds() {
        ArrayList<String> itemIds = new ArrayList<>();
        // Order follows HashMap iteration, so the id order in the joined string is not fixed.
        for (Map.Entry<Integer, CartOrderProductItem> entry : getSelectGoods()
                .entrySet()) {
            itemIds.add(String.valueOf(entry.getValue().getItemId()));
        }
        return XUtils.joinDot(itemIds);
    }

    /**
     * 已选中总商品数量
     *
     * @return itemSize
     */
    public int getSelectedItemSize() {
        int itemSize = 0;
        List<String> itemIds = new ArrayList<>();
        for (Map.Entry<Integer, CartOrderProductItem> entry : getSelectGoods()
                .entrySet()) {
            // Sums quantities instead of counting entries. For example, two selected items with
            // quantities 2 and 3 give 5.
            itemSize += entry.getValue().getQuantity();
        }
        return itemSize;
    }

    /**
     * 修改商品数量
     *
     * @param goods   商品
     * @param amount  AmountView
     * @param quatity 数量
     */
    public void editGoods(CartOrderProductItem goods, AmountView amount, int quatity) {
        if (NetUtils.isNetworkAvailable()) {
            // The change is only requested here. The local count is updated later through
            // changeGoodsCount.
            mShopCarOptional.editGoods(goods, amount, quatity);
        } else {
            ToastManager.getInstance().showShort(R.string.str_net_error);
        }
    }

    /**
     * 改变商品数量
     *
     * @param goods   goods
     * @param quatity quatity
     */
    public void changeGoodsCount(CartOrderProductItem goods, int quatity) {
        // The quantity is stored on the selected entry only when the item is selected. Every list
        // row with the same item id is then updated, so totals and rebinding both show the new
        // count.
        if (mGoodsMap.containsKey(goods.getItemId())) {
            goods.setQuantity(quatity);
            mGoodsMap.put(goods.getItemId(), goods);
        }
        for (MultiItem bean : mData) {
            if (bean instanceof CartOrderProductItem) {
                CartOrderProductItem shopGood = (CartOrderProductItem) bean;
                if (goods.getItemId() == shopGood.getItemId()) {
                    shopGood.setQuantity(quatity);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 移除商品
     *
     * @param goods    CartOrderProductItem
     * @param position 位置
     */
    public void removeGoods(CartOrderProductItem goods, int position) {
        if (mGoodsMap.containsKey(goods.getItemId())) {
            mGoodsMap.remove(goods.getItemId());
        }
        Iterator<MultiItem> iterator = mData.iterator();
        while (iterator.hasNext()) {
            MultiItem bean = iterator.next();
            if (bean instanceof CartOrderProductItem) {
                CartOrderProductItem shopGood = (CartOrderProductItem) bean;
                if (goods.getItemId() == shopGood.getItemId()) {
                    //移除已选商品
                    if (mGoodsMap.containsKey(goods.getItemId())) {
                        mGoodsMap.remove(goods.getItemId());
                    }
                    //店铺总商品数量减一
                    if (mShopTotalCount.containsKey(goods.getShopId())) {
                        int totalCount = mShopTotalCount.get(goods
                                .getShopId());
                        mShopTotalCount.put(goods.getShopId(), totalCount - 1);
                    }
                    //店铺下无效商品数量减一
                    if (!goods.isIsActive() && mShopInvalidCount.containsKey
                            (goods.getShopId())) {
                        int totalCount = mShopInvalidCount.get(goods
                                .getShopId());
                        mShopInvalidCount.put(goods.getShopId(), totalCount -
                                1);
                    }
                    // The removal goes through the iterator because the loop is walking mData at
                    // the same moment.
                    iterator.remove();
                }
            }
        }
        //移除店铺
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof ShopBaseInfoBean) {
                ShopBaseInfoBean item = (ShopBaseInfoBean) mData.get(i);
                // A header whose shop has no products left is removed from the list.
                if (getShopTotalCount(item.getShopId()) <= 0) {
                    mData.remove(i);
                }
            }
        }
        // setData is used instead of notifyDataSetChanged because rows have been taken out of the
        // list.
        mAdapter.setData(mData);
    }

    /**
     * 删除购物车的商品
     *
     * @param goods    商品
     * @param position 位置
     */
    public void delGoods(CartOrderProductItem goods, int position) {
        if (NetUtils.isNetworkAvailable()) {
            mShopCarOptional.delGoods(goods, position);
        } else {
            ToastManager.getInstance().showShort(R.string.str_net_error);
        }
    }

    /**
     * 回收对象
     */
    public void onDestory() {
        // After this call every map is null. Only hasSelectShop and hasSelectGoods guard against
        // that.
        if (null != mShopMap) {
            mShopMap.clear();
            mShopMap = null;
        }
        if (null != mGoodsMap) {
            mGoodsMap.clear();
            mGoodsMap = null;
        }
        if (null != mShopTotalCount) {
            mShopTotalCount.clear();
            mShopTotalCount = null;
        }
        if (null != mShopInvalidCount) {
            mShopInvalidCount.clear();
            mShopInvalidCount = null;
        }
    }


}
