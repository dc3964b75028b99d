package com.dornebex.ui.custom.baseRecycler.entity;

/**
 * Item that names its row type, for BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
