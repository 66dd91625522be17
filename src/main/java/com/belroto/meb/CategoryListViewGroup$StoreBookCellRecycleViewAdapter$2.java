/*
 * Dialog click listener that passes input's current text to adapter.addBook; both public fields
 * must be set before the dialog is clicked.
 */
package com.belroto.meb;

import android.content.DialogInterface;
import android.widget.EditText;

public class CategoryListViewGroup$StoreBookCellRecycleViewAdapter$2 implements DialogInterface.OnClickListener {
    public CategoryListViewGroup.CategoryAdapter adapter;
    public EditText input;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.addBook(input.getText().toString());
    }
}
