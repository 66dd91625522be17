/*
 * Builds a vertical store panel: a header row holding an italic one-line title and a See All
 * button, above a GridView of Book2 items. initView picks sizes from the tablet check and the
 * display density, sets the title, and adds both parts. It then calls setupGrid, which attaches a
 * StoreBookGridAdapter and sets the grid height so every row fits. The click listener, text colour
 * and refresh methods use the grid and adapter made there, so initView must run first.
 */
package com.belroto.meb;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.Book2;
import unnamed.GlobalState;
import unnamed.LayoutConstants;
import unnamed.StoreBookGridAdapter;

@Deprecated
public class ElibraryStoreBorrowBookPanel extends LinearLayout {
	public ASKActivity activity;
	public GridView gridView;
	public ArrayList<Book2> books;
	public Button btnSeeAll;
	public StoreBookGridAdapter adapter;
	public int itemHeight = 175;
	public int columnCount = 3;
	public LinearLayout layoutHeader;
	public TextView label;
	/**
	 * Computed in initView as density times LayoutConstants.getScale(1f) times 0.8 on tablets or 1
	 * on phones. With density 2 and scale 1, a tablet gets 1.6, so the 30-unit header is 48 px
	 * tall.
	 */
	public float scaleFactor = 1f;
	public float density = 1f;

	/**
	 * Only an ASKActivity context is initialized, as type 0 with an empty list, which gives the
	 * title New Magazine and a zero-height grid. Any other context leaves gridView and adapter
	 * null.
	 */
	public ElibraryStoreBorrowBookPanel(Context context) {
		super(context);
		if (context instanceof ASKActivity)
			initView((ASKActivity) context, 0, 0, "New", "newentry",
					new ArrayList<Book2>());
	}

	public ElibraryStoreBorrowBookPanel(ASKActivity activity, int type,
			final int cateId, final String cateName, String categoryCode,
			ArrayList<Book2> books) {
		super(activity);

		initView(activity, type, cateId, cateName, categoryCode, books);
	}

	public void initView(ASKActivity activity, int type, final int cateId,
			final String cateName, String categoryCode, ArrayList<Book2> books) {
		GlobalState.logDebug("StoreMagazineSubsIssuePanel initView");
		this.activity = activity;
		this.books = books;

		// default scale for phone
		float defaultScale = 1f;

		// based on the tablet, default scale foe phone is 1 and tablet is 0.8
		if (GlobalState.isTablet(activity)) {
			defaultScale = 0.8f;
		}

		// scale based on density
		density = GlobalState.dpToPx(1f, activity);

		// scale by multiple of density and environment multiply
		this.scaleFactor = density * LayoutConstants.getScale(1f, activity)
				* defaultScale;

		LayoutConstants.getStatusBarHeight(1, activity);

		LayoutConstants.getNavigationBarHeight(1, activity);

		this.setOrientation(LinearLayout.VERTICAL);

		// Header panel
		layoutHeader = new LinearLayout(activity);
		layoutHeader.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layoutHeader.setOrientation(LinearLayout.HORIZONTAL);
		layoutHeader.setBackgroundResource(R.drawable.relatebookbg);
		layoutHeader.getLayoutParams().height = (int) (30 * scaleFactor);

		label = new TextView(activity);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.CENTER_VERTICAL;
		lp2.weight = 1;
		label.setLayoutParams(lp2);
		label.setEllipsize(TextUtils.TruncateAt.END);
		label.setLines(1);
		label.setSingleLine(true);
		label.setTextColor(getResources().getColor(
				R.color.storebookrelatedcelltextcolor));
		if (GlobalState.isTablet(activity)) {
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			label.setPadding((int) GlobalState.dpToPx(20, activity), 0, 0, 0);
		} else {
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			label.setPadding((int) GlobalState.dpToPx(10, activity), 0, 0, 0);
		}
		label.setTypeface(null, Typeface.ITALIC);

		// Types 1 and 2 need a non-null categoryCode. The code bestseller gives a Top Hits title,
		// or a non-English one when getDeviceType() returns 0, and any other code gives New in
		// plus the name. Types other than 0, 1 and 2 show cateName alone.
		if (type == 0) {
			label.setText("New Magazine");
		} else if (type == 2 || type == 1) {
			if (categoryCode.equals("bestseller")) {
				if (GlobalState.getDeviceType() == 0)
					label.setText("ยอดนิยมใน " + cateName);
				else
					label.setText("Top Hits in " + cateName);
			} else {
				label.setText("New in " + cateName);
			}
		} else {
			label.setText(cateName);
		}

		btnSeeAll = new Button(activity);
		btnSeeAll.setText("See All");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			btnSeeAll
					.setTextColor(getResources().getColor(
							R.color.storebookrelatedcelltextcolor));
		}
		LinearLayout.LayoutParams lpButton;

		int actualNavButtonWidth;
		if (GlobalState.isTablet(activity)) {
			lpButton = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) GlobalState.dpToPx(42, activity));
			actualNavButtonWidth = (int) GlobalState.dpToPx(8, activity);
			btnSeeAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		} else {
			lpButton = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) GlobalState.dpToPx(30, activity));
			actualNavButtonWidth = (int) GlobalState.dpToPx(3, activity);
			btnSeeAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}

		// The left margin is half the spacing: 8 dp at density 2 gives 16 px top, right and bottom
		// and 8 px left.
		lpButton.setMargins(actualNavButtonWidth / 2, actualNavButtonWidth,
				actualNavButtonWidth, actualNavButtonWidth);
		lpButton.gravity = Gravity.CENTER_VERTICAL;
		btnSeeAll.setLayoutParams(lpButton);

		// cateId and cateName are captured from initView's arguments; an IOException thrown by
		// onSeeAllClick is only printed.
		btnSeeAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					onSeeAllClick(cateId, cateName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		// add all into header
		layoutHeader.addView(label);
		layoutHeader.addView(btnSeeAll);

		// add header into panel
		this.addView(layoutHeader);

		// setup grid view

		gridView = new GridView(activity);
		if (GlobalState.isTablet(activity)) {
			itemHeight = (int) GlobalState.dpToPx(175, activity);
			columnCount = 4;
		} else {
			itemHeight = (int) GlobalState.dpToPx(175, activity);
			columnCount = 3;
		}

		
		// Adding the grid gives it default layout params, and setupGrid reads and edits those, so
		// setupGrid must run after this line.
		this.addView(gridView);
		

		invalidate();

		setupGrid(books);

	}

	public void setupGrid(ArrayList<Book2> books) {

		adapter = new StoreBookGridAdapter(activity, this.books, columnCount,
				null);
		gridView.setAdapter(adapter);

		adapter.applyGridLayout(gridView);

		// The adapter may change the cell height, so use its value when set.
		if (StoreBookGridAdapter.cellHeight != 0)
			this.itemHeight = StoreBookGridAdapter.cellHeight;

		float defaultScale = 1;

		if (GlobalState.isTablet(activity))
			defaultScale = 0.8f;

		float density = GlobalState.dpToPx(1f, activity);

		// based on the tablet, default scale foe phone is 1 and tablet is 0.8
		float rowScale = density * LayoutConstants.getScale(1f, activity)
				* defaultScale;

		// Rows round up: 7 books in 3 columns give 3 rows, and an empty list gives 0, so the grid
		// collapses to zero height.
		int rowCount = (int) Math.ceil(((double) books.size())
				/ ((double) columnCount));
		GlobalState.logDebug("initView rowCount " + rowCount);
		ViewGroup.LayoutParams lp = gridView.getLayoutParams();
		// The height is one itemHeight plus one scaled row spacing per row: 3 rows of 350 px give
		// 1050 px plus 3 times getRowSpacing times rowScale.
		lp.height = (int) (this.itemHeight * rowCount
				+ LayoutConstants.getRowSpacing(activity) * rowScale
				* rowCount);
		gridView.setLayoutParams(lp);
		// The background is translucent white with alpha 0x44; when the store code is ONE, the
		// next step replaces it with a fully transparent colour.
		gridView.setBackgroundDrawable(new ColorDrawable(0x44ffffff));

		if ("ONE".equals(AppConfig.storeCode))
			gridView.setBackgroundDrawable(new ColorDrawable(0));

	}

	/**
	 * Does nothing before setupGrid has run. Afterwards the grid redraws from the same list
	 * object, so changes must be made to that list.
	 */
	public void refreshAdapter() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Empty hook: the See All listener calls it with the category captured in initView, so a
	 * subclass can override it to act on the click.
	 */
	public void onSeeAllClick(int cateId, String cateName) throws IOException {
		// do nothing
	}

	public void setOnItemClickListener(final ELibraryStoreActivity storeActivity) {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// Relies on the adapter returning a Book2 item at each grid position.
				Book2 b = (Book2) gridView.getItemAtPosition(pos);
				storeActivity.getBookDetail(b.getBookId(), b.getThumbnailPath());
			}

		});
	}

	/**
	 * Throws if the adapter was never created, as with a panel built from a non-ASKActivity
	 * context.
	 */
	public void setTextColor(int color) {
		adapter.updateFontColor(color);
	}

}
