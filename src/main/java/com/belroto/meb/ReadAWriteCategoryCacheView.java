/*
 * Header view for one category row that sets the title text by category kind, limits the shown
 * books to 40 and passes the category on to its adapter.
 */
package com.belroto.meb;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppConfig;
import unnamed.CategoryType;
import unnamed.GlobalState;
import unnamed.ItemCategory;
import unnamed.ItemCategoryChild;
import unnamed.LocalizationHelper;

public class ReadAWriteCategoryCacheView extends RelativeLayout {

	public RecyclerView recyclerView;
	public CategoryAdapter adapter;
	public RecyclerView.OnScrollListener scrollListener;
	public TextView titleTextView;

	static {
		final String apiUrl1 = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
		final String apiUrl2 = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
	}

	public class CategoryAdapter extends RecyclerView.g<Object> {

		public void bindCategory(final ItemCategory category){
			throw null;
		}
	}

	public void setCategoryViewObject(final ItemCategory category) {
		GlobalState.logDebugTagged("checkCategory_setCategoryViewObject", "category_id = " + category.getCategoryId()
				+ " category_name = " + category.getCategoryName());
		// Child categories get the hit or new label chosen by their type, a category with id 0
		// shows its name alone, and any other gets the new label.
		if (category instanceof ItemCategoryChild) {
			final ItemCategoryChild itemCategoryChild = (ItemCategoryChild) category;
			titleTextView.setText(LocalizationHelper.getString(itemCategoryChild.getType() == CategoryType.HIT? R.string.hit_title_category_text: R.string.new_title_category_text)
					+ " " + category.getCategoryName());
		} else if (category.getCategoryId() == 0) {
			titleTextView.setText(category.getCategoryName());
		} else {
			titleTextView.setText(LocalizationHelper.getString(R.string.new_title_category_text) + " " + category.getCategoryName());
		}
		// Detaches scrollListener before the category is rebound.
		recyclerView.removeOnScrollListener(scrollListener);
		// Show at most 40 entries of the category
		category.setDisplayCount(category.getBooks().size() <= 40 ? category.getBooks().size() : 40);
		adapter.bindCategory(category);
		throw null;
	}

	protected ReadAWriteCategoryCacheView() {
		super(null);
	}

}
