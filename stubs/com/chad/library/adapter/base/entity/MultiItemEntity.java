/*
 * Replacement for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here
 * serves: a row that tells its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
