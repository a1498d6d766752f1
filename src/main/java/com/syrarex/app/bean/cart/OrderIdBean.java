/*
 * Carries an order id returned by a request and turns a ResponseCallback for this bean into one
 * that reports just the integer id. Each call to getOrderListener builds a new adapter, which
 * forwards start, finish and error to the stored listener when one was given. With the no-arg
 * constructor, every forward does nothing.
 */
package com.syrarex.app.bean.cart;

import com.caltabex.common.request.ResponseCallback;
import com.google.gson.annotations.SerializedName;

public class OrderIdBean {
    @SerializedName("order_id")
    protected int orderId;
    private ResponseCallback<Integer> mOnLoadListener;
    public OrderIdBean() {
    }
    public OrderIdBean(ResponseCallback<Integer> onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public ResponseCallback<OrderIdBean> getOrderListener() {
        return new ResponseCallback<OrderIdBean>() {
            @Override
            public void onStart() {
                if (mOnLoadListener !=null) {
                    mOnLoadListener.onStart();
                }
            }

            @Override
            public void onError(int failCode, String hint) {
                if (mOnLoadListener !=null)
                mOnLoadListener.onError(failCode, hint);
            }

            @Override
            public void onFinish() {
                if (mOnLoadListener !=null)
                mOnLoadListener.onFinish();
            }

            @Override
            public void onSuccess(String statusStr, OrderIdBean responseArray) {
                // Success is passed on only when the response is non-null with an id above 0.
                // Otherwise, for example with an id of 0, the adapter calls its own onError(-1,
                // "error"), which forwards the failure.
                if(responseArray!=null&&responseArray.orderId>0){
                    if (mOnLoadListener !=null)
                    mOnLoadListener.onSuccess(statusStr, responseArray.orderId);
                }else{
                    onError(-1, "error");
                }
            }
        };
    }

}
