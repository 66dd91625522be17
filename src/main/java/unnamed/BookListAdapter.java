/*
 * Builds the e-library store list by hand, with no layout files: each row is a vertical layout
 * with the category name and a horizontal scroll strip of book cells. The cell width comes from
 * StoreBookGridAdapter and the covers from the store's small thumbnail folder. A tap on a cell
 * goes back to the ASKActivity, which opens the book's detail.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroto.meb.ASKActivity;

import java.io.File;
import java.util.List;

/**
 * Rows of the e-library store list: each category's name over a horizontal strip of its books
 * (cover and title). Tapping a book opens its detail through the activity.
 */
public class BookListAdapter extends BaseAdapter {
    /**
     * Serves as the Context for every view built here and as the target of book taps.
     */
    private final ASKActivity activity;
    /**
     * Kept as passed in; the caller must call notifyDataSetChanged after changing it.
     */
    private final List<ELibraryCategoryRow> categories;
    /**
     * Until set it is 0, which Android draws as transparent.
     */
    private int backgroundColor;

    public BookListAdapter(ASKActivity activity, List<ELibraryCategoryRow> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // Makes the list rebuild its rows, so rows already on screen take the new color too.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public ELibraryCategoryRow getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a category when the list changes.
        return position;
    }

    /**
     * Builds a new row on every call. The padding is 8 dp in pixels: at a density of 2.0 that is
     * 16 px, with 8 px under the title.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ELibraryCategoryRow category = getItem(position);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(backgroundColor);

        TextView title = new TextView(activity);
        title.setText(category.categoryName);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad / 2);
        row.addView(title);

        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        LinearLayout strip = new LinearLayout(activity);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        // The grid width of 4 columns on tablets and 3 on phones.
        int width = StoreBookGridAdapter.computeCellWidth(activity, GlobalState.isTablet(activity) ? 4 : 3);
        for (final Book2 book : category.books) {
            strip.addView(bookCell(book, width, pad));
        }
        scroll.addView(strip);
        row.addView(scroll);
        return row;
    }

    /**
     * A missing cover file leaves the image empty, but its fixed size keeps the cell's shape: a
     * width of 200 gives a 300 px high cover (integer math, so 201 also gives 301).
     */
    private View bookCell(final Book2 book, int width, int pad) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(pad, 0, pad, pad);

        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File file = new File(AppConfig.storeThumbnailDir + "small/" + book.getThumbnailFileName());
        if (file.exists()) {
            cover.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        cell.addView(cover, new LinearLayout.LayoutParams(width, width * 3 / 2));

        TextView name = new TextView(activity);
        name.setText(book.getBookName());
        name.setMaxLines(2);
        name.setWidth(width);
        cell.addView(name);

        // Passes the book id both as a number and as text.
        cell.setOnClickListener(v -> activity.getBookDetail(book.getBookId(), String.valueOf(book.getBookId())));
        return cell;
    }
}
