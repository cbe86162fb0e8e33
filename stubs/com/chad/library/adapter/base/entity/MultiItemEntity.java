package com.chad.library.adapter.base.entity;

/**
 * Stands in for BaseRecyclerViewAdapterHelper's entity type: a row that names its own view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
