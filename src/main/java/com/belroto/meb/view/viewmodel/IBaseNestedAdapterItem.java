package com.belroto.meb.view.viewmodel;

/**
 * A row that holds its own list; its view type is an item type rather than its layout id.
 */
public interface IBaseNestedAdapterItem extends IBaseAdapterItemWithDiffCallback {
    int getItemType();
}
