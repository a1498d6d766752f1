/*
 * Binds FragmentShopGoods's nine view fields to views in the given layout and routes clicks on six
 * views to one onViewClicked(View) method, which tells them apart by the view passed in. iv_flag
 * and contactshopview are both stored in fields and given click handlers. The add-goods,
 * change-goods, product-select and product-category views are only click targets. Each clickable
 * view is also kept in a field here so unbind can detach its listener. Every lookup uses the
 * required variant, which throws when the id is absent, and the description string names the field
 * or method in that error. unbind clears all fields and listeners before calling super, and a
 * second call throws.
 */
package com.syrarex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrarex.app.R;
import com.syrarex.app.business.search.AverageTabLayout;
import com.syrarex.app.view.ContactShopView;

public class FragmentShopGoods_ViewBinding extends FragmentBindList_ViewBinding {
    private FragmentShopGoods target;

    private View ivFlagClickView;
    private View contactShopClickView;
    private View addGoodsClickView;
    private View changeGoodsClickView;
    private View productSelectClickView;
    private View productCategoryClickView;

    public FragmentShopGoods_ViewBinding(final FragmentShopGoods target, View source) {
        super(target, source);

        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
        // Looked up as a plain View first because it backs both a field and a click handler;
        // castView then checks that it is an ImageView.
        View iv_flagView = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
        target.ivFlag = Utils.castView(iv_flagView, R.id.iv_flag, "field 'ivFlag'", ImageView.class);

        ivFlagClickView = iv_flagView;
        ivFlagClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views without click handlers are found and type-checked in a single call.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvProductSelect = Utils.findRequiredViewAsType(source, R.id.tv_product_select, "field 'tvProductSelect'", TextView.class);
        target.ivDownTriangleProduct = Utils.findRequiredViewAsType(source, R.id.iv_down_triangle_product, "field 'ivDownTriangleProduct'", ImageView.class);
        target.tvProductCategory = Utils.findRequiredViewAsType(source, R.id.tv_product_category, "field 'tvProductCategory'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", AverageTabLayout.class);
        View contactshopviewView = Utils.findRequiredView(source, R.id.contactshopview, "field 'contactShopView' and method 'onViewClicked'");
        target.contactShopView = Utils.castView(contactshopviewView, R.id.contactshopview, "field 'contactShopView'", ContactShopView.class);

        contactShopClickView = contactshopviewView;
        contactShopClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Only a click target, so no fragment field is assigned.
        View iv_add_goodsView = Utils.findRequiredView(source, R.id.iv_add_goods, "method 'onViewClicked'");

        addGoodsClickView = iv_add_goodsView;
        addGoodsClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View iv_change_goodsView = Utils.findRequiredView(source, R.id.iv_change_goods, "method 'onViewClicked'");

        changeGoodsClickView = iv_change_goodsView;
        changeGoodsClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View ll_product_selectView = Utils.findRequiredView(source, R.id.ll_product_select, "method 'onViewClicked'");

        productSelectClickView = ll_product_selectView;
        productSelectClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View ll_product_categoryView = Utils.findRequiredView(source, R.id.ll_product_category, "method 'onViewClicked'");

        productCategoryClickView = ll_product_categoryView;
        productCategoryClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentShopGoods target = this.target;
        // A second unbind fails here, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the field resets, so any later call hits the check above.
        this.target = null;

        target.llRoot = null;
        target.llInput = null;
        target.ivFlag = null;
        target.etSearch = null;
        target.tvProductSelect = null;
        target.ivDownTriangleProduct = null;
        target.tvProductCategory = null;
        target.tabLayout = null;
        target.contactShopView = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable.
        ivFlagClickView.setOnClickListener(null);
        ivFlagClickView = null;

        contactShopClickView.setOnClickListener(null);
        contactShopClickView = null;

        addGoodsClickView.setOnClickListener(null);
        addGoodsClickView = null;

        changeGoodsClickView.setOnClickListener(null);
        changeGoodsClickView = null;

        productSelectClickView.setOnClickListener(null);
        productSelectClickView = null;

        productCategoryClickView.setOnClickListener(null);
        productCategoryClickView = null;

        // The base class's bindings are cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
