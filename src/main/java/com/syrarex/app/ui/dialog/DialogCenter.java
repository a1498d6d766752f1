/*
 * Builds the app's bottom-sheet and alert dialogs. Each static factory configures a NiceDialog
 * with a layout and a ViewConvertListener and returns it without showing it, so the caller must
 * show it. convertView runs when the dialog creates its layout; it binds views and installs click
 * handlers that usually dismiss first and then forward to the caller's listener, skipping a null
 * listener. The three public selectGoods entry points all go through one private selectGoods,
 * which shares a selected index and a count between its amount, tag and button handlers. Builder,
 * InputBuilder and IosBuilder collect settings through chained calls and show a dialog from their
 * show methods.
 */
package com.syrarex.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrarex.app.R;
import com.syrarex.app.bean.shop.ProductBuyerDetail;
import com.syrarex.app.business.shopcar.AmountView;
import com.syrarex.app.config.MyTextWatcher;
import com.syrarex.app.config.XConstant;
import com.syrarex.app.config.XUtils;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.takephoto.picture.FragmentPicture;
import com.syrarex.app.ui.fragment.FragmentShopGoods;
import com.syrarex.app.ui.interfaces.SelectGoodsCallBack;
import com.caltabex.common.request.ResponseCallback;
import com.fast.frame.dialog.BaseNiceDialog;
import com.fast.frame.dialog.NiceDialog;
import com.fast.frame.dialog.ViewConvertListener;
import com.fast.frame.dialog.ViewHolder;
import com.fast.library.span.SpanItem;
import com.fast.library.span.SpanUtils;
import com.fast.library.glide.ImageLoader2;
import com.fast.library.ui.ToastManager;
import com.fast.library.utils.CalcUtils;
import com.fast.library.utils.KeyboardUtils;
import com.fast.library.utils.NumberUtils;
import com.fast.library.utils.StringUtils;
import com.fast.library.utils.ViewUtils;
import com.fast.library.view.RoundButton;

import me.gujun.android.taggroup.TagGroup;

/**
 * Stateless holder of dialog factories and builder types; every factory returns a fresh dialog, so
 * two calls never share view or count state.
 */
public class DialogCenter {

    /**
     * Source 3: one confirm button that reports the choice through listener.selectGoods and then
     * closes the dialog.
     */
    public static BaseNiceDialog selectGoodsImmediatelyBuy(final Activity activity, ProductBuyerDetail detail, int selectSpecificIndex, int count, final SelectGoodsCallBack listener) {
        return selectGoods(3, activity, detail, selectSpecificIndex, count, listener);
    }

    /**
     * Source 2: one confirm button that reports the choice through listener.selectGoods but leaves
     * the dialog open, so the user can confirm again with another specification or count.
     */
    public static BaseNiceDialog selectGoodsAddToCar(final Activity activity, ProductBuyerDetail detail, int selectSpecificIndex, int count, final SelectGoodsCallBack listener) {
        return selectGoods(2, activity, detail, selectSpecificIndex, count, listener);
    }

    /**
     * Source 1: shows both the add-to-car and buy-now buttons instead of the single confirm
     * button.
     */
    public static BaseNiceDialog selectGoodsFromTag(final Activity activity, ProductBuyerDetail detail, int selectSpecificIndex, int count, final SelectGoodsCallBack listener) {
        return selectGoods(1, activity, detail, selectSpecificIndex, count, listener);
    }

    /**
     * source picks which buttons appear and whether confirming closes the dialog;
     * selectSpecificIndex and count seed the selection, with count raised to the product's minimal
     * quantity.
     */
    private static BaseNiceDialog selectGoods(int source, final Activity activity, final ProductBuyerDetail detail, int selectSpecificIndex, int count, final SelectGoodsCallBack listener) {
        // Every dialog here uses the same finish: shown from the bottom with the bottom animation
        // style, background dimmed to half, and closed by a tap outside it.
        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_select_goods)
                .setConvertListener(new ViewConvertListener() {


                    // The view fields are filled once in convertView so that initData and
                    // setSelectCount, called later from the tag and amount handlers, can redraw
                    // them.
                    private AmountView amountView;
                    private TextView tvPrice;
                    private RoundButton rbConfirm;
                    private LinearLayout llBuy;
                    private ImageView ivPic;
                    private TextView tvSelectCount;
                    private TextView tvBoxPrice;
                    private TextView tvBoxWeight;
                    private TextView tvJianPrice;
                    private TextView tvJianWeight;
                    private TagGroup tagGroup;
                    private TextView tvOneCount;
                    // Index into detail.getSpecificList() for the current specification;
                    // convertView replaces the initial 0 with the caller's index, and tag clicks
                    // replace it again.
                    private int selectIndex = 0;
                    // Number of packages chosen; the total price and the count label are computed
                    // from this field rather than from AmountView's own number.
                    private int mCount;


                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);

                        // Nothing to select without specifications
                        if (detail.getSpecificList().isEmpty()) {
                            // Returning here leaves every view unbound, so no handler below ever
                            // calls getSpecificList().get(...) on an empty list.
                            dialog.dismiss();
                            ToastManager.getInstance().showShort("specific is empty!");
                            return;
                        }


                        // The starting count never falls below the product minimum; for example,
                        // count 1 with a minimal quantity of 5 starts the dialog at 5.
                        mCount = Math.max(count, detail.getMinimalQuantity());
                        // Taken as given; the confirm handlers check this index against the list
                        // size before they use it.
                        selectIndex = selectSpecificIndex;
                        // The back icon only closes the dialog and sends nothing to the listener.
                        holder.setOnClickListener2(R.id.iv_back, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                        rbConfirm = holder.getView(R.id.rb_confirm);
                        llBuy = holder.getView(R.id.ll_buy);
                        ivPic = holder.getView(R.id.iv_img);
                        tvPrice = holder.getView(R.id.tv_price);
                        tvSelectCount = holder.getView(R.id.tv_select_count);

                        tvBoxPrice = holder.getView(R.id.tv_box_price);
                        tvBoxWeight = holder.getView(R.id.tv_box_weight);
                        tvJianPrice = holder.getView(R.id.tv_jian_price);
                        tvJianWeight = holder.getView(R.id.tv_jian_weight);
                        tvOneCount = holder.getView(R.id.tv_one_count);

                        tagGroup = holder.getView(R.id.productTags);
                        amountView = holder.getView(R.id.amout_view);
                        // Bounds match the count seeded above: the minimum is the product's
                        // minimal quantity and the maximum is the shared XConstant.MAX_QUANTITY.
                        amountView.setMinNumber(detail.getMinimalQuantity());
                        amountView.setMaxNumber(XConstant.MAX_QUANTITY);
                        amountView.setCurrentNum(mCount);
                        // The callbacks ignore the amount argument; each step changes mCount and
                        // the view's number together and then redraws the total for the current
                        // specification.
                        amountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
                            @Override
                            public void onAmountAdd(int amount) {
                                // mCount is raised before amountView.add() and is not checked
                                // against the max here, so both values have to move in the same
                                // direction for the label to stay in step with the view.
                                ++mCount;
                                amountView.add();
                                setSelectCount(detail, detail.getSpecificList().get(selectIndex));
                            }

                            @Override
                            public void onAmountSub(int amount) {
                                --mCount;
                                amountView.sub();
                                setSelectCount(detail, detail.getSpecificList().get(selectIndex));
                            }

                            @Override
                            public void onAmountNumberClick(int amount, int number) {

                            }
                        });
                        // Tag positions are used directly as indices into getSpecificList(), so
                        // getSpecificText() must list the specifications in the same order.
                        tagGroup.setTags(detail.getSpecificText());
                        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position) {
                                // Storing the position before initData lets the amount and confirm
                                // handlers use the newly chosen specification.
                                selectIndex = position;
                                initData(detail, detail.getSpecificList().get(position));
                            }
                        });

                        // Marks the incoming specification as selected in the tag row; the image,
                        // prices and weights are filled by initData, which this code reaches only
                        // through the tag click listener.
                        tagGroup.selectTag(selectSpecificIndex);

                        // These spans build the fixed quantity-per-package line, in the order
                        // quantity, "/", box, "：", the count per package, a space and the piece
                        // label.
                        SpanItem spaceSpan = new SpanItem().setText(" ");
                        SpanItem fuhaoSpan = new SpanItem().setText("：").setColor(ViewUtils.getColor(R.color.c_444444));
                        SpanItem boxSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_package_box));
                        SpanItem jianshuangSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_product_jianshuang));
                        SpanItem gangSpan = new SpanItem().setText("/");
                        SpanItem quantitySpan = new SpanItem().setText(ViewUtils.getString(R.string.str_product_quantity));
                        SpanItem numberSpan = new SpanItem().setText(detail.getCountPerPackage() + "");
                        SpanUtils.applySpans(tvOneCount, quantitySpan, gangSpan, boxSpan, fuhaoSpan, numberSpan, spaceSpan, jianshuangSpan);


                        // source 1 shows "add to car" and "buy now"; other sources show a single confirm button
                        if (source != 1) {
                            com.fast.library.view.ViewUtils.hide(llBuy);
                            com.fast.library.view.ViewUtils.show(rbConfirm);
                            holder.setOnClickListener2(R.id.rb_confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Guards against an index from the caller or a tag that is
                                    // outside the list, in which case the listener is skipped but
                                    // the click still goes on to the dismiss rule below.
                                    if (selectIndex >= 0 && selectIndex < detail.getSpecificList().size()) {
                                        if (listener != null) {
                                            listener.selectGoods(detail.getSpecificList().get(selectIndex), selectIndex, mCount);
                                        }
                                    }
                                    // Only source 3 reaches the dismiss here, because source 1
                                    // never enters this branch; source 2 keeps the dialog open
                                    // after confirming.
                                    if (source != 2) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            com.fast.library.view.ViewUtils.show(llBuy);
                            com.fast.library.view.ViewUtils.hide(rbConfirm);
                            holder.setOnClickListener2(R.id.rb_add_to_car, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same bounds check as the confirm button, but add-to-car
                                    // never closes the dialog, so the user can add several
                                    // specifications in a row.
                                    if (selectIndex >= 0 && selectIndex < detail.getSpecificList().size()) {
                                        if (listener != null) {
                                            listener.addToCar(detail.getSpecificList().get(selectIndex), selectIndex, mCount);
                                        }
                                    }
                                }
                            });
                            holder.setOnClickListener2(R.id.rb_buy_now, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (selectIndex >= 0 && selectIndex < detail.getSpecificList().size()) {
                                        if (listener != null) {
                                            listener.immediatelyBuy(detail.getSpecificList().get(selectIndex), selectIndex, mCount);
                                        }
                                    }
                                    // Buy-now closes the dialog whether or not the index was valid
                                    // or a listener was given.
                                    dialog.dismiss();
                                }
                            });
                        }


                    }

                    // Redraws the picture, per-piece and per-box price and weight lines for one
                    // specification, then the total through setSelectCount; a null specification
                    // leaves every view as it was.
                    private void initData(ProductBuyerDetail detail, final ProductBuyerDetail.SpecificBean select) {
                        if (select == null) {
                            return;
                        }
                        ImageLoader2.displayImage(ivPic, select.getImageUrl());

                        // Tapping the picture opens FragmentPicture at position 0 with this
                        // specification's single image URL.
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragmentPicture.show(activity, 0, select.getImageUrl());
                            }
                        });
                        // Every formatted amount in this method goes through
                        // XUtils.convertEruopeMoney once CalcUtils has scaled it.
                        CalcUtils.NumberConverter callback = new CalcUtils.NumberConverter() {
                            @Override
                            public String convertNumber(String value) {
                                return XUtils.convertEruopeMoney(value);
                            }
                        };


                        SpanItem spaceSpan = new SpanItem().setText(" ");
                        SpanItem gangSpan = new SpanItem().setText("/");
                        SpanItem ganSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_add_product_price));
                        SpanItem zhongliangSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_product_weight));
                        SpanItem fuhaoSpan = new SpanItem().setText("：").setColor(ViewUtils.getColor(R.color.c_444444));
                        SpanItem kgSpan = new SpanItem().setText("kg").setColor(ViewUtils.getColor(R.color.c_444444));
                        SpanItem boxSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_package_box));
                        SpanItem pieceSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_piece));

                        // This is the box's original price text, crossed out after the box price.
                        SpanItem originPriceSpan = new SpanItem().setText(select.getPriceOriginText()).setColor(ViewUtils.getColor(R.color.c_9b9b9b)).setStrikeThrough(true);
                        // The discounted per-piece line crosses out the original per-piece price,
                        // made as the per-piece price below is.
                        SpanItem pieceOriginPriceSpan = new SpanItem().setText(ViewUtils.getString(R.string.money_format, CalcUtils.of(select.getPrice()).divide(detail.getCountPerPackage()).scale(2).format(callback))).setColor(ViewUtils.getColor(R.color.c_9b9b9b)).setStrikeThrough(true);
                        // Per-piece current price is the box's current price divided by the count
                        // per package, scaled to two decimals; for example 12 over 6 gives 2.00
                        // before formatting.
                        SpanItem promotionPriceSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_dialog_select_goods_1, CalcUtils.of(select.getPriceCurrent()).divide(detail.getCountPerPackage()).scale(2).format(callback)));
                        SpanItem productShowPriceSpan = new SpanItem().setText(ViewUtils.getString(R.string.product_show_price));


                        // Logged-out users see the per-piece label with the product_show_price
                        // text in place of any amount; this branch uses plain text, not spans.
                        if (!UserHelper.isLogin()) {
                            tvJianPrice.setText(ViewUtils.getString(R.string.str_add_product_price) + "/" + ViewUtils.getString(R.string.str_piece) + ":" + ViewUtils.getString(R.string.product_show_price));
                        } else {
                            // With a discount the current per-piece price comes first, then the
                            // struck-out original; without one, only the current per-piece price
                            // appears.
                            if (select.hasDiscount()) {
                                SpanUtils.applySpans(tvJianPrice, promotionPriceSpan, spaceSpan, pieceOriginPriceSpan);
                            } else {
                                SpanUtils.applySpans(tvJianPrice, promotionPriceSpan);
                            }
                        }


                        // Per-piece weight is the box weight divided by the count per package,
                        // scaled to two decimals and shown without formatting, e.g. 3 over 6 gives
                        // 0.50 before the kg unit span is added.
                        String jianweiStr = CalcUtils.of(select.getWeight()).divide(detail.getCountPerPackage()).scale(2).toPlainText();
                        SpanItem jianWeightSpan = new SpanItem().setText(ViewUtils.getString(R.string.str_dialog_select_goods_2, jianweiStr));
                        SpanUtils.applySpans(tvJianWeight, jianWeightSpan, kgSpan);


                        // The box's current price comes pre-formatted from getPriceCurrentText,
                        // unlike the per-piece prices, which are computed here.
                        SpanItem boxPromotionPriceSpan = new SpanItem().setText(select.getPriceCurrentText());
                        // The box price line follows the same login and discount rules as the
                        // per-piece line, with the struck-out original box price after the current
                        // one.
                        if (!UserHelper.isLogin()) {
                            tvBoxPrice.setText(ViewUtils.getString(R.string.str_add_product_price) + "/" + ViewUtils.getString(R.string.str_package_box) + ":" + ViewUtils.getString(R.string.product_show_price));
                        } else {
                            if (select.hasDiscount()) {
                                SpanUtils.applySpans(tvBoxPrice, ganSpan, gangSpan, boxSpan, fuhaoSpan, boxPromotionPriceSpan, spaceSpan, originPriceSpan);
                            } else {
                                SpanUtils.applySpans(tvBoxPrice, ganSpan, gangSpan, boxSpan, fuhaoSpan, boxPromotionPriceSpan);
                            }
                        }
                        // Box weight is shown as given by getWeightText, with no unit span added,
                        // unlike the per-piece weight line.
                        SpanItem boxWeightSpan = new SpanItem().setText(select.getWeightText());
                        SpanUtils.applySpans(tvBoxWeight, zhongliangSpan, gangSpan, boxSpan, fuhaoSpan, boxWeightSpan);

                        // Redraws the total for the new specification with the current mCount, so
                        // switching tags keeps the chosen count.
                        setSelectCount(detail, select);


                    }

                    // Fills the total price for mCount packages of the given specification and the
                    // count label; called from initData and from both amount callbacks.
                    private void setSelectCount(ProductBuyerDetail detail, ProductBuyerDetail.SpecificBean select) {

                        if (!UserHelper.isLogin()) {
                            // Logged out, the total slot shows product_show_price in the price
                            // colour and returns early, so the count label below is not updated.
                            SpanItem productShowPriceSpan = new SpanItem().setText(ViewUtils.getString(R.string.product_show_price)).setColor(ViewUtils.getColor(R.color.c_price)).setSize(18);
                            SpanUtils.applySpans(tvPrice, productShowPriceSpan);
                            return;
                        }


                        CalcUtils.NumberConverter callback = new CalcUtils.NumberConverter() {
                            @Override
                            public String convertNumber(String value) {
                                return XUtils.convertEruopeMoney(value);
                            }
                        };
                        SpanItem moneyPriceSpan = new SpanItem().setText(ViewUtils.getString(R.string.money)).setColor(ViewUtils.getColor(R.color.c_price)).setSize(18);
                        SpanItem moneyOriginPriceSpan = new SpanItem().setText(ViewUtils.getString(R.string.money)).setStrikeThrough(true).setColor(ViewUtils.getColor(R.color.c_9b9b9b)).setSize(14);
                        SpanItem spaceSpan = new SpanItem().setText(" ");


                        // Total is the current price times mCount, scaled to two decimals; for
                        // example 10.5 times 3 gives 31.50 before formatting.
                        SpanItem priceSpan = new SpanItem().setText(CalcUtils.of(select.getPriceCurrent()).multiply(mCount).scale(2).format(callback)).setColor(ViewUtils.getColor(R.color.c_price)).setSize(18);

                        if (select.hasDiscount()) {

                            // The original total uses the same multiplication on the undiscounted
                            // price and is drawn smaller, grey and struck through.
                            SpanItem originPriceSpan = new SpanItem().setText(CalcUtils.of(select.getPrice())
                                    .multiply(mCount)
                                    .scale(2)
                                    .format(callback))
                                    .setColor(ViewUtils.getColor(R.color.c_9b9b9b))
                                    .setSize(14)
                                    .setStrikeThrough(true);
                            // Order on screen: currency sign, current total, then a struck-out
                            // currency sign and the original total, separated by spaces.
                            SpanUtils.applySpans(tvPrice, moneyPriceSpan, spaceSpan, priceSpan, spaceSpan, moneyOriginPriceSpan, spaceSpan, originPriceSpan);

                        } else {

                            SpanUtils.applySpans(tvPrice, moneyPriceSpan, spaceSpan, priceSpan);

                        }

                        // The count label reads the str_select_goods_count text, a full-width
                        // colon, mCount and the box label, e.g. 5 followed by the box text.
                        com.fast.library.view.ViewUtils.setText(tvSelectCount, ViewUtils.getString(R.string.str_select_goods_count) + "：" + mCount + ViewUtils.getString(R.string.str_package_box));
                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);
    }


    /**
     * Shows the shop's phone and email; tapping either row closes the dialog and then calls the
     * matching listener with the clicked view.
     */
    public static BaseNiceDialog contactShop(final String phone, final String email, final View.OnClickListener callPhoneListener, final View.OnClickListener sendEmailListener) {

        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_contact_shop)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);


                        holder.setOnClickListener2(R.id.iv_back, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Values are placed as given; a null or empty phone or email is passed
                        // straight to the holder.
                        holder.setText(R.id.tv_phone, phone);
                        holder.setText(R.id.tv_email, email);

                        holder.setOnClickListener2(R.id.ll_call_phone, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissing before the callback means the listener runs with the
                                // dialog already closing, so it can open a dialer or mail screen
                                // without the sheet in the way.
                                dialog.dismiss();
                                if (callPhoneListener != null) {
                                    callPhoneListener.onClick(v);
                                }
                            }
                        });
                        holder.setOnClickListener2(R.id.ll_send_email, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (sendEmailListener != null) {
                                    sendEmailListener.onClick(v);
                                }
                            }
                        });


                    }


                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);

    }


    /**
     * Two-choice picture sheet: the take row calls takeListener and the select row calls
     * selectListener, each after the dialog is dismissed.
     */
    public static BaseNiceDialog uploadPic(final View.OnClickListener selectListener, final View.OnClickListener takeListener) {
        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_upload_pic)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        holder.setOnClickListener2(R.id.ll_take, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (takeListener != null) {
                                    takeListener.onClick(v);
                                }
                            }
                        });
                        holder.setOnClickListener2(R.id.ll_select, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (selectListener != null) {
                                    selectListener.onClick(v);
                                }
                            }
                        });
                    }


                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);

    }


    /**
     * Seven action rows each close the dialog and then call the matching listener field of option;
     * option itself must be non-null, while a null listener field makes its row only close the
     * dialog.
     */
    public static BaseNiceDialog editProduct(final FragmentShopGoods.EditProductOption option) {
        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_edit_product)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        holder.setOnClickListener2(R.id.ll_edit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (option.mEditListener != null) {
                                    option.mEditListener.onClick(v);
                                }
                            }
                        });

                        holder.setOnClickListener2(R.id.ll_copy, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (option.mCopyListener != null) {
                                    option.mCopyListener.onClick(v);
                                }
                            }
                        });

                        holder.setOnClickListener2(R.id.ll_down, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (option.mDownListener != null) {
                                    option.mDownListener.onClick(v);
                                }
                            }
                        });


                        holder.setOnClickListener2(R.id.ll_up, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (option.mUpListener != null) {
                                    option.mUpListener.onClick(v);
                                }
                            }
                        });

                        holder.setOnClickListener2(R.id.ll_set_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (option.mTopListener != null) {
                                    option.mTopListener.onClick(v);
                                }
                            }
                        });

                        holder.setOnClickListener2(R.id.ll_cancel_top, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (option.mCancelTopListener != null) {
                                    option.mCancelTopListener.onClick(v);
                                }
                            }
                        });


                        holder.setOnClickListener2(R.id.ll_remove, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (option.mRemoveListener != null) {
                                    option.mRemoveListener.onClick(v);
                                }
                            }
                        });
                    }


                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);

    }


    /**
     * Same as uploadPic plus a third row that closes the dialog and calls coverListener.
     */
    public static BaseNiceDialog uploadCoverPic(final View.OnClickListener selectListener, final View.OnClickListener takeListener, final View.OnClickListener coverListener) {
        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_upload_shop_cover)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        holder.setOnClickListener2(R.id.ll_take, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (takeListener != null) {
                                    takeListener.onClick(v);
                                }
                            }
                        });
                        holder.setOnClickListener2(R.id.ll_select, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (selectListener != null) {
                                    selectListener.onClick(v);
                                }
                            }
                        });
                        holder.setOnClickListener2(R.id.ll_tuijian, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (coverListener != null) {
                                    coverListener.onClick(v);
                                }
                            }
                        });
                    }


                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);

    }

    /**
     * Asks for a discount number and passes it as text to listener.onSuccess, with null as the
     * first argument; the OK button stays disabled until the entry is above 0 and at most 99.99.
     */
    public static BaseNiceDialog setProductDiscount(final ResponseCallback<String> listener) {
        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_set_product_discount)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);

                        final EditText etDiscount = holder.getView(R.id.et_discount);
                        final TextView tvDiscountTip = holder.getView(R.id.tv_discount_tip);
                        final RoundButton rbOk = holder.getView(R.id.rb_ok);
                        // Disabled at the start, so an untouched empty field cannot be confirmed.
                        rbOk.setEnabled(false);


                        // Runs on every edit while attached: it refreshes the tip text, clamps the
                        // entry, and sets whether OK is enabled.
                        final MyTextWatcher mTextWatcher = new MyTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                // Text that does not parse, including an empty field, counts as 0
                                // and so leaves OK disabled.
                                double scale = NumberUtils.toDouble(s.toString(), 0);
                                com.fast.library.view.ViewUtils.setFormatText(tvDiscountTip, R.string.str_format_discount_scale, NumberUtils.formatNumber(scale));

                                // Entries above 99.99 are replaced, e.g. 120 becomes 99.99 with
                                // the cursor moved to the end; the setText call runs this watcher
                                // again, and that pass finds 99.99 in range and enables OK.
                                if (scale > 99.99) {
                                    etDiscount.setText("99.99");
                                    etDiscount.setSelection(etDiscount.getText().toString().length());
                                }


                                com.fast.library.view.ViewUtils.setEnabled(rbOk, scale > 0 && scale <= 99.99);
                            }
                        };


                        // The watcher is attached only while the field has focus and removed when
                        // focus leaves, so edits made without focus do not change the tip or the
                        // button.
                        etDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    if (etDiscount != null) {
                                        etDiscount.addTextChangedListener(mTextWatcher);
                                    }
                                    KeyboardUtils.showSoftInput(v);
                                } else {
                                    if (etDiscount != null) {
                                        etDiscount.removeTextChangedListener(mTextWatcher);
                                    }
                                }
                            }
                        });


                        rbOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The value is parsed again from the field at click time, with 0
                                // for unparsable text, and formatted with NumberUtils.formatNumber
                                // before it is passed on.
                                double discount = NumberUtils.toDouble(etDiscount.getText().toString(), 0);
                                if (listener != null) {
                                    listener.onSuccess(null, NumberUtils.formatNumber(discount));
                                }
                                dialog.dismiss();
                            }
                        });


                        // The back icon closes the dialog without calling the listener.
                        holder.setOnClickListener2(R.id.iv_back, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                    }


                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);

    }


    /**
     * Two-choice refund sheet; the chosen type goes to the listener as the same fixed string in
     * both arguments, after the dialog is dismissed.
     */
    public static BaseNiceDialog selectRefundType(final ResponseCallback<String> listener) {
        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_select_refund_type)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        holder.setOnClickListener2(R.id.tv_refund_money_only, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onSuccess("JUST_RETURN_MONEY", "JUST_RETURN_MONEY");
                                }
                            }
                        });

                        holder.setOnClickListener2(R.id.tv_refund_goods_and_money, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onSuccess("RETURN_PRODUCT_AND_MONEY", "RETURN_PRODUCT_AND_MONEY");
                                }
                            }
                        });
                    }


                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);

    }


    /**
     * Two-choice stock sheet; the listener gets 1 from the yes row and 0 from the no row, each
     * with a fixed string as the first argument, after the dialog is dismissed.
     */
    public static BaseNiceDialog selectStockState(final ResponseCallback<Integer> listener) {
        return NiceDialog.newInstance()
                .setLayoutRes(R.layout.dialog_select_stock_state)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        holder.setOnClickListener2(R.id.tv_state_yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onSuccess("111111", 1);
                                }
                            }
                        });
                        holder.setOnClickListener2(R.id.tv_state_no, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onSuccess("11111", 0);
                                }
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.Dialog_Anim_Bottom)
                .setDimAmount(0.5f)
                .setOutCancel(true);

    }

    /**
     * Chained settings for a support-library AlertDialog; show() adds only the title, message and
     * buttons whose text is non-empty.
     */
    public static class Builder {
        /**
         * Resolved when the builder is created, so the dialog has a default title unless
         * title(...) replaces it.
         */
        private String title = ViewUtils.getString(R.string.str_tip);
        private String message;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener confirmListener;
        private Context mContext;

        /**
         * Private so that instances come only from create, which keeps the chain style.
         */
        private Builder(Context context) {
            mContext = context;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        /**
         * The listener may be null; the positive button is then still added when confirmText is
         * non-empty.
         */
        public Builder confirm(String confirmText, DialogInterface.OnClickListener confirmListener) {
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Each resId overload resolves its string right away and delegates to the String form.
         */
        public Builder confirm(int resId, DialogInterface.OnClickListener confirmListener) {
            return confirm(ViewUtils.getString(resId), confirmListener);
        }

        public Builder cancel(String cancelText, DialogInterface.OnClickListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder cancel(int resId, DialogInterface.OnClickListener cancelListener) {
            return cancel(ViewUtils.getString(resId), cancelListener);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder title(int resId) {
            return title(ViewUtils.getString(resId));
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder message(int resId) {
            return message(ViewUtils.getString(resId));
        }

        /**
         * A null context makes this return without showing anything; with no button texts set the
         * dialog is shown with no buttons.
         */
        public void show() {
            if (mContext == null) {
                return;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
            // Setting the title or message to an empty or null string leaves that part out of the
            // dialog.
            if (StringUtils.isNotEmpty(title)) {
                builder.setTitle(title);
            }

            if (StringUtils.isNotEmpty(message)) {
                builder.setMessage(message);
            }
            if (StringUtils.isNotEmpty(confirmText)) {
                builder.setPositiveButton(confirmText, confirmListener);
            }
            if (StringUtils.isNotEmpty(cancelText)) {
                builder.setNegativeButton(cancelText, cancelListener);
            }
            // Creates and shows a new dialog on each call, so calling show twice shows two
            // dialogs.
            builder.create().show();
        }

    }

    /**
     * Chained settings for a one-field text prompt shown in a support-library AlertDialog; the
     * entered text goes to the callback only when the positive button is pressed.
     */
    public static class InputBuilder {
        private String title;
        /**
         * Default input type is plain single-line text; a key listener set through setKeyListener
         * replaces this, because the input type is then not applied.
         */
        private int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL;
        private String hint;
        /**
         * Passed to EditText.setTextSize, which reads the number in scaled pixels.
         */
        private int textSize = 14;
        /**
         * textColor and hintColor hold color resource ids, resolved with getColor at show time,
         * not color values. IosBuilder's colors, by contrast, are color values.
         */
        private int textColor = R.color.c_444444;
        private int hintColor = R.color.c_888888;
        /**
         * Used both as the EditText's context and as the AlertDialog's context.
         */
        private Activity mActivity;
        private KeyListener mKeyListener;

        private InputBuilder(Activity activity) {
            mActivity = activity;
        }

        public static InputBuilder create(Activity activity) {
            return new InputBuilder(activity);
        }

        /**
         * When set, this listener is installed in place of the input type.
         */
        public InputBuilder setKeyListener(KeyListener listener) {
            mKeyListener = listener;
            return this;
        }

        public InputBuilder setTextSize(int size) {
            this.textSize = size;
            return this;
        }

        /**
         * Expects a color resource id, as the field note says; a raw color value here would be
         * looked up as a resource.
         */
        public InputBuilder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public InputBuilder setHintTextColor(int color) {
            this.hintColor = color;
            return this;
        }

        public InputBuilder setHint(int resId) {
            hint = ViewUtils.getString(resId);
            return this;
        }

        /**
         * A null hint leaves the field with no hint.
         */
        public InputBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public InputBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public InputBuilder setTitle(int resId) {
            this.title = ViewUtils.getString(resId);
            return this;
        }

        public InputBuilder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * The three show overloads narrow down to showAlertDialog: this one uses the str_confirm
         * text for the positive button.
         */
        public android.support.v7.app.AlertDialog show(final ResponseCallback<String> listener) {
            return show(R.string.str_confirm, listener);
        }

        public android.support.v7.app.AlertDialog show(int resId, final ResponseCallback<String> listener) {
            return show(ViewUtils.getString(resId), listener);
        }

        public android.support.v7.app.AlertDialog show(String buttonText, final ResponseCallback<String> listener) {
            return showAlertDialog(buttonText, listener);
        }


        /**
         * Builds a new EditText and dialog on every call, so earlier calls' fields are not reused.
         */
        private android.support.v7.app.AlertDialog showAlertDialog(String okText, final ResponseCallback<String> listener) {

            final EditText et = new EditText(mActivity);

            // Key listener and input type are alternatives: only one of the two branches runs.
            if (mKeyListener != null) {
                et.setKeyListener(mKeyListener);
            } else {
                et.setInputType(inputType);
            }
            et.setTextSize(textSize);
            // Dropping the background removes the default field underline so the text sits bare
            // inside the dialog.
            et.setBackgroundDrawable(null);
            et.setHint(hint);
            et.setTextColor(ViewUtils.getColor(textColor));
            // Twenty dp of padding on every side keeps the text away from the dialog edges, since
            // the field is set as the dialog's whole view.
            et.setPadding(ViewUtils.dp2px(20), ViewUtils.dp2px(20), ViewUtils.dp2px(20), ViewUtils.dp2px(20));
            et.setHintTextColor(ViewUtils.getColor(hintColor));


            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mActivity).setTitle(title)
                    .setView(et)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The keyboard is hidden before dismissing, in both buttons, so it
                            // does not stay open once the dialog is gone.
                            KeyboardUtils.hideSoftInput(et);
                            dialog.dismiss();
                            if (listener != null) {
                                // The entered text is passed unchanged as both arguments,
                                // including an empty string when nothing was typed.
                                listener.onSuccess(et.getText().toString(), et.getText().toString());
                            }

                        }
                    })
                    .setNegativeButton(ViewUtils.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            KeyboardUtils.hideSoftInput(et);
                            // Cancel closes the dialog without calling the listener.
                            dialog.dismiss();
                        }
                    })
                    .create();
            // The keyboard is requested after show() so the field is already in a visible window
            // when it asks for input.
            alertDialog.show();
            KeyboardUtils.showSoftInput(et);
            // The returned dialog is already showing, unlike the BaseNiceDialog factories above.
            return alertDialog;
        }
    }

    /**
     * Chained settings for a centered two-button NiceDialog laid out by dialog_like_ios_alert;
     * unlike the static factories, show() displays it at once through the FragmentManager given to
     * create.
     */
    public static class IosBuilder {
        /**
         * Both listeners start null; a button whose listener is null does nothing when tapped, not
         * even close the dialog.
         */
        private OnClickListener leftListener;
        private OnClickListener rightListener;
        private String title;
        private String message;
        /**
         * Button texts default to the confirm and cancel strings and both text colors to one grey
         * value, set as color values, not resource ids.
         */
        private String rightText = ViewUtils.getString(R.string.str_confirm);
        private String leftText = ViewUtils.getString(R.string.str_cancel);
        private int rightTextColor = Color.parseColor("#444444");
        private int leftTextColor = Color.parseColor("#444444");
        private FragmentManager mManager;
        /**
         * Passed to setOutCancel, so by default a tap outside closes the dialog.
         */
        private boolean isCancel = true;
        /**
         * When true, the right button is hidden after it is bound, leaving only the left button.
         */
        private boolean hideRight = false;

        private IosBuilder(FragmentManager manager) {
            title = ViewUtils.getString(R.string.str_tip);
            mManager = manager;
        }

        public static IosBuilder create(FragmentManager manager) {
            return new IosBuilder(manager);
        }


        /**
         * The right button has no default listener, so without this call tapping it does nothing.
         */
        public IosBuilder right(String text, OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public IosBuilder isCancel(boolean isCancel) {
            this.isCancel = isCancel;
            return this;
        }

        public IosBuilder hideRight(boolean flag) {
            hideRight = flag;
            return this;
        }

        /**
         * Resolves the string right away and delegates to the String form.
         */
        public IosBuilder right(int resId, OnClickListener listener) {
            return right(ViewUtils.getString(resId), listener);
        }

        /**
         * Takes a color value, passed to RoundButton.setTextColorValue in show().
         */
        public IosBuilder rightTextColor(int color) {
            rightTextColor = color;
            return this;
        }

        public IosBuilder leftTextColor(int color) {
            leftTextColor = color;
            return this;
        }

        /**
         * Sets the left text with a listener that only dismisses the dialog; the same applies to
         * the String form below.
         */
        public IosBuilder left(int resId) {
            return left(resId, new OnClickListener() {
                @Override
                public void onClick(BaseNiceDialog dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        public IosBuilder left(String text) {
            return left(text, new OnClickListener() {
                @Override
                public void onClick(BaseNiceDialog dialog, int which) {
                    dialog.dismiss();
                }
            });
        }


        public IosBuilder left(int resId, OnClickListener listener) {
            return left(ViewUtils.getString(resId), listener);
        }

        /**
         * Replaces both the text and the listener; passing a null listener makes the left button
         * do nothing when tapped.
         */
        public IosBuilder left(String text, OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public IosBuilder title(String title) {
            this.title = title;
            return this;
        }

        public IosBuilder title(int resId) {
            return title(ViewUtils.getString(resId));
        }


        /**
         * A null message is passed as is to ViewUtils.setText for the message view.
         */
        public IosBuilder message(String message) {
            this.message = message;
            return this;
        }

        public IosBuilder message(int resId) {
            return message(ViewUtils.getString(resId));
        }


        /**
         * A null manager makes this return silently without building a dialog.
         */
        public void show() {
            if (mManager == null) {
                return;
            }
            NiceDialog.newInstance()
                    .setLayoutRes(R.layout.dialog_like_ios_alert)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                            super.convertView(holder, dialog);

                            TextView tvTitle = holder.getView(R.id.tv_title);
                            TextView tvMsg = holder.getView(R.id.tv_msg);
                            RoundButton rbLeft = holder.getView(R.id.rb_left);
                            RoundButton rbRight = holder.getView(R.id.rb_right);
                            // Colors are applied before texts and handlers; both are color values
                            // set through setTextColorValue.
                            rbLeft.setTextColorValue(leftTextColor);
                            rbRight.setTextColorValue(rightTextColor);


                            com.fast.library.view.ViewUtils.setText(tvTitle, title);
                            com.fast.library.view.ViewUtils.setText(tvMsg, message);
                            com.fast.library.view.ViewUtils.setText(rbLeft, leftText);
                            com.fast.library.view.ViewUtils.setText(rbRight, rightText);

                            // Neither button closes the dialog by itself, so closing is up to the
                            // listeners, such as the default left listeners that call dismiss.
                            rbLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (leftListener != null) {
                                        // The left button passes -1 as which.
                                        leftListener.onClick(dialog, -1);
                                    }
                                }
                            });

                            rbRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (rightListener != null) {
                                        // The right button passes -2 as which.
                                        rightListener.onClick(dialog, -2);
                                    }
                                }
                            });

                            if (hideRight) {
                                com.fast.library.view.ViewUtils.hide(rbRight);
                            }

                        }
                    })
                    .setMargin(30)
                    .setOutCancel(isCancel)
                    .show(mManager);
        }

        /**
         * Receives the dialog so the handler can dismiss it, plus -1 from the left button or -2
         * from the right.
         */
        public interface OnClickListener {
            public void onClick(BaseNiceDialog dialog, int which);
        }
    }
}
