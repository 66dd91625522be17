package com.belroto.meb;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppConfig;
import unnamed.Category;
import unnamed.GlobalState;
import unnamed.LocalizationHelper;

/**
 * Deprecated: Sub class of RelativeLayout to combine the view items of a category.
 */
@Deprecated
public class CategoryListViewGroup extends RelativeLayout {

    public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";

    public RecyclerView recyclerView;
    public TextView titleView;

    public RecyclerView.OnScrollListener scrollListener;

    public CategoryAdapter adapter;

    /**
     * Sets content to the view. The Category object will be updated from here
     * and be used to setup content for other contents.
     * @param categoryObj The Category object used to define itself.
     * @param sortType The sort type for Category plist.
     */
    public void setCategoryViewObject(final Category categoryObj, String sortType) {
        GlobalState.logDebugTagged("checkCategory_setCategoryViewObject", "category_id = " + categoryObj.getCategoryId() + " category_name = " + categoryObj.getCategoryName());
        if(categoryObj.getCategoryId() == 0) {
            titleView.setText(categoryObj.getCategoryName());
        } else if(sortType.equals("bestseller")) {
            titleView.setText(LocalizationHelper.getString(R.string.best_seller_title_category_text)
                    + " " + categoryObj.getCategoryName());
        } else {
            titleView.setText(LocalizationHelper.getString(R.string.new_title_category_text)
                    + " " + categoryObj.getCategoryName());
        }

        recyclerView.removeOnScrollListener(scrollListener);

        // Load the first N items that contain in categories
        int n = categoryObj.getItems().size() > 40 ? 40 : categoryObj.getItems().size();
        categoryObj.setLoadedCount(n);

        adapter.bindCategory(categoryObj);
    }

    protected CategoryListViewGroup() {
        super(null);
    }

    /**
     * Adapter for the Recycle View
     */
    public class CategoryAdapter extends RecyclerView.g<Object> {

        public void loadData() {

        }

        public void bindCategory(Category testCategory) {

        }

        public int index;

        public static void updateAt(CategoryAdapter adapter, int sectionIndex) {
            adapter.refreshItem(sectionIndex);
        }

        public final void refreshItem(final int itemIndex) {

        }

        public void reloadAll() {

        }

        public void addBook(final String bookPathID) {

        }

        public void removeBook(final int position) {

        }
    }
}
