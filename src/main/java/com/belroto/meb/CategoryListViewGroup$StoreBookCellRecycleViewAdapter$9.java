/*
 * Dialog click listener that removes the book at the stored position through adapter.removeBook;
 * both fields must be set first.
 */
package com.belroto.meb;

import android.content.DialogInterface;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$9 implements DialogInterface.OnClickListener {
    public CategoryListViewGroup.CategoryAdapter adapter;
    public int position;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.removeBook(position);
    }
}
