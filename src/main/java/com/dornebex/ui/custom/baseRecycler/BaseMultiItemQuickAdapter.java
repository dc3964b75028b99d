/*
 * A recycler adapter base where each item reports its own view type through MultiItemEntity.
 * Subclasses register a layout resource for every type with addItemType. onCreateDefViewHolder
 * then inflates the layout mapped to the requested type.
 */
package com.dornebex.ui.custom.baseRecycler;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.dornebex.ui.custom.baseRecycler.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T, BaseViewHolder> {
    private SparseArray<Integer> layouts;


    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The type comes straight from the item at that position, so every type an item can return
        // needs a layout registered for it.
        return (mData.get(position)).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * SparseArray.get returns null for a missing key, and unboxing that null into int throws
     * NullPointerException. The same happens when addItemType was never called, because layouts is
     * still null.
     */
    private int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseArray<>();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);
}
