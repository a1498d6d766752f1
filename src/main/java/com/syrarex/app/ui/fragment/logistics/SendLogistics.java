/*
 * Runs the shipping-submission flow as a chain of bottom-sheet dialogs, for either a seller
 * shipping an order or a buyer sending back goods for a refund. Either entry method stores the
 * caller's fragment, callback and id in fields, sets isSaler and opens the company picker. Picking
 * a listed company opens the tracking-number form, and its confirm button calls submitShipping.
 * Every dialog reads these shared fields, so an entry method must run before any dialog appears.
 * isSaler decides which API is called and which id, orderId or refundId, the request carries.
 */
package com.syrarex.app.ui.fragment.logistics;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.bean.system.ShippingCompanyBean;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.request.Api;
import com.syrarex.app.request.SimpleRequest;
import com.syrarex.app.view.DialogSelectRecyclerView;
import com.caltabex.common.request.ResponseCallback;
import com.caltabex.common.ui.fragment.FragmentBind;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.NiceDialog;
import com.fast.frame.dialog.ViewConvertListener;
import com.fast.frame.dialog.ViewHolder;
import com.fast.library.view.ViewUtils;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.StringUtils;
import com.fast.library.view.RoundButton;

/**
 * 发货
 */
public class SendLogistics {

    /**
     * Sent as order_id by the seller request and set only by salerSend.
     */
    private int                       orderId;
    // 买家退货发货用的退款id
    private int                       refundId;
    /**
     * Host fragment that supplies the child fragment manager for every dialog, plus the HTTP task
     * key and loading indicator for the request.
     */
    private FragmentBind              mFragmentBind;
    /**
     * Caller's callback: only its onSuccess is forwarded, after the form dialog is dismissed, and
     * it may be null.
     */
    private ResponseCallback<Integer> mOnLoadListener;
    /**
     * True selects the seller API with orderId and false selects the buyer API with refundId; each
     * entry method sets it before any dialog opens.
     */
    private boolean isSaler = false;

    /**
     * Seller entry point: records the order id and starts at the company picker. refundId keeps
     * any value left by an earlier buyerSend, but the seller request never reads it.
     */
    public void salerSend(FragmentBind fragmentBind, int orderId, ResponseCallback<Integer> onLoadListener) {
        isSaler = true;
        mOnLoadListener = onLoadListener;
        this.orderId = orderId;
        mFragmentBind = fragmentBind;
        selectLogisticsCompany();
    }

    /**
     * Buyer entry point for a refund return: records the refund id, clears isSaler and starts at
     * the same company picker.
     */
    public void buyerSend(FragmentBind fragmentBind, int refundId, ResponseCallback<Integer> onLoadListener) {
        isSaler = false;
        mOnLoadListener = onLoadListener;
        this.refundId = refundId;
        mFragmentBind = fragmentBind;
        selectLogisticsCompany();
    }

    /**
     * 货运公司联系人
     */
    private void contactLogistics(final DialogSelectRecyclerView.OnSelectListener<String> selectListener) {
        // Lists each configured shipping company with its contact phone as the row data. Picking a
        // row dismisses the sheet and passes that phone string and its position to selectListener,
        // if one was given; the back icon only dismisses.
        NiceDialog.newInstance()
            .setLayoutRes(R.layout.dialog_select_list)
            .setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    super.convertView(holder, dialog);
                    holder.setText(R.id.tv_title, R.string.str_please_select_need_contact_logisics);
                    holder.setOnClickListener(R.id.iv_back, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    DialogSelectRecyclerView list = (DialogSelectRecyclerView) holder.getView(R.id.rv_items);
                    // Rows come from the shipping companies of the SystemConfigBean returned by
                    // BaseBean.get, so an empty company list gives an empty sheet.
                    for (ShippingCompanyBean companyBean : BaseBean.get(SystemConfigBean.class).getDataEnum().getShippingCompany()) {
                        list.startAddItem()
                            .setIcon(companyBean.getIconUrl())
                            .setData(companyBean.getContactPhone())
                            .setTitle(companyBean.getName())
                            .setDesc(R.string.str_contact_logistics_phone)
                            .endAddItem();
                    }
                    list.setOnSelectListener(new DialogSelectRecyclerView.OnSelectListener<String>() {
                        @Override
                        public void onSelectItem(int position, String bean) {
                            dialog.dismiss();
                            if (selectListener != null) {
                                selectListener.onSelectItem(position, bean);
                            }
                        }
                    }).over();
                }
            })
            .setShowBottom(true)
            .setAnimStyle(R.style.Dialog_Anim_Bottom)
            .setDimAmount(0.5f)
            .setOutCancel(true)
            .show(mFragmentBind.getChildFragmentManager());
    }

    /**
     * 选择货运公司
     */
    private void selectLogisticsCompany() {
        // Company picker: one row per configured company, with the bean itself as row data,
        // followed by a trailing "other" row that carries no data.
        NiceDialog.newInstance()
            .setLayoutRes(R.layout.dialog_select_list)
            .setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    super.convertView(holder, dialog);
                    holder.setText(R.id.tv_title, R.string.str_please_select_send_logisics_company);
                    holder.setOnClickListener(R.id.iv_back, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    DialogSelectRecyclerView list = (DialogSelectRecyclerView) holder.getView(R.id.rv_items);
                    for (ShippingCompanyBean companyBean : BaseBean.get(SystemConfigBean.class).getDataEnum().getShippingCompany()) {
                        list.startAddItem().setIcon(companyBean.getIconUrl()).setTitle(companyBean.getName()).setData(companyBean).endAddItem();
                    }
                    // other
                    list.startAddItem()
                        .setIcon(R.drawable.icon_more_option)
                        .setTitle(R.string.str_other_logistics)
                        .endAddItem();

                    // A null bean closes the sheet and shows a hint toast, and no form opens. Any
                    // other bean opens the tracking-number form for that company.
                    list.setOnSelectListener(new DialogSelectRecyclerView.OnSelectListener<ShippingCompanyBean>() {

                        @Override
                        public void onSelectItem(int position, ShippingCompanyBean bean) {
                            dialog.dismiss();
                            if (bean == null) {
                                ToastManager.getInstance().showShort(R.string.shipping_others_hint);
                            } else {
                                wirteOrderInfo(bean);
                            }
                        }
                    }).over();
                }
            })
            .setShowBottom(true)
            .setAnimStyle(R.style.Dialog_Anim_Bottom)
            .setDimAmount(0.5f)
            .setOutCancel(true)
            .show(mFragmentBind.getChildFragmentManager());
    }


    /**
     * 输入订单编号
     */
    private void wirteOrderInfo(final ShippingCompanyBean companyBean) {
        // Tracking-number form. Back and reselect both dismiss it and reopen the company picker,
        // which reads the same fields, so the id and the seller/buyer choice carry over.
        NiceDialog.newInstance()
            .setLayoutRes(R.layout.dialog_write_logistics_order_info)
            .setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    super.convertView(holder, dialog);
                    holder.setOnClickListener(R.id.iv_back, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            selectLogisticsCompany();
                        }
                    });
                    holder.setOnClickListener(R.id.tv_reselect, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            selectLogisticsCompany();
                        }
                    });
                    final EditText etCompanyName = (EditText) holder.getView(R.id.et_company_name);
                    final EditText etOrderCode = (EditText) holder.getView(R.id.et_order_code);
                    ImageView logoView = (ImageView) holder.getView(R.id.iv_company_logo);
                    TextView companyNameView = (TextView) holder.getView(R.id.tv_company_name);
                    final RoundButton rbOk = (RoundButton) holder.getView(R.id.rb_ok);
                    // One watcher serves both inputs and re-checks the confirm button after every
                    // edit. With no company bean, both the typed company name and the tracking
                    // number must be non-empty. With a company, only the tracking number must be,
                    // so typing a single character enables the button and clearing it disables the
                    // button again.
                    MyTextWatcher textWatcher = new MyTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if (companyBean == null) {
                                ViewUtils.setEnabled(rbOk, StringUtils.isNotEmpty(etCompanyName.getText().toString())
                                    && StringUtils.isNotEmpty(etOrderCode.getText().toString()));
                            } else {
                                ViewUtils.setEnabled(rbOk, StringUtils.isNotEmpty(etOrderCode.getText().toString()));
                            }
                        }
                    };
                    // Null company: the free-text name field replaces the logo and name, both
                    // fields are watched, and the typed name is submitted as the company.
                    if (companyBean == null) {
                        ViewUtils.hide(companyNameView, logoView);
                        ViewUtils.show(etCompanyName);
                        etCompanyName.addTextChangedListener(textWatcher);
                        etOrderCode.addTextChangedListener(textWatcher);
                        rbOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitShipping(dialog, etCompanyName.getText().toString(), etOrderCode.getText().toString());
                            }
                        });
                    } else {
                        // Known company: its name and logo are shown, the text field is hidden,
                        // and the bean's name is submitted, so only the tracking number is typed.
                        ViewUtils.hide(etCompanyName);
                        ViewUtils.show(companyNameView, logoView);
                        ViewUtils.setText(companyNameView, companyBean.getName());
                        ImageLoader2.displayImage(logoView, companyBean.getIconUrl());
                        etOrderCode.addTextChangedListener(textWatcher);
                        rbOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitShipping(dialog, companyBean.getName(), etOrderCode.getText().toString());
                            }
                        });
                    }
                }
            })
            .setShowBottom(true)
            .setAnimStyle(R.style.Dialog_Anim_Bottom)
            .setDimAmount(0.5f)
            .setOutCancel(true)
            .show(mFragmentBind.getChildFragmentManager());
    }

    /**
     * 提交发货物流信息
     */
    private void submitShipping(final BaseNiceDialog dialog, String company, String orderCode) {
        // Both branches send the same shipping_company and shipping_number keys and differ only in
        // the API and the id key. The loading indicator is shown on start and dismissed on finish,
        // and only onSuccess dismisses the form and notifies the caller.
        if (isSaler) {
            Api.salerSubmitShipping(mFragmentBind.getHttpTaskKey(), SimpleRequest.get().put("order_id", orderId).put("shipping_company",
                    company).put("shipping_number", orderCode), new ResponseCallback<Integer>() {
                @Override
                public void onStart() {
                    mFragmentBind.showLoading();
                }

                @Override
                public void onFinish() {
                    mFragmentBind.dismissLoading();
                }

                @Override
                public void onSuccess(String msg, Integer integer) {
                    dialog.dismiss();
                    if (mOnLoadListener != null) mOnLoadListener.onSuccess(msg, integer);
                }
            });
        } else {
            // Buyer return: the request is identified by refundId under refund_id instead of by
            // order.
            Api.buyerSubmitShipping(mFragmentBind.getHttpTaskKey(), SimpleRequest.get().put("refund_id", refundId).put(
                    "shipping_company", company).put("shipping_number", orderCode), new ResponseCallback<Integer>() {
                @Override
                public void onStart() {
                    mFragmentBind.showLoading();
                }

                @Override
                public void onFinish() {
                    mFragmentBind.dismissLoading();
                }

                @Override
                public void onSuccess(String msg, Integer integer) {
                    dialog.dismiss();
                    if (mOnLoadListener != null) mOnLoadListener.onSuccess(msg, integer);
                }
            });
        }
    }
}
