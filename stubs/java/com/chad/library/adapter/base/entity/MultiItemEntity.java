// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry
// serves: written from the app's calls only.
package com.chad.library.adapter.base.entity;

/**
 * A list item that says which kind of row it is.
 */
public interface MultiItemEntity {
    int getItemType();
}
