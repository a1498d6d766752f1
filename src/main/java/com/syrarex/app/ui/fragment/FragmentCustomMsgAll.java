/*
 * Shows one tab of a paged message list: the bundle picks which message query to run and for which
 * role, onLoadData fetches the first page and onLoadMoreData appends the pages after it. Both
 * loads share one request object, whose page position first, next and pre move, so getBundleData
 * must run before either load. Rows from each response become MessageListItem objects, which the
 * adapter renders through MsgProvider's item views.
 */
package com.syrarex.app.ui.fragment;

import android.os.Bundle;

import com.syrarex.app.R;
import com.syrarex.app.bean.message.MessageListItem;
import com.syrarex.app.pojo.RowListBean;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.SystemMessageRequest;
import com.syrarex.app.ui.provider.MsgProvider;
import com.caltabex.common.request.ResponseCallback;
import com.fast.library.Adapter.multi.MultiTypeAdapter2;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;

public class FragmentCustomMsgAll extends FragmentBindList {
    /**
     * Built once in getBundleData from the tab key and reused by every page load; stays null when
     * the key matches no tab.
     */
    private SystemMessageRequest mRequest;
    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // The key is compared with the tab label text from string resources, so it must equal that
        // text exactly; for example, the all-messages label selects allMessage().
        String key=bundle.getString("Key");
        if(StringUtils.equals(key,ViewUtils.getString(R.string.str_customer_tab_all))){
            //全部消息
            mRequest=new SystemMessageRequest();
            // Each branch starts with the buyer role, which the Type check below may switch to
            // seller.
            mRequest.allMessage().isBuyer();
        }else if(StringUtils.equals(key,ViewUtils.getString(R.string.str_customer_tab_order))){
            //订单消息
            mRequest=new SystemMessageRequest();
            mRequest.orderDynamic().isBuyer();
        }else if(StringUtils.equals(key,ViewUtils.getString(R.string.str_customer_tab_system_msg))){
            //系统通知
            mRequest=new SystemMessageRequest();
            mRequest.systemMessage().isBuyer();
        }
        // An unknown tab leaves no request; onLoadData reports it as an error
        if(mRequest!=null){
            // Only the exact values BUYER and SALER change the role; a missing or other Type keeps
            // the buyer setting from the branch above.
            String typeString=bundle.getString("Type");
            if(StringUtils.equals(typeString,"BUYER")){
                mRequest.isBuyer();
            }else if(StringUtils.equals(typeString,"SALER")){
                mRequest.isSaler();
            }
        }
    }
    @Override
    protected void initAdapter(MultiTypeAdapter2 adapter) {
        adapter.register(MessageListItem.class, new MsgProvider()
                        .register(new MsgProvider.SmallImageTextItem(activity()))
                        .register(new MsgProvider.TextItem(activity()))
                        .register(new MsgProvider.BigImageTextItem(activity()))
        );
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onLoadData() {
       if(mRequest!=null){
           // Resets the request to the first page so a reload starts over instead of continuing
           // from the last loaded page.
           mRequest.first();
           Api.getAllMessage(getHttpTaskKey(), mRequest, new ResponseCallback<RowListBean>() {
               @Override
               public void onStart() {
                   loading();
               }

               @Override
               public void onError(int code, String message) {
                   firstLoadError(message);
               }

               @Override
               public void onSuccess(String messages, RowListBean data) {
                   // Converts the raw rows into MessageListItem objects before the total and rows
                   // are read.
                   data.setData(mResponse.getData(),MessageListItem.class);
                   // A total of zero shows the empty-list state instead of filling the adapter
                   // with nothing.
                   if(data.getTotal()==0){
                       firstLoadEmpty(R.string.str_empty_list);
                   }else{
                       // replaceAll drops earlier rows because this is a fresh first page.
                       getAdapter().replaceAll(data.getRows());
                       firstLoadSuccess();
                   }
               }

               @Override
               public boolean showToastError() {
                   return false;
               }
           });
       }else{
           firstLoadError(ViewUtils.getString(R.string.str_net_error));
       }
    }

    @Override
    public void onLoadMoreData() {
         // Advances the page before sending, so this request asks for the page after the last one
         // loaded.
         mRequest.next();
        Api.getAllMessage(getHttpTaskKey(), mRequest, new ResponseCallback<RowListBean>() {
            @Override
            public void onError(int code, String message) {
                // Steps the page back after a failure so the next attempt asks for the same page
                // again instead of skipping it.
                mRequest.pre();
                loadMoreError(message);
            }

            @Override
            public void onSuccess(String messages, RowListBean data) {
                data.setData(mResponse.getData(),MessageListItem.class);
                loadMoreSuccess(data.getRows());
                // Appends the new page after the rows already shown.
                getAdapter().addAll(data.getRows());
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    @Override
    public int setBackgroudColor() {
        return R.color.c_f9f9f9;
    }
}
