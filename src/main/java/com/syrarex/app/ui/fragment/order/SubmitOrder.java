/*
 * Starts checkout for a single product bought directly or for a set of cart items, and opens the
 * order-confirm screen once the server has prepared the order. Both entry points only fill a
 * ConfirmOrderRequest and hand it to toSubmitOrder. That method requests the prepare data, saves
 * it, and rewrites the request's item ids from the items the server returned before passing the
 * request on.
 */
package com.syrarex.app.ui.fragment.order;

import com.syrarex.app.bean.cart.CartOrderProductItem;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.Router;
import com.syrarex.app.pojo.PrepareData;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.ConfirmOrderRequest;
import com.caltabex.common.listener.LoadListener;
import com.caltabex.common.ui.fragment.FragmentBind;

import com.fast.library.ui.ToastManager;

import java.util.ArrayList;

public class SubmitOrder {
    private FragmentBind mFragmentBind;

    public SubmitOrder(FragmentBind fragmentBind) {
        mFragmentBind = fragmentBind;
    }

    /**
     * 立即购买
     *
     * @param productId 商品id
     * @param specifcId 规格id
     * @param qty       数量
     */
    public void buyNow(int productId, String specifcId, int qty) {
        final ConfirmOrderRequest request = new ConfirmOrderRequest();
        // A direct purchase sets product, spec and quantity; the item ids are filled in later from
        // the server's reply.
        request.setProductId(productId).setSpecifcId(specifcId).setQuantity(qty);
        toSubmitOrder(request);
    }

    /**
     * 购物车提交
     *
     * @param itemIds 购物车商品id
     */
    public void shopCarSubmit(String itemIds) {
        final ConfirmOrderRequest request = new ConfirmOrderRequest();
        request.setItemIds(itemIds);
        toSubmitOrder(request);
    }

    /**
     * The same request object is sent for preparation and then, with its item ids replaced, passed
     * to the confirm screen, so it changes after the request call.
     */
    private void toSubmitOrder(final ConfirmOrderRequest request) {
        Api.getPrepareData(mFragmentBind.getHttpTaskKey(), request, new LoadListener<PrepareData>() {
            @Override
            public void onStart() {
                mFragmentBind.showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the loading view is hidden, the message is shown in a toast and the
                // confirm screen is not opened. No onFinish is given, so each branch hides loading itself.
                mFragmentBind.dismissLoading();
                ToastManager.getInstance().showShort(msg);
            }

            @Override
            public void onSuccess(String msg, PrepareData data) {
                mFragmentBind.dismissLoading();

                // Saved through the PrepareData itself before the confirm screen opens.
                data.save();
                ArrayList<CartOrderProductItem> itemList = new ArrayList<>();
                // The items of all rows are flattened into one list, and rows with no items add
                // nothing. For example, rows holding items 7 and 9, an empty row, and item 12 give
                // the list 7, 9, 12, whose ids are then joined by XUtils.joinDot.
                for (PrepareData.Row row : data.getRow()) {
                    if (!row.getItemList().isEmpty()) {
                        itemList.addAll(row.getItemList());
                    }
                }
                // This overwrites any item ids set earlier, including the cart ids passed to
                // shopCarSubmit.
                request.setItemIds(XUtils.joinDot(itemList, new XUtils.IJoinDot<CartOrderProductItem>() {
                    @Override
                    public String convert(CartOrderProductItem data) {
                        return String.valueOf(data.getItemId());
                    }
                }));
                Router.startConfirmOrder(mFragmentBind.activity(), request);
            }
        });
    }

}
