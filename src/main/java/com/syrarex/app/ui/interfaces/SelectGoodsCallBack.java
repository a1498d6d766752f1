/*
 * Holds callbacks for a chosen product spec, each given its group and child positions; every
 * method has an empty default, so a subclass overrides only the ones it needs.
 */
package com.syrarex.app.ui.interfaces;

import com.syrarex.app.bean.shop.ProductBuyerDetail;

public abstract class SelectGoodsCallBack {

    public void selectGoods(ProductBuyerDetail.SpecificBean specific, int positionGroup, int positionChild){};

    public void immediatelyBuy(ProductBuyerDetail.SpecificBean specific, int positionGroup, int positionChild){};

    public void addToCar(ProductBuyerDetail.SpecificBean specific, int positionGroup, int positionChild){};
}
