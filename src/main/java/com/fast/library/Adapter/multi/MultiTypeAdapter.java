/*
 * An adapter base where each item's type is the simple class name of the Class returned by
 * withLinker, and delegates are stored in multiItemViews under their own simple class names. The
 * single-layout hooks are made final and empty here, since rows are handled through the registered
 * delegates.
 */
package com.fast.library.Adapter.multi;

import java.util.HashMap;

public abstract class MultiTypeAdapter<C extends MultiItem> extends BaseMultiAdapter<C> {

    /**
     * 获取item对应的类型
     */
    protected abstract Class withLinker(C item);

    /**
     * A null Class from withLinker gives a null type key.
     */
    @Override
    protected final String distributeType(C item) {
        Class clazz = withLinker(item);
        return clazz == null ? null : clazz.getSimpleName();
    }

    /**
     * 注册
     */
    public MultiTypeAdapter<C> register(MultiItemDelegate<C>... itemDelegates) {
        // A null or empty call registers nothing and still returns the adapter.
        if (itemDelegates != null && itemDelegates.length > 0) {
            for (MultiItemDelegate<C> itemDelegate : itemDelegates) {
                registerItem(itemDelegate);
            }
        }
        return this;
    }

    private final MultiTypeAdapter<C> registerItem(MultiItemDelegate<C> itemDelegate) {
        if (itemDelegate != null) {
            // The map is created on first registration.
            if (multiItemViews == null) {
                multiItemViews = new HashMap<>();
            }
            // The key is the delegate's simple class name, so registering a second delegate of the
            // same class replaces the first.
            multiItemViews.put(itemDelegate.getClass().getSimpleName(), itemDelegate);
        }
        return this;
    }

    @Override
    public boolean isMultiType() {
        return true;
    }

    @Override
    protected final int getItemLayoutId() {
        return 0;
    }

    @Override
    protected final void convert(MultiViewHolder holder, C item, int position) {

    }
}
