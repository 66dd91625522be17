/*
 * Dialog click listener that refreshes the adapter's item at adapter.index through the static
 * CategoryAdapter.updateAt, which calls refreshItem.
 */
package com.belroto.meb;

import android.content.DialogInterface;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$6 implements DialogInterface.OnClickListener {
    public CategoryListViewGroup.CategoryAdapter adapter;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CategoryListViewGroup.CategoryAdapter.updateAt(adapter, adapter.index);
    }
}
