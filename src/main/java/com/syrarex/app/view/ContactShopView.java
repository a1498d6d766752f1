/*
 * RelativeLayout that inflates layout_contact_service as its only child when constructed, and
 * forwards customer-service requests for an order number to ZopimChatConfig.contact.
 */
package com.syrarex.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrarex.app.R;
import com.syrarex.app.config.ZopimChatConfig;

public class ContactShopView extends RelativeLayout {

    public ContactShopView(Context context) {
        super(context);
        init(context);
    }

    public ContactShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void init(Context context) {
        // Inflated with no parent, so the layout root's own layout attributes are dropped. The
        // params passed to addView decide the size instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_contact_service, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout converts the LinearLayout params into its own type, keeping the
        // wrap_content width and height.
        addView(rootView, layoutParams);
    }


    /**
     * Uses this view's context, so the chat starts from whatever screen hosts the view.
     */
    public void contactCustomerServer(String orderNo) {
        ZopimChatConfig.contact(getContext(), orderNo);
    }
}
