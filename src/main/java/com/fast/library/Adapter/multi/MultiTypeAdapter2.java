package com.fast.library.Adapter.multi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of MultiItem. Each item class is bound by the provider
 * registered for it (or for its nearest registered supertype); a multi-type provider hands the
 * item on to one of its delegates. The adapter keeps the list it is given, it does not copy it.
 */
public class MultiTypeAdapter2<T extends MultiItem> extends RecyclerView.Adapter<MultiViewHolder> {

    private List<T> items;

    private final MultiTypeRegistry registry = new MultiTypeRegistryImpl();

    /**
     * One entry per view type: the provider and, for a multi-type provider, the delegate (else
     * null). The view type is the index in these parallel lists.
     */
    private final ArrayList<BaseMultiAdapter> typeProviders = new ArrayList<>();

    private final ArrayList<MultiItemDelegate> typeDelegates = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public MultiTypeAdapter2(List<? extends MultiItem> items) {
        this.items = items == null ? new ArrayList<T>() : (List<T>) items;
    }

    /**
     * 注册item类型对应的provider
     */
    public MultiTypeAdapter2<T> register(Class<? extends MultiItem> clazz, BaseMultiAdapter provider) {
        registry.registerProvider(clazz, provider);
        provider.bindAdapter(this);
        return this;
    }

    public MultiTypeAdapter2<T> registerProvider(Class<? extends MultiItem> clazz, BaseMultiAdapter provider) {
        return register(clazz, provider);
    }

    /**
     * 替换全部数据；null 清空列表
     */
    @SuppressWarnings("unchecked")
    public void setItems(List<? extends T> items) {
        this.items = items == null ? new ArrayList<T>() : (List<T>) items;
        notifyDataSetChanged();
    }

    public void setData(List<? extends T> items) {
        setItems(items);
    }

    public void setDataList(List<? extends T> items) {
        setItems(items);
    }

    public void setNewData(List<? extends T> items) {
        setItems(items);
    }

    public void replaceAll(List<? extends T> items) {
        setItems(items);
    }

    public void replaceItems(List<? extends T> items) {
        setItems(items);
    }

    public void replaceData(List<? extends T> items) {
        setItems(items);
    }

    public void refresh(List<? extends T> items) {
        setItems(items);
    }

    public void refreshItems(List<? extends T> items) {
        setItems(items);
    }

    /**
     * 在末尾追加数据
     */
    public void addItems(List<? extends T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void addData(List<? extends T> newItems) {
        addItems(newItems);
    }

    public void addAll(List<? extends T> newItems) {
        addItems(newItems);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Removes the row and rebinds the rows after it, so the positions they were bound with stay
     * right.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    /**
     * 替换某个位置的数据并刷新该行
     */
    public void updateItem(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void setItem(int position, T item) {
        updateItem(position, item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        T item = items.get(position);
        int index = registry.indexOfType(item.getClass());
        if (index < 0) {
            throw new IllegalStateException("No provider registered for " + item.getClass().getName());
        }
        BaseMultiAdapter provider = registry.getProviderAt(index);
        MultiItemDelegate delegate = provider.getItemDelegate(item);
        for (int i = 0; i < typeProviders.size(); i++) {
            if (typeProviders.get(i) == provider && typeDelegates.get(i) == delegate) {
                return i;
            }
        }
        typeProviders.add(provider);
        typeDelegates.add(delegate);
        return typeProviders.size() - 1;
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultiItemDelegate delegate = typeDelegates.get(viewType);
        int layoutId = delegate != null ? delegate.getItemLayoutId() : typeProviders.get(viewType).getItemLayoutId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MultiViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final MultiViewHolder holder, int position) {
        T item = items.get(position);
        int viewType = holder.getItemViewType();
        // A wrapping adapter (a list with header views) numbers the rows after its headers, so
        // getAdapterPosition() is shifted from this adapter's position by the header count.
        final int shift = holder.getLayoutPosition() - position;
        final T bound = item;
        MultiItemDelegate delegate = typeDelegates.get(viewType);
        if (delegate != null) {
            final MultiItemDelegate.OnItemClickListener click = delegate.getOnItemClickListener();
            if (click != null) {
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = positionOf(holder, shift, bound);
                        if (p >= 0) {
                            click.onItemClick(p, items.get(p));
                        }
                    }
                });
            }
            final MultiItemDelegate.OnItemLongClickListener longClick = delegate.getOnItemLongClickListener();
            if (longClick != null) {
                holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int p = positionOf(holder, shift, bound);
                        if (p < 0) {
                            return false;
                        }
                        longClick.onItemLongClick(p, items.get(p));
                        return true;
                    }
                });
            }
            // Listeners are set first, so a delegate that sets its own on the item view wins.
            delegate.convert(holder, item, position);
        } else {
            BaseMultiAdapter provider = typeProviders.get(viewType);
            final BaseMultiAdapter.OnItemClickListener click = provider.getOnItemClickListener();
            if (click != null) {
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = positionOf(holder, shift, bound);
                        if (p >= 0) {
                            click.onItemClick(p, items.get(p));
                        }
                    }
                });
            }
            provider.convert(holder, item, position);
        }
    }

    /** This adapter's position of the row's item at tap time, or -1 once the item has left the list. */
    private int positionOf(MultiViewHolder holder, int shift, T bound) {
        int p = holder.getAdapterPosition() - shift;
        if (p >= 0 && p < items.size() && items.get(p) == bound) {
            return p;
        }
        return items.indexOf(bound);
    }
}
