// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): MultiItemEntity, a row that tells a
// multi-type adapter which of its layouts it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
