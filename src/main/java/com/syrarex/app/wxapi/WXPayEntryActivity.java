/*
 * Activity that receives WeChat SDK callbacks and forwards payment results to
 * PayHandler.globalCallback. onInitStart creates the IWXAPI and hands it the launching intent, and
 * onNewIntent hands over any later intent. For a payment response the SDK's error code is mapped
 * onto the PayCallback codes and the activity closes.
 */
package com.syrarex.app.wxapi;

import android.content.Intent;

import com.syrarex.app.R;
import com.syrarex.app.ui.ActivityCommon;
import com.caltabex.common.pay.PayHandler;
import com.fast.library.ui.ContentView;
import com.fast.library.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@ContentView(value = R.layout.layout_empty)
public class WXPayEntryActivity extends ActivityCommon implements IWXAPIEventHandler {

    private IWXAPI api;

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = -1;
    public static final int PAY_CANCEL = -2;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current; api is assigned only in onInitStart, so that must
        // have run before this.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            LogUtils.d("WXPayEntryActivity", "code:" + resp.errCode + ";str:" + resp.errStr);
            // 0 becomes 1 (success), -1 becomes -2 (failure) and -2 becomes -1 (cancel); any other
            // code reports nothing, but the activity still finishes.
            switch (resp.errCode) {
                case 0:
                    if(PayHandler.globalCallback != null){
                        PayHandler.globalCallback.onResult(1);
                    }
                    break;
                case -1:
                    if(PayHandler.globalCallback != null){
                        PayHandler.globalCallback.onResult(-2);
                    }
                    break;
                case -2:
                    if(PayHandler.globalCallback != null){
                        PayHandler.globalCallback.onResult(-1);
                    }
                    break;
            }
            // Responses of other types leave the activity open.
            finish();
        }
    }

    @Override
    public void onInitStart() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }
}
