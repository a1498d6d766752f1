/*
 * Adapts a ResponseCallback for RefundIdBean into one that hands the stored
 * ResponseCallback<Integer> only the refund id. Gson fills refundId from either the refund_id or
 * the card_id key.
 */
package com.syrarex.app.bean.cart;

import com.caltabex.common.request.ResponseCallback;
import com.google.gson.annotations.SerializedName;

public class RefundIdBean {

    @SerializedName(value = "refund_id", alternate = "card_id")
    protected int    refundId;

    /**
     * Optional downstream listener; when it is null every forwarded event is dropped.
     */
    private ResponseCallback<Integer> mOnLoadListener;

    public RefundIdBean() {
    }

    public RefundIdBean(ResponseCallback<Integer> onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public ResponseCallback<RefundIdBean> getOrderListener(){
        return new ResponseCallback<RefundIdBean>() {

            @Override
            public void onStart() {
                if (mOnLoadListener != null) {
                    mOnLoadListener.onStart();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mOnLoadListener != null) {
                    mOnLoadListener.onError(code, message);
                }
            }

            @Override
            public void onFinish() {
                if (mOnLoadListener != null) {
                    mOnLoadListener.onFinish();
                }
            }

            @Override
            public void onSuccess(String message, RefundIdBean bean) {
                // A null bean or an id of 0 or less counts as failure and goes through onError
                // with code -1, so the listener gets onError instead of onSuccess.
                if (bean != null && bean.refundId > 0) {
                    if (mOnLoadListener != null) {
                        mOnLoadListener.onSuccess(message, bean.refundId);
                    }
                } else {
                    onError(-1, "error");
                }
            }

        };
    }

}
