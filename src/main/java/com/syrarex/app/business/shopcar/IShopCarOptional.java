package com.syrarex.app.business.shopcar;

import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;

/**
 * Host that performs the actual edit and delete. ShopCarHelper calls it only while the network is
 * available.
 */
public interface IShopCarOptional {
    /**
     * 获取适配器
     *
     * @return 适配器
     */
    MultiTypeAdapter2 getMultitypeAdapter();

    /**
     * 编辑商品
     *
     * @param goods    商品
     * @param view     view
     * @param quantity 商品数量
     */
    void editGoods(CartOrderProductItem goods, AmountView view, int quantity);

    /**
     * 删除商品
     *
     * @param goods 商品
     * @param pos   位置
     */
    void delGoods(CartOrderProductItem goods, int pos);
}
