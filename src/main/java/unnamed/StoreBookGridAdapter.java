/*
 * Backs a store grid of book, series and article cells and carries out the store actions that
 * their buttons start. The constructor turns the screen's minimum dp width and the column count
 * into one displayScale, and every cell dimension is derived from it. The create*Cell methods
 * apply those sizes once per inflated view, and getView picks a layout per item, reuses a recycled
 * view only when its holder's layoutType matches, then passes the item to a bind*Cell method.
 * Buttons route through onBookButtonClick to server calls made with
 * ASKActivity.connectToServerSync, whose string result each caller waits for, or to the cart and
 * restore flows. Dialog state is kept in subsDialog, promoCodeDialog, progressDialog, subsItems
 * and selectedSubsIndex, while thumbnailWidth, thumbnailHeight and authorHeight are shared fields
 * that series and article code overwrite for cells handled later.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.R;
import com.belroto.meb.WebViewClientActivity;
import com.belroto.meb.cart.MyCartActivity;
import com.belroto.meb.imageLoader.ImageRequestBuilder;
import com.belroto.meb.readawrite.model.Article;
import com.belroto.meb.readawrite.model.UnPromotedCoverType;
import com.belroto.meb.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ArrayAdapter over Book2 items, where Series and Article entries are told apart by subclass plus
 * a special book ID. The adapter also holds the dialogs and server calls for the store actions
 * those cells trigger, so one instance serves both as view factory and as action handler for its
 * grid.
 */
@Deprecated
public class StoreBookGridAdapter extends ArrayAdapter<Book2> {
	
	/**
	 * Both endpoint constants are built from AppConfig.apiHost; API_URL is used by most requests
	 * and STORE_API_URL only by requestSubscriptionDetails.
	 */
	public static final String API_URL = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
	public static final String STORE_API_URL = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
	/**
	 * Same list handed to the ArrayAdapter superclass; getView indexes it by position, so it must
	 * stay in step with the superclass count.
	 */
	public ArrayList<Book2> bookList;
	public float titleScale = LayoutConstants.titleTextScale;
	public float textScale = LayoutConstants.bodyTextScale;
	/**
	 * Replaced by the constructor's colCount; together with screenWidth it yields displayScale,
	 * which scales all the pixel sizes below.
	 */
	public int columnCount = 4;
	public float screenWidth = 360;
	public float displayScale = 1;
	/**
	 * cellWidth and cellHeight are static, so every adapter instance shares them: the most
	 * recently constructed adapter decides the sizes that applyGridLayout and all create*Cell
	 * methods read.
	 */
	public static int cellWidth = 0;
	public static int cellHeight = 0;
	public int thumbnailTopMargin = 0;
	public int bottomPadding = 0;
	public int ribbonSize = 0;
	public int shopBadgeSize = 0;
	public int viewCountIconWidth = 0;
	public int viewCountIconHeight = 0;
	public int thumbnailWidth = 0;
	public int thumbnailHeight = 0;
	public int spinnerWidth = 0;
	public int spinnerHeight = 0;
	public int titleHeight = 0;
	public int textLeftPadding = 0;
	public int authorHeight = 0;
	public int ratingHeight = 0;
	public int ratingBarSize = 0;
	public int ratingBarTopMargin = 0;
	public int ratingBarLeftMargin = 0;
	public int ratingBarRightMargin = 0;
	public int priceButtonWidth = 0;
	public int priceButtonHeight = 0;
	public int priceButtonSideMargin = 0;
	public int fontColor = 0;
	/**
	 * Row index chosen in the subscription dialog; it stays -1 until onSubsItemClick records a row
	 * above 0, and addSubsToCart later reads it to pick the package.
	 */
	public int selectedSubsIndex = -1;
	public float pixelScale = 1;
	public float baseScale = 1;
	public float priceTextScale = 1;
	public float dialogTextScale = 1;
	public final WishListRepository configStore = ServiceLocator.getWishListRepository();
	/**
	 * Ownership check: hasBook decides whether a cell shows an Open button and whether purchase
	 * flows stop with an "already have" message.
	 */
	public final BookStore purchaseStore = ServiceLocator.getMyBookManager();
	/**
	 * canRestore switches both the cell label and the click action to the restore flow through
	 * storeHost.restorePurchase.
	 */
	public final MyCloudManager restoreStore = ServiceLocator.getMyCloudManager();
	/**
	 * Built by updateFontColor from fontColor; it is only rebuilt when the color changes or the
	 * list does not exist yet.
	 */
	public ColorStateList fontColorStateList;
	public Activity activity;
	/**
	 * Outermost Activity used to host dialogs; it differs from activity when the grid sits inside
	 * TabActivity parents.
	 */
	public Activity rootActivity;
	public Typeface bodyTypeface;
	public Typeface titleTypeface;
	/**
	 * Host that creates alerts, progress and input dialogs and opens books; its isDialogShowing
	 * result gates several network requests below.
	 */
	public DialogHost storeHost;
	/**
	 * Purchase options shown in the subscription dialog. Index 0 always stands for the plain book,
	 * and its book field supplies the shared details that addSubsToCart copies.
	 */
	public MagazinePurchaseOption[] subsItems;
	public Dialog subsDialog;
	public Dialog promoCodeDialog;
	public ProgressDialog progressDialog;

	/**
	 * Computes every pixel size from screen width, density and column count before the grid
	 * inflates any cell, because the create*Cell methods read these fields directly.
	 */
	public StoreBookGridAdapter(Activity activity, ArrayList<Book2> bookList, int colCount, DialogHost host) {
		super(activity, R.layout.storefeaturebookcellgridlayout, bookList);
		this.activity = activity;
		this.storeHost = host;

		// Climbs parent activities only while each parent is a TabActivity, stopping at the first
		// non-tab parent or at the top, so AlertDialogs and ProgressDialogs attach to the
		// outermost tab host.
		this.rootActivity = activity;
		while (this.rootActivity.getParent() != null && (this.rootActivity.getParent() instanceof TabActivity)) {
			this.rootActivity = this.rootActivity.getParent();
		}

		this.columnCount = colCount;
		// screenWidth keeps the real minimum dp width, and mdpi is then reset to 360 so that
		// layouts are designed against a 360 dp reference screen.
		float mdpi = GlobalState.getScreenMinDp(activity);
		this.screenWidth = mdpi;
		mdpi = 360; // adjust layout according to 360 screen
		DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();

		// Normalises text scale to a 320 dpi baseline; at 480 dpi, for example, both scales shrink
		// to two thirds of their LayoutConstants value, and at 320 dpi they stay unchanged.
		this.textScale = 320 * this.textScale / metrics.densityDpi;
		this.titleScale = 320 * this.titleScale / metrics.densityDpi;
		// Worked example: a 360 dp wide screen with 4 columns gives 360 / 360 / 4 = 0.25, so
		// cellWidth becomes dpToPx(85) and cellHeight dpToPx(170); a 720 dp tablet with 4 columns
		// doubles both.
		this.displayScale = screenWidth / mdpi / this.columnCount;
		cellWidth = (int) GlobalState.dpToPx(displayScale * 340, this.activity);
		cellHeight = (int) GlobalState.dpToPx(displayScale * 680, this.activity);
		this.thumbnailTopMargin = (int) GlobalState.dpToPx(displayScale * 20, this.activity);
		this.bottomPadding = (int) GlobalState.dpToPx(displayScale * 24, this.activity);
		this.ribbonSize = (int) GlobalState.dpToPx(displayScale * 144, this.activity);
		this.shopBadgeSize = (int) GlobalState.dpToPx(displayScale * 100, activity);
		// Thumbnail sizes come from the static helpers rather than displayScale; bindSeriesCell
		// and createSeriesCell later overwrite these fields with their own sizes.
		this.thumbnailWidth = computeCellWidth(this.activity, colCount);
		this.thumbnailHeight = computeSubsCellHeight(this.activity, colCount);
		this.spinnerWidth = (int) GlobalState.dpToPx(displayScale * 128, this.activity);
		this.spinnerHeight = (int) GlobalState.dpToPx(displayScale * 128, this.activity);
		this.titleHeight = (int) GlobalState.dpToPx(displayScale * 116, this.activity);
		this.textLeftPadding = (int) GlobalState.dpToPx(displayScale * 20, this.activity);
		this.authorHeight = (int) GlobalState.dpToPx(displayScale * 64, this.activity);
		this.ratingBarSize = (int) GlobalState.dpToPx(displayScale * 24, this.activity);
		this.ratingBarTopMargin = (int) GlobalState.dpToPx(displayScale * 16, this.activity);
		this.ratingBarLeftMargin = (int) GlobalState.dpToPx(displayScale * 16, this.activity);
		this.ratingBarRightMargin = (int) GlobalState.dpToPx(displayScale * 16, this.activity);
		this.ratingHeight = (int) GlobalState.dpToPx(displayScale * 40, this.activity);
		this.priceButtonWidth = (int) GlobalState.dpToPx(displayScale * 172, this.activity);
		this.priceButtonHeight = (int) GlobalState.dpToPx(displayScale * 72, this.activity);
		this.priceButtonSideMargin = (int) GlobalState.dpToPx(displayScale * 20, this.activity);

		this.viewCountIconHeight = (int) GlobalState.dpToPx(displayScale * 32, activity);
		this.viewCountIconWidth = (int) GlobalState.dpToPx(displayScale * 32, activity);

		// Tablets get 80 percent of the base scale; baseScale then feeds priceTextScale, used for
		// series price buttons, and dialogTextScale, used for the subscription dialog text.
		float tabletFactor = GlobalState.isTablet(activity) ? 0.8f : 1f;
		pixelScale = GlobalState.dpToPx(1, activity);
		baseScale = LayoutConstants.getBaseScale(1, activity) * pixelScale * tabletFactor;
		priceTextScale = LayoutConstants.getPriceTextScale(1, activity) * baseScale;
		dialogTextScale = LayoutConstants.getDialogTextScale(1, activity) * baseScale;

		bodyTypeface = Typeface.createFromAsset(this.activity.getAssets(), LayoutConstants.bodyFontPath);
		titleTypeface = Typeface.createFromAsset(this.activity.getAssets(), LayoutConstants.titleFontPath);

		// fontColor is still 0 and fontColorStateList still null here, so this call always takes
		// the build branch and creates the initial list.
		updateFontColor(fontColor);
		this.bookList = bookList;
	}

	/**
	 * Thumbnail height: 384 scaled by the minimum dp over 360 and divided by the column count,
	 * then passed through dpToPx; it is static so other screens can size cells without an adapter.
	 */
	public static int computeSubsCellHeight(Activity activity, int colCount) {
		return (int) GlobalState.dpToPx(GlobalState.getScreenMinDp(activity) / 360 / colCount * 384, activity);
	}

	/**
	 * Thumbnail width: the same scaling as computeSubsCellHeight but based on 320, which keeps the
	 * thumbnail proportion the same whatever the screen width or column count.
	 */
	public static int computeCellWidth(Activity activity, int colCount) {
		return (int) GlobalState.dpToPx(GlobalState.getScreenMinDp(activity) / 360 / colCount * 320, activity);
	}

	/**
	 * Sizes a GridView that is meant to show one row of cells: its height is one cell plus one
	 * spacing, and the spacing is also used as padding.
	 */
	public void applyGridLayout(GridView gridView) {
		gridView.setNumColumns(columnCount);
		// Example: 4 columns with displayScale 0.25 gives 20 * 0.25 * 4 / 5 = 4, passed through
		// dpToPx, so spacing grows with the column count but never reaches 20 * displayScale.
		int nVSpacing = (int) GlobalState.dpToPx(20 * displayScale * columnCount / (1 + columnCount), activity);
		int cellHeight = StoreBookGridAdapter.cellHeight;
		if (cellHeight == 0) {
			cellHeight = 175;  // fallback when cellHeight has not been computed yet
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		if (params == null) {
			GlobalState.logDebug("params IS NULL");
			params = new AbsListView.LayoutParams(-1, cellHeight + nVSpacing);
		} else {
			params.height = cellHeight + nVSpacing;
		}

		// Top and bottom padding split the spacing, with the bottom one pixel smaller: spacing 10
		// gives 5 at the top and 10 - 5 - 1 = 4 at the bottom; the right edge gets no padding.
		gridView.setPadding(nVSpacing, nVSpacing / 2, 0, nVSpacing - nVSpacing / 2 - 1);
		gridView.setLayoutParams(params);
		gridView.setVerticalSpacing(nVSpacing);
	}

	/**
	 * Rebuilds fontColorStateList only when the color changes or the list is missing; calling it
	 * again with the same color only logs a warning.
	 */
	public void updateFontColor(int color) {
		if ((this.fontColor == color) && (this.fontColorStateList != null)) {
			GlobalState.logWarning("fontColorStateList setTextColor " + String.format("0x%06X", color));
		} else {
			this.fontColor = color;
			// ColorStateList picks the first entry whose state set matches, so the enabled color
			// wins for enabled views and the focused resource color is only reached by views
			// matching neither of the earlier entries.
			int[][] stateArray = new int[][] {new int[] {android.R.attr.state_enabled}, new int[] {-android.R.attr.state_enabled}, new int[] {-android.R.attr.state_checked}, new int[] {android.R.attr.state_pressed}};
			// Drops the alpha byte of the given color so that each state entry can apply its own
			// alpha to the same RGB value.
			int colorWithoutTransparent = color & 0x00FFFFFF;
			int[] stateColorArray = new int[] {colorWithoutTransparent - 16777216, 1140850688 + colorWithoutTransparent, activity.getResources().getColor(R.color.bookcellrowtextcolor_focused), activity.getResources().getColor(R.color.bookcellrowtextcolor_focused)};
			GlobalState.logDebug("fontColorStateList setTextColor " + String.format("0x%08X", stateColorArray[0]));
			this.fontColorStateList = new ColorStateList(stateArray, stateColorArray);
		}
	}

	/**
	 * Delegates to the host, so messages use the host's dialog style rather than the
	 * rootActivity-based AlertDialogs built below.
	 */
	public void showMessage(String titleText, String messageText) {
		this.storeHost.createAlertDialog(titleText, messageText);
	}

	/**
	 * Shown after a book is obtained; the negative button only closes the dialog, while the
	 * positive one goes to the shelf through openStoreHome.
	 */
	public void showSuccessDialog(String titleText, String messageText) {
		AlertDialog.Builder successDialog = new AlertDialog.Builder(this.rootActivity);
		successDialog.setTitle(titleText);
		successDialog.setIcon(R.drawable.ic_meb);
		successDialog.setMessage(messageText);
		successDialog.setNegativeButton("ช้อปปิ้งต่อ", null);
		successDialog.setPositiveButton("กลับไปชั้นหนังสือ", (dialog, which) -> onShelfButtonClick(dialog, which));
		successDialog.show();
	}

	/**
	 * Offered by borrowBook when the book has no copies left; confirming calls queueBorrowBook
	 * with the same bookId captured by the lambda.
	 */
	public void showBorrowQueueDialog(String titleText, String messageText, int bookId) {
		AlertDialog.Builder queueDialog = new AlertDialog.Builder(this.rootActivity);
		queueDialog.setTitle(titleText);
		queueDialog.setIcon(R.drawable.ic_meb);
		queueDialog.setMessage(messageText);
		queueDialog.setPositiveButton("Yes", (dialog, which) -> onQueueConfirmed(bookId, dialog, which));
		queueDialog.setNegativeButton("No", null);
		queueDialog.show();
	}

	/**
	 * The first call builds the dialog through the host and keeps it; later calls reuse that
	 * instance and show it again only if it is hidden. Dismissing clears the EditText, so a
	 * reopened dialog starts empty.
	 */
	public void showPromoCodeDialog() {
		if (this.promoCodeDialog == null) {
			EditText promoInput = new EditText(this.activity);
			this.promoCodeDialog = this.storeHost.createInputDialog("กรุณากรอกรหัสรับสิทธิ์", "คุณยังไม่ได้เป็นสมาชิกห้องสมุด กรุณากรอกรหัสสมาชิกห้องสมุดเพื่อรับสิทธิ์อ่านหนังสือ", promoInput, (dialog, which) -> onVerifyCodeEntered(promoInput, dialog, which), null);
			this.promoCodeDialog.setOnDismissListener(dialog -> promoInput.setText(""));
		} else if (!this.promoCodeDialog.isShowing()) {
			this.promoCodeDialog.show();
		}
	}

	/**
	 * Turns a cell's price button into an Open button for the given book; a null button, as passed
	 * by requestFreeBookWithoutButton, is ignored.
	 */
	public final void setOpenButton(Button openButton, int bookId) {
		if (openButton == null) {
			return;
		}
		openButton.setText(LocalizationHelper.getString(R.string.open_text));
		openButton.setEnabled(true);
		openButton.setOnClickListener(view -> onOpenBookClicked(bookId, view));
	}

	/**
	 * Binds an Article to an article-layout holder. The cover is a placeholder, a local file or a
	 * download, chosen in that order, and the button opens the article by its guid.
	 */
	public final void bindArticleCell(StoreCellHolder holder, Article article) {
		String bookIdLog = "article in cell = " + article.getArticle_name() + " id = " + article.getBookId() + " holder_type = " + holder.layoutType;
		GlobalState.logDebug(bookIdLog);

		// The thumbnail edition goes after a question mark, so a path ending in "p/" with edition
		// 3 gives "p/small.gif?3"; a new edition changes the address.
		String thumbUrl = article.getArticle_thumbnail_path() + "small.gif?" + article.getThumbnail_edition();
		final String articleGuid = article.getArticle_guid();
		// Recording the guid on the holder lets the download callback below tell whether the
		// recycled view still shows this article.
		holder.articleGuid = articleGuid;
		String localThumbnail = AppConfig.storeThumbnailDir + BookStorage.getUserDirectory(getContext()) + "/" + article.getThumbnailFileName();
		File thumbnailFile = new File(localThumbnail);

		// Any cover type other than SHOW_COVER displays the bundled placeholder at thumbnail size
		// and makes no image request at all.
		if (UnPromotedCoverType.fromTypeValue(article.getUnpromoted_cover_image()) != UnPromotedCoverType.SHOW_COVER) {
			holder.spinner.setVisibility(View.INVISIBLE);
			holder.thumbnailImage.setVisibility(View.VISIBLE);
			holder.thumbnailImage.getLayoutParams().height = thumbnailHeight;
			holder.thumbnailImage.getLayoutParams().width = thumbnailWidth;
			holder.thumbnailImage.setImageResource(R.mipmap.unpromoted_cover_image);
		} else if (thumbnailFile.exists()) {
			holder.spinner.setVisibility(View.INVISIBLE);
			holder.thumbnailImage.setVisibility(View.VISIBLE);
			ImageRequestBuilder builder = ImageLoader.with(getContext()).loadFile(thumbnailFile);
			builder.fit();
			builder.resize(thumbnailWidth, thumbnailHeight);
			builder.priority(LoadPriority.NORMAL);
			builder.into(holder.thumbnailImage, new ImageCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable db, String imageUrl) {
					holder.thumbnailImage.getLayoutParams().height = getThumbnailHeight(StoreBookGridAdapter.this);
					holder.thumbnailImage.getLayoutParams().width = getThumbnailWidth(StoreBookGridAdapter.this);
					holder.spinner.setVisibility(View.INVISIBLE);
					holder.thumbnailImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(Exception e, String s) {
				}

				@Override
				public boolean isSafeToAssignImage() {
					return true;
				}
			});
		} else {
			// Download branch: the image is cached under the article guid in the user's folder and
			// saved to disk, so the next bind finds the local file and takes the branch above.
			ImageRequestBuilder builder = ImageLoader.with(getContext()).loadUrl(thumbUrl);
			builder.fit();
			builder.cacheKey(article.getArticle_guid());
			builder.folder(BookStorage.getUserDirectory(getContext()));
			builder.edition(article.getThumbnail_edition());
			builder.cacheType(ImageLoader.CacheTypes.STORE_THUMBNAIL_CACHE);
			builder.resize(thumbnailWidth, thumbnailHeight);
			builder.saveToDisk();
			builder.into(holder.thumbnailImage, new ImageCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable db, String imageUrl) {
					if (isSafeToAssignImage()) {
						GlobalState.logDebugTagged("ImageLoader", "*****onSuccess****");
						holder.thumbnailImage.getLayoutParams().height = getThumbnailHeight(StoreBookGridAdapter.this);
						holder.thumbnailImage.getLayoutParams().width = getThumbnailWidth(StoreBookGridAdapter.this);
						holder.spinner.setVisibility(View.INVISIBLE);
						holder.thumbnailImage.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure(Exception e, String url) {
				}

				@Override
				public boolean isSafeToAssignImage() {
					// A recycled holder may have been rebound to another article while the
					// download ran; matching guids stop a late image from landing on the wrong
					// cell.
					return holder.articleGuid.equals(articleGuid);
				}
			});
		}

		holder.titleText.setText(article.getArticle_name());
		holder.authorText.setText(article.getAuthor_name());
		holder.chapterCountText.setText(article.getArticleChapterCountWithLabel());
		holder.viewCountText.setText(article.getViewCountAsStringWithPointFormat());

		// Average rating is total over count, for example 45 over 10 gives 4.5, which picks the
		// star image; with no ratings the value stays 0 and the count reads "No Rating".
		double ratingValue = 0;
		if (article.getRating_count() > 0) {
			holder.ratingCountText.setText(article.getRating_count() + " Rating");
			ratingValue = (double) article.getRating_total() / (double) article.getRating_count();
		} else {
			holder.ratingCountText.setText("No Rating");
		}

		holder.ratingBar.setImageResource(DisplayUtils.getRatingImage(ratingValue));

		holder.priceButton.setText("READ");

		holder.priceButton.setOnClickListener(view -> openArticle(articleGuid, view));
	}

	/**
	 * Opens the article in whatever app handles a VIEW intent for a web address built from a fixed
	 * prefix plus the guid.
	 */
	private void openArticle(String articleGuid, View view) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("https://www.readawrite.com/a/" + articleGuid));
		GlobalState.logDebug("url RAW = https://www.readawrite.com/a/" + articleGuid);
		this.activity.startActivity(intent);
	}

	/**
	 * Placeholder for items with book ID -1: it hides every detail view and shows the spinner, and
	 * sets contentVisible to false so that bindBookCell knows to show those views again.
	 */
	public final void bindLoadingCell(final StoreCellHolder holder) {
		holder.ribbonView.setVisibility(View.GONE);
		holder.thumbnailImage.setVisibility(View.INVISIBLE);
		holder.spinner.setVisibility(View.VISIBLE);
		holder.titleText.setText("      Loading...");
		holder.authorText.setVisibility(View.INVISIBLE);
		holder.ratingBar.setVisibility(View.INVISIBLE);
		holder.ratingCountText.setVisibility(View.INVISIBLE);
		holder.savedText.setVisibility(View.INVISIBLE);
		holder.priceButton.setVisibility(View.INVISIBLE);
		holder.contentVisible = false;
	}

	/**
	 * Binds a Series with no rating or price button; the author line is reused for the number of
	 * books in the series plus an ended label when getIsEnd is 1.
	 */
	public final void bindSeriesCell(final StoreCellHolder holder, final Series series) {
		holder.ratingBar.setVisibility(View.GONE);
		holder.ratingCountText.setVisibility(View.GONE);
		holder.priceButton.setVisibility(View.GONE);
		// Writes the adapter-wide thumbnail size, so every later getThumbnailHeight/Width call and
		// any book cell bound afterwards use the series size too.
		thumbnailWidth = (int) GlobalState.dpToPx(displayScale * 400, activity);
		thumbnailHeight = (int) GlobalState.dpToPx(displayScale * 464, activity);
		LoadPriority priority = LoadPriority.NORMAL;
		// The series ID is stored in boundBookId so the download callbacks can compare it with the
		// holder's current item.
		holder.boundBookId = series.getSeriesId();
		String localThumbnail = AppConfig.storeThumbnailDir + BookStorage.getUserDirectory(getContext()) + "/" + series.getThumbnailFileName();
		File thumbLocalFile = new File(localThumbnail);
		if (thumbLocalFile.exists()) {
			holder.spinner.setVisibility(View.INVISIBLE);
			holder.thumbnailImage.setVisibility(View.VISIBLE);
			ImageRequestBuilder builder = ImageLoader.with(getContext()).loadFile(thumbLocalFile);
			builder.fit();
			builder.resize(thumbnailWidth, thumbnailHeight);
			builder.priority(priority);
			builder.into(holder.thumbnailImage, new ImageCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable db, String imageUrl) {
					holder.thumbnailImage.getLayoutParams().height = getThumbnailHeight(StoreBookGridAdapter.this);
					holder.thumbnailImage.getLayoutParams().width = getThumbnailWidth(StoreBookGridAdapter.this);
					holder.spinner.setVisibility(View.INVISIBLE);
					holder.thumbnailImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(Exception e, String s) {
				}

				@Override
				public boolean isSafeToAssignImage() {
					return true;
				}
			});
		} else {
			holder.thumbnailImage.setVisibility(View.INVISIBLE);
			holder.spinner.setVisibility(View.VISIBLE);
			ImageRequestBuilder builder = ImageLoader.with(getContext()).loadUrl(series.getThumbnailPath());
			builder.id(series.getSeriesId());
			builder.folder(BookStorage.getUserDirectory(getContext()));
			builder.edition(series.getThumbnailEdition());
			builder.cacheType(ImageLoader.CacheTypes.STORE_THUMBNAIL_CACHE);
			builder.fit();
			builder.resize(thumbnailWidth, thumbnailHeight);
			builder.saveToDisk();
			builder.priority(priority);
			builder.into(holder.thumbnailImage, new ImageCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable db, String imageUrl) {
					// Skips the resize and visibility change when the holder has since been bound
					// to a different item, which avoids showing a stale image on a recycled cell.
					if (holder.boundBookId == series.getSeriesId()) {
						holder.thumbnailImage.getLayoutParams().height = getThumbnailHeight(StoreBookGridAdapter.this);
						holder.thumbnailImage.getLayoutParams().width = getThumbnailWidth(StoreBookGridAdapter.this);
						holder.spinner.setVisibility(View.INVISIBLE);
						holder.thumbnailImage.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure(Exception e, String s) {
				}

				@Override
				public boolean isSafeToAssignImage() {
					return holder.boundBookId == series.getSeriesId();
				}
			});
		}

		holder.titleText.setText((series.getSeriesName()).trim());
		holder.authorText.setText((series.getIsEnd() == 1) ? (series.getBookCount() + " เล่ม (จบแล้ว)") : (series.getBookCount() + " เล่ม"));
	}

	/**
	 * Binds a regular book: cover, text, ribbon, campaign badge and a price button whose label and
	 * action depend on ownership, restore state, price, bundle state and store flags.
	 */
	public final void bindBookCell(final StoreCellHolder holder, final Book2 book) {
		// A holder last used for a loading placeholder has its detail views hidden; they are shown
		// again here only once, so later binds skip these calls.
		if (!holder.contentVisible) {
			holder.authorText.setVisibility(View.VISIBLE);
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.ratingCountText.setVisibility(View.VISIBLE);
			holder.savedText.setVisibility(View.VISIBLE);
			holder.priceButton.setVisibility(View.VISIBLE);
			holder.contentVisible = true;
		}

		String localThumbnail = AppConfig.storeThumbnailDir + BookStorage.getUserDirectory(getContext()) + "/" + book.getThumbnailFileName();
		// Set before the image request so that the asynchronous callbacks compare against this
		// book's ID.
		holder.boundBookId = book.getBookId();
		File thumbLocalFile = new File(localThumbnail);
		if (thumbLocalFile.exists()) {
			holder.spinner.setVisibility(View.INVISIBLE);
			holder.thumbnailImage.setVisibility(View.VISIBLE);
			ImageRequestBuilder builder = ImageLoader.with(getContext()).loadFile(thumbLocalFile);
			builder.resize(thumbnailWidth, thumbnailHeight);
			builder.fit();
			// Local file branch: the spinner was already hidden above, so the callback only
			// resizes the image view.
			builder.into(holder.thumbnailImage, new ImageCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable db, String imageUrl) {
					holder.thumbnailImage.getLayoutParams().height = getThumbnailHeight(StoreBookGridAdapter.this);
					holder.thumbnailImage.getLayoutParams().width = getThumbnailWidth(StoreBookGridAdapter.this);
				}

				@Override
				public void onFailure(Exception e, String s) {
				}

				@Override
				public boolean isSafeToAssignImage() {
					return true;
				}
			});
		} else {
			holder.thumbnailImage.setVisibility(View.INVISIBLE);
			holder.spinner.setVisibility(View.VISIBLE);
			LoadPriority priority = LoadPriority.NORMAL;
			ImageRequestBuilder builder = ImageLoader.with(getContext()).loadUrl(book.getThumbnailPath());
			builder.id(book.getBookId());
			builder.folder(BookStorage.getUserDirectory(getContext()));
			builder.edition(book.getThumbnailEdition());
			builder.fit();
			builder.resize(thumbnailWidth, thumbnailHeight);
			builder.saveToDisk();
			builder.priority(priority);
			builder.into(holder.thumbnailImage, new ImageCallback<Drawable>() {
				@Override
				public void onSuccess(Drawable drawable, String imageUrl) {
					// Same recycling guard as the series branch; only the request whose book is
					// still bound to the holder hides the spinner.
					if (holder.boundBookId == book.getBookId()) {
						holder.thumbnailImage.getLayoutParams().height = getThumbnailHeight(StoreBookGridAdapter.this);
						holder.thumbnailImage.getLayoutParams().width = getThumbnailWidth(StoreBookGridAdapter.this);
						holder.spinner.setVisibility(View.INVISIBLE);
						holder.thumbnailImage.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure(Exception e, String s) {
				}

				@Override
				public boolean isSafeToAssignImage() {
					return holder.boundBookId == book.getBookId();
				}
			});
		}

		holder.titleText.setText(book.getBookName().trim());
		holder.authorText.setText(book.getAuthor().trim());
		holder.ratingBar.setImageResource(DisplayUtils.getRatingImage(book.getRating()));
		if (book.getRatingCount() > 0) {
			holder.ratingCountText.setText(NumberFormatUtil.formatCount(book.getRatingCount()) + " Rating");
		} else {
			holder.ratingCountText.setText("No Rating");
		}

		// Only one ribbon is shown, checked in the order award, best seller, movie; a book with
		// several flags shows the first that matches.
		if (book.isHallAward()) {
			holder.ribbonView.setImageResource(R.drawable.ribbon_award_store);
			holder.ribbonView.setVisibility(View.VISIBLE);
		} else if (book.isHallBestSeller()) {
			holder.ribbonView.setImageResource(R.drawable.ribbon_bestseller_store);
			holder.ribbonView.setVisibility(View.VISIBLE);
		} else if (book.isHallMovie()) {
			holder.ribbonView.setImageResource(R.drawable.ribbon_movie_store);
			holder.ribbonView.setVisibility(View.VISIBLE);
		} else {
			holder.ribbonView.setVisibility(View.GONE);
		}

		// Only book-layout cells look up a campaign badge, and even there findViewById may return
		// null, so the null check covers both cases.
		if (holder.shopCampaignBadge != null) {
			int visibility = book.isShopCampaign() ? View.VISIBLE : View.GONE;
			holder.shopCampaignBadge.setVisibility(visibility);
		}

		Button buyButtonCallback = holder.priceButton;
		// An owned book normally gets the Open button. Without a current bundle, subscription
		// books keep a buy action even when owned, so another subscription can still be bought.
		boolean disableBuyButton = purchaseStore.hasBook(book.getBookId());
		if (GlobalState.currentBook == null && (book.getHasSubsPackage() || book.getBuyAsSubscription())) {
			disableBuyButton = false;
		}

		GlobalState.logDebug("check disableBuyButton = " + disableBuyButton + " currentStoreBundle = " + GlobalState.currentBook);

		// device type 0 shows Thai button labels
		boolean isMobile = GlobalState.getDeviceType() == 0;
		if (disableBuyButton) {
			setOpenButton(buyButtonCallback, book.getBookId());
		} else {
			// Label order: restore, then price or Borrow, then the AMC store's GET, then FREE. For
			// example, a 59.5 baht book without a bundle shows "฿60", because Math.round rounds
			// half up.
			if (restoreStore.canRestore(book.getBookId())) {
				holder.priceButton.setText(isMobile ? "รีสโตร์" : "Restore");
			} else if ((book.getPriceBaht() != 0 && GlobalState.currentBook == null) || AppConfig.featureFlags.contains("library")) {
				if (AppConfig.featureFlags.contains("library")) {
					holder.priceButton.setText("Borrow");
					holder.priceButton.setGravity(Gravity.CENTER);
					holder.savedText.setVisibility(View.INVISIBLE);
				} else {
					holder.priceButton.setText("฿" + ((int) Math.round(book.getPriceBaht())));
				}
			} else if ("AMC".equals(AppConfig.storeCode)) {
				holder.priceButton.setText(isMobile ? "รับ" : "GET");
			} else {
				// An asterisk is added to the FREE label when hasPromoBenefit finds the promotion
				// benefit type in the book's list.
				holder.priceButton.setText((isMobile ? "ฟรี" : "FREE") + ((hasPromoBenefit(book)) ? "*" : ""));
			}

			holder.priceButton.setEnabled(true);
			// Every non-open label shares one click handler, which makes the same checks again at
			// click time, so the label and the action can differ if the state changed in between.
			holder.priceButton.setOnClickListener(view -> onBookButtonClick(book, buyButtonCallback, view));
		}
	}

	/**
	 * Chooses the layout for the item, reuses convertView only when its holder has the same
	 * layoutType, refreshes text colors when fontColor changed, then binds.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String str3 = "StoreBookGridCellArrayAdapter getView ";
		GlobalState.logDebug(str3 + position + " :: " + bookList.get(position).getBookName() + " " + (convertView == null));
		String layoutType = "BookCellRowLayout";
		View view = null;
		StoreCellHolder holder;
		Book2 book = bookList.get(position);
		// Layout needs both the subclass and the special ID: an Article with ID -11 or a Series
		// with ID -8; anything else, including a Series with another ID, is bound as a plain book.
		if (book.getBookId() == -11 && book instanceof Article) {
			layoutType = "ArticleCellLayout";
		} else if (book.getBookId() == -8 && book instanceof Series) {
			layoutType = "SeriesCellLayout";
		}

		// Example: a recycled series view arriving for a book position has a different layoutType,
		// so a new book cell is inflated instead of reusing it.
		boolean reuseView = false;
		if (convertView != null) {
			// Every view built by the create*Cell methods carries its StoreCellHolder as tag,
			// which this cast depends on.
			String cellType = ((StoreCellHolder) convertView.getTag()).layoutType;
			if (!(cellType == null || !cellType.equals(layoutType))) {
				reuseView = true;
			}
		}

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (reuseView) {
			holder = (StoreCellHolder) convertView.getTag();
			view = convertView;
		} else {
			if(!layoutType.equals("ArticleCellLayout")){
				if (!layoutType.equals("SeriesCellLayout")) {
					 holder = createBookCell(inflater, parent);
				} else {
					holder = createSeriesCell(inflater, parent);
				}
			} else {
				 holder = createArticleCell(inflater, parent);
			}
			view = StoreCellHolder.getItemView(holder);
		}

		// A null boundFontColor means the holder was never recolored; createBookCell leaves it
		// null, so new book cells pass through this block on their first getView.
		Integer boundFontColor = holder.boundFontColor;
		if (boundFontColor == null || boundFontColor.intValue() != this.fontColor) {
			if ("ArticleCellLayout".equals(holder.layoutType)) {
				holder.titleText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.authorText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.ratingCountText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.chapterCountText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.isEndText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.viewCountText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
			} else if ("BookCellRowLayout".equals(holder.layoutType)) {
				holder.titleText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.authorText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.ratingCountText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
				holder.savedText.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
			}

			holder.boundFontColor = this.fontColor;
		}

		// ID -1 is checked first, so a loading placeholder is bound the same way whichever layout
		// was chosen.
		if(book.getBookId() == -1){
			bindLoadingCell(holder);
		} else if ("SeriesCellLayout".equals(layoutType)) {
			bindSeriesCell(holder, (Series) book);
		} else if ("ArticleCellLayout".equals(layoutType)) {
			bindArticleCell(holder, (Article) book);
		} else {
			bindBookCell(holder, book);
		}

		return view;
	}

	/**
	 * Static accessors read the live fields, so image callbacks that run after a series bind see
	 * the series thumbnail size.
	 */
	public static int getThumbnailHeight(StoreBookGridAdapter adapter) {
		return adapter.thumbnailHeight;
	}

	public static int getThumbnailWidth(StoreBookGridAdapter adapter) {
		return adapter.thumbnailWidth;
	}
	/**
	 * Static bridges used by the cart listener in addBookToCart to reach this adapter's instance
	 * methods.
	 */
	public static void buyBookViaMebCoin(StoreBookGridAdapter adapter, Book2 book2) {
		adapter.requestBuyBookViaMebCoin(book2);
	}
	public static void openCartFromInner(StoreBookGridAdapter adapter) {
		adapter.openCart();
	}
	/**
	 * Sends one order for the book, or for its subscription package, to the coin purchase service
	 * and opens the returned redirect page in WebViewClientActivity.
	 */
	public final void requestBuyBookViaMebCoin(Book2 book2) {
		// appVer stays empty when the package lookup fails, and the request is still sent with
		// that value.
		String appVer = "";
		try {
			PackageInfo pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
			appVer = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		JSONObject wrapperObj = new JSONObject();
		try {
			wrapperObj.put("token", GlobalState.getCurrentUser().getToken());
			wrapperObj.put("app_id", AppConfig.storeCode);
			wrapperObj.put("app_type_id", AppConfig.appVariant);
			wrapperObj.put("app_platform", "AND");
			wrapperObj.put("app_ver", appVer);
			wrapperObj.put("need_response_redirect", 1);

			JSONObject orderObj = new JSONObject();
			JSONArray order = new JSONArray();

			// The order carries either book_id or subs_package_id, never both, depending on
			// getBuyAsSubscription; the price sent is getBuyingPrice.
			if (!book2.getBuyAsSubscription()) {
				orderObj.put("book_id", book2.getBookId());
			} else {
				orderObj.put("subs_package_id", book2.getSubsPackageId());
			}

			orderObj.put("user_id_seller", "");
			orderObj.put("promo_code", "");
			orderObj.put("baht_price", book2.getBuyingPrice());

			order.put(0, orderObj);
			wrapperObj.put("order", order);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String redirectUrl;
		JSONObject jsonObjRecv = null;
		Boolean status = false;
		String message = "";
		String result = ASKActivity.connectToServerSync(API_URL, "Store", "requestBuyBookAndSubscriptionViaMebCoin", wrapperObj, 10000);

		// A null or empty response becomes "Connection timeout", and status stays false, so the
		// alert branch shows that text.
		if (result == null || "".equals(result)) {
			message = "Connection timeout";
		} else {
			try {
				jsonObjRecv = new JSONObject(result);
				GlobalState.logDebugTagged("Check", "requestBuyBookAndSubscriptionViaMebCoin jsonObjRecv = " + jsonObjRecv.toString());
				JSONObject header = jsonObjRecv.optJSONObject("status");
				message = header.optString("message");
				status = (Boolean) header.opt("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// On success the redirect address and the book ID, as a string, go to the web view,
		// started for result with request code 0.
		if (status) {
			redirectUrl = jsonObjRecv.optString("redirect");
			Intent intent = new Intent(this.activity.getApplicationContext(), WebViewClientActivity.class);
			intent.putExtra("url", redirectUrl);
			intent.putExtra("meb_coin_book_id", "" + book2.getBookId());
			this.activity.startActivityForResult(intent, 0);
		} else {
			this.storeHost.showAlertMessage(message);
		}
	}

	/**
	 * Variant for flows with no cell button to update; the null button makes setOpenButton return
	 * at once.
	 */
	public void requestFreeBookWithoutButton(final Book2 book) {
		requestFreeBook(book, null);
	}
	/**
	 * Claims a free or bundle book. It checks the host state, support and bundle membership first,
	 * then posts to the Bundle or Store service and maps the reply message to a dialog.
	 */
	public void requestFreeBook(final Book2 book, final Button btn) {
		String message = "";
		GlobalState.logInfoTagged("Check", "connectToGetSampleBook" );
		// When the host reports no dialog showing, this method only shows the offline alert and
		// sends nothing.
		if (!this.storeHost.isDialogShowing()) {
			if ("NIP".equals(AppConfig.appCode)) {
				this.storeHost.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				this.storeHost.showAlertMessage("No internet connection. Cannot get the book");
			}

			return;
		}

		final int bookId = book.getBookId();
		double bookPrice = book.getPriceBaht();
		String appVer = "";
		PackageInfo pInfo = null;

		try {
			pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
			appVer = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (!BookSupport.isSupported(book)) {
			showMessage("Book currently not support", "ขออภัยค่ะ ขณะนี้หนังสือเล่มนี้ยังไม่สามารถอ่านได้บน Android");
			return;
		}

		this.storeHost.showMessageDialog("Connect to Server", "Loading ... Please wait", true, false);
		JSONObject jsonObj = new JSONObject();
		// A current bundle that is not locked ends the flow with a membership alert; a locked one
		// routes the request to the Bundle service and records the bundle name for error text.
		final boolean preBundle = GlobalState.isCurrentBookLocked();
		String actionName;
		String serviceName;
		String bundleLog = "";
		StoreBundle currentStoreBundle = GlobalState.currentBook;
		if ( currentStoreBundle != null ) {
			if (!preBundle) {
				this.storeHost.dismissAll();
				this.storeHost.showAlertMessage("คุณยังไม่ได้สมัครสมาชิกหรืออาจจะพ้นอายุสมาชิกแล้ว สมัครสมาชิกเพื่อรับสิทธิ์อ่านหนังสือฟรี");
				return;
			}
			serviceName = "Bundle";
			actionName = "userRequestGetBundleBook";
			bundleLog = currentStoreBundle.bundleName;
		} else {
			serviceName = "Store";
			actionName = "requestFreeBookViaWeb";
		}
		// Only a price of zero or less, or a locked current book, sends the request; a locked
		// bundle therefore gets paid books through the bundle.
		if (bookPrice <= 0 || preBundle) {
			this.storeHost.showProgress("Connect to Server", "Loading ... Please wait");
			try {
				jsonObj.put("token", GlobalState.getCurrentUser().getToken());
				jsonObj.put("book_id", bookId);
				jsonObj.put("app_id", AppConfig.storeCode);
				jsonObj.put("app_type_id", AppConfig.appVariant);
				jsonObj.put("app_ver", "" + appVer);
				jsonObj.put("app_platform", "AND");
				jsonObj.put("promo_code", book.getPromo_code());

				StoreBundle requestBundle = GlobalState.currentBook;
				if ( requestBundle != null ) {
					// bundle_type is added only when a bundle is current, matching the Bundle
					// service chosen above.
					jsonObj.put("bundle_type", requestBundle.bundleType);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String jsonStrRecv = ASKActivity.connectToServerSync(API_URL, serviceName, actionName, jsonObj, 10000);
			Boolean status = false;
			if (jsonStrRecv == null || "".equals(jsonStrRecv)) {
				message = "Connection timeout";
			} else {
				try {
					JSONObject jsonObjRecv = new JSONObject(jsonStrRecv);
					GlobalState.logDebugTagged("Check", "requestFreeBookViaWeb jsonObjRecv = " + jsonObjRecv.toString());
					JSONObject header = jsonObjRecv.optJSONObject("status");
					message = header.optString("message");
					status = (Boolean) header.opt("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Success and "already has the book" both post a BookEvent and swap the button to
			// Open; the bundle error is matched by contains, the other messages by exact text.
			if (status) {
				BusExtKt.postBus(new BookEvent());
				showSuccessDialog("Success get book", "The book has add to your shelf. \n เพิ่มหนังสือใน shelf ของคุณเรียบร้อยแล้ว");
				GlobalState.clearFlag(bookId);
				setOpenButton(btn, bookId);
			} else if ( message.contentEquals("requestFreeBookViaWebHasBookAlready")){
				BusExtKt.postBus(new BookEvent());
				showMessage("Get Book Error", "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
				setOpenButton(btn, bookId);
			} else if ( message.contentEquals("requestFreeBookViaWebYouAlreadyUsedThisPromoCode")) {
				showMessage("PromoCode was used", "คุณได้ใช้ PromoCode นี้ไปแล้ว");
			} else if ( message.contains("ThisBookIsNotInYourBundleTypes")) {
				String bundleLogMsg = "ขออภัย หนังสือเล่มนี้ไม่ได้ร่วมรายการ " + bundleLog;
				showMessage("Get Book Error", bundleLogMsg);
			} else if ( "requestFreeBookViaWebAdultOnly".contentEquals(message) ){
				showMessage("Get Book Error", "หนังสือเล่มนี้ สำหรับผู้มีอายุ 18 ปีขึ้นไปเท่านั้น");
			} else {
				String msg = message;
				showMessage("Get Free Book Error", msg);
			}

			// Runs after every reply branch, closing the progress shown before the request.
			this.storeHost.dismissAll();
		}
	}

	/**
	 * Registers a free subscription package, with the promo code, through the Store service and
	 * reports the result with dialogs.
	 */
	public void requestFreeSubscription(final int subsPackageId, String promoCode) {
		String message = "";

		if (!this.storeHost.isDialogShowing()) {
			if ("NIP".equals(AppConfig.appCode)) {
				this.storeHost.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				this.storeHost.showAlertMessage("No internet connection. Cannot get the book");
			}

			return;
		}

		String appVer = "";
		PackageInfo pInfo = null;

		try {
			pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
			appVer = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		JSONObject jsonObj = new JSONObject();
		String serverMethod = "requestFreeSubscriptionViaWeb";

		try {
			jsonObj.put("token", GlobalState.getCurrentUser().getToken());
			jsonObj.put("subs_package_id", subsPackageId);
			jsonObj.put("app_id", AppConfig.storeCode);
			jsonObj.put("app_type_id", AppConfig.appVariant);
			jsonObj.put("app_ver", "" + appVer);
			jsonObj.put("app_platform", "AND");
			jsonObj.put("promo_code", promoCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonStrRecv = ASKActivity.connectToServerSync(API_URL, "Store", serverMethod, jsonObj, 10000);
		Boolean status = false;
		JSONObject jsonObjRecv = null;

		// A null or empty reply fails to parse, so jsonObjRecv stays null and the "Connection
		// Error" branch runs; a reply missing the status object leaves jsonObjRecv set and message
		// empty, so the generic error dialog shows an empty message.
		try {
			jsonObjRecv = new JSONObject(jsonStrRecv == null ? "" : jsonStrRecv);
			GlobalState.logDebugTagged("Check", "requestFreeSubscriptionViaWeb jsonObjRecv = " + jsonObjRecv.toString());
			JSONObject header = jsonObjRecv.getJSONObject("status");
			message = header.getString("message");
			status = (Boolean) header.get("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (status) {
			BusExtKt.postBus(new BookEvent());
			String msg = "Subscription registered. The latest latest magazine issue has add to your shelf. \n สมัครสมาชิกเสร็จสมบูรณ์ เพิ่มหนังสือเล่มล่าสุดใน shelf ของคุณเรียบร้อยแล้ว";
			showSuccessDialog("Success", msg);
		} else if (jsonObjRecv != null) {
			// All four listed messages lead to the same "Subscription not found" dialog.
			if (message.contentEquals("requestFreeSubscriptionViaWebYouAlreadyUsedThisPromoCode")) {
				showMessage("PromoCode was used", "คุณได้ใช้ PromoCode นี้ไปแล้ว");
			} else if (message.contentEquals("requestFreeSubscriptionViaWebNoFreeSubs") ||
					   message.contentEquals("requestFreeSubscriptionViaWebInvalidSubsPackageID") ||
					   message.contentEquals("requestFreeSubscriptionViaWebNoFreeSubs") ||
					   message.contentEquals("requestFreeSubscriptionViaWebCannotAddSubsToMySubs")) {
				showMessage("Get Subscription Error", "Subscription not found \n ไม่พบรายการสมัครสมาชิกที่เลือก");
			} else if (message.contentEquals("requestFreeSubscriptionViaWebAdultOnly")) {
				showMessage("Get Subscription Error", "This subscription is for adult only.\n การสมัครสมาชิกล้มเหลว นิตยาสารหัวนี้สำหรับผู้ใหญ่เท่านั้น");
			} else {
				showMessage("Get Free Book Error", message);
			}
		} else {
			showMessage("Connection Error", "Connection tiem out");
		}
	}

	/**
	 * Row 0 buys the book itself through the usual owned, restore, free or cart checks; any other
	 * row records its index and first asks the server how many issues of the current subscription
	 * remain.
	 */
	private void onSubsItemClick(AdapterView<?> listview, View view, int position, long itemId) {
		Book2 book = this.subsItems[0].book;
		if (position > 0) {
			this.selectedSubsIndex = position;
			requestSubsIssueLeft(this.subsItems[0].book.getSubsId());
		} else if (this.purchaseStore.hasBook(book.getBookId()) && !book.getBuyAsSubscription()) {
			BusExtKt.postBus(new BookEvent());
			showMessage("Book purchase failed", "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
		} else if (restoreStore.canRestore(book.getBookId())) {
			restoreBook(book, null);
		} else if (book.getPriceBaht() == 0) {
			requestFreeBookWithoutButton(book);
		} else {
			addBookToCart(book);
		}

		// The subscription dialog closes after every row click, whichever branch ran.
		this.subsDialog.dismiss();
	}

	/**
	 * Positive button of the success dialog: leaves the store for the shelf.
	 */
	private void onShelfButtonClick(DialogInterface dialog, int which) {
		openStoreHome(this.rootActivity);
	}

	private void onQueueConfirmed(int bookId, DialogInterface dialog, int which) {
		queueBorrowBook(bookId);
	}

	/**
	 * Runs when the promo code dialog is confirmed, sending the typed text as a verify code.
	 */
	private void onVerifyCodeEntered(EditText verifyInput, DialogInterface dialog, int which) {
		assignBundleByCode(verifyInput.getText().toString());
	}

	/**
	 * The open action goes through the host, and is skipped when no host was given.
	 */
	private void onOpenBookClicked(int bookId, View view) {
		DialogHost host = this.storeHost;
		if (host != null) {
			host.openBook(bookId);
		}
	}

	/**
	 * Retry path from assignBundleByCode's invalid code dialog, reopening the same promo code
	 * dialog.
	 */
	private void onInvalidVerifyCodeRetry(DialogInterface dialog, int which) {
		showPromoCodeDialog();
	}

	/**
	 * Restore callback: on success it posts a BookEvent, shows the success dialog and switches the
	 * button to Open; on failure it does nothing. The return value is not used by this code.
	 */
	private UnitObject onBuyResult(Button openButton, Book2 book, Boolean success) {
		if (success) {
			BusExtKt.postBus(new BookEvent());
			showSuccessDialog("Success get book", "The book has add to your shelf. \n เพิ่มหนังสือใน shelf ของคุณเรียบร้อยแล้ว");
			if (openButton != null) {
				setOpenButton(openButton, book.getBookId());
			}
		}
		return null;
	}

	/**
	 * Click handler for a cell's price button, re-deciding the action at click time from
	 * subscription, bundle, ownership, restore, library flag and price.
	 */
	private void onBookButtonClick(Book2 book, Button openButton, View btnView) {
		GlobalState.logInfoTagged("Check", book.getBookName() + " HasSubsPackage " + book.getHasSubsPackage());
		if (book.getBuyAsSubscription()) {
			requestFreeSubscription(book.getSubsPackageId(), book.getPromo_code());
		} else if (GlobalState.currentBook != null) {
			if (this.purchaseStore.hasBook(book.getBookId())) {
				BusExtKt.postBus(new BookEvent());
				showMessage("Book purchase failed", "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
			} else if (AppConfig.featureFlags.contains("library")) {
				borrowBook(book.getBookId());
			} else if ((book.getPriceBaht() == 0 && AppConfig.appVariant != 2) || GlobalState.isCurrentBookLocked()) {
				requestFreeBook(book, openButton);
			} else {
				if (!GlobalState.currentBook.isMember) {
					this.storeHost.dismissProgress();
				} else if (!GlobalState.secondaryBookMap.containsKey(GlobalState.selectedIndex) && "AMC".equals(AppConfig.storeCode)) {
					showPromoCodeDialog();
				} else {
					this.storeHost.showAlertMessage("คุณยังไม่ได้สมัครสมาชิกหรืออาจจะพ้นอายุสมาชิกแล้ว สมัครสมาชิกเพื่อรับสิทธิ์อ่านหนังสือฟรี");
				}
			}
		} else if (book.getHasSubsPackage() && !AppConfig.featureFlags.contains("library")) {
			requestSubscriptionDetails(book);
		} else if (checkBookSupported(book)) {
			if (this.purchaseStore.hasBook(book.getBookId()) && !book.getBuyAsSubscription()) {
				BusExtKt.postBus(new BookEvent());
				showMessage("Book purchase failed", "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
			} else if (this.restoreStore.canRestore(book.getBookId())) {
				restoreBook(book, openButton);
			} else if (AppConfig.featureFlags.contains("library")) {
				borrowBook(book.getBookId());
			} else if (book.getPriceBaht() == 0) {
				requestFreeBook(book, openButton);
			} else {
				addBookToCart(book);
			}
		}
	}

	/**
	 * Asks the server how many issues are left on the user's subscription, then either confirms
	 * renewal or adds the selected package straight to the cart.
	 */
	public void requestSubsIssueLeft(final int subsId) {
		JSONObject jsonObj = new JSONObject();
		String token = GlobalState.getCurrentUser().getToken();

		try {
			jsonObj.put("token", token);
			jsonObj.put("subs_id", subsId);
			GlobalState.logDebugTagged("Check", "jsonObj for getMySubscriptionIssueLeft subs_id = " + subsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Any earlier progress dialog is closed before a new one is shown, so only one is held in
		// progressDialog.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		this.progressDialog = ProgressDialog.show(this.rootActivity, "Connect to Server", "Loading ... Please wait", true, false);
		String jsonStrRecv = ASKActivity.connectToServerSync(API_URL, "MyBook", "getMySubscriptionIssueLeft", jsonObj, 4000);

		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		try {
			JSONObject jsonObjRecv = new JSONObject(jsonStrRecv == null ? "" : jsonStrRecv);
			GlobalState.logDebugTagged("Check", "requestFreeBookViaWeb jsonObjRecv = " + jsonObjRecv.toString());
			JSONObject header = jsonObjRecv.getJSONObject("status");
			String message = header.getString("message");
			Boolean status = (Boolean) header.get("success");
			// issue_left is read with optInt, so a missing field counts as 0 and adds to the cart
			// without asking.
			if (status && "MyBooksGetMySubscriptionIssueLeftSuccess".equals(message)) {
				JSONObject dataObj = jsonObjRecv.getJSONObject("data");
				int issueLeft = dataObj.optInt("issue_left");
				if (issueLeft != 0) {
					GlobalState.logInfoTagged("Check", "issue_left : " + issueLeft);
					AlertDialog.Builder alert = new AlertDialog.Builder(this.rootActivity);
					alert.setIcon(R.drawable.ic_meb);
					alert.setTitle("ยืนยันการต่ออายุสมาชิก");
					alert.setMessage("\tคุณรับ subscription ของหนังสือเล่มนี้อยู่แล้ว  และยังเหลือหนังสือที่จะได้รับอีก " + issueLeft + " เล่ม\n\n\tหากต้องการต่ออายุสมาชิกเพิ่ม ให้กด Continue");
					alert.setPositiveButton("Continue", (dialog, which) -> onContinueSubs(dialog, which));
					alert.setNegativeButton("Cancel", null);
					alert.show();
				} else {
					addSubsToCart(this.selectedSubsIndex);
				}
			} else {
				GlobalState.logInfoTagged("Check", "not subsribe, message: " + message);
			}
		} catch (JSONException e) {
			if ("NIP".equals(AppConfig.appCode)) {
				this.storeHost.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				this.storeHost.showAlertMessage("No internet connection. Cannot connect to server");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Continue on the renewal prompt adds the package recorded in selectedSubsIndex.
	 */
	private void onContinueSubs(DialogInterface dialog, int which) {
		addSubsToCart(this.selectedSubsIndex);
	}

	/**
	 * Loads the subscription packages for a book. A failed status falls back to buying the single
	 * book, while success fills subsItems and shows a dialog listing them.
	 */
	public void requestSubscriptionDetails(final Book2 book) {
		String appVer = "";
		PackageInfo pInfo = null;
		try {
			pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
			appVer = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("subs_id", book.getSubsId());
			jsonObj.put("app_id", AppConfig.storeCode);
			jsonObj.put("app_type_id", AppConfig.appVariant);
			jsonObj.put("app_platform", "AND");
			jsonObj.put("app_ver", appVer);
			GlobalState.logDebugTagged("Check", "jsonObj for getSubscriptionDetailsApp = " + jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		this.progressDialog = ProgressDialog.show(this.rootActivity, "Connect to Server", "Loading ... Please wait", true, false);

		String jsonStrRecv = ASKActivity.connectToServerSync(STORE_API_URL, "Store", "getSubscriptionDetailsApp", jsonObj, 4000);
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}

		try {
			JSONObject jsonObjRecv = new JSONObject(jsonStrRecv == null ? "" : jsonStrRecv);
			GlobalState.logDebugTagged("Check", "getSubscriptionDetailsApp jsonObjRecv = " + jsonObjRecv.toString());
			JSONObject header = jsonObjRecv.getJSONObject("status");
			String message = header.getString("message");
			Boolean status = (Boolean) header.get("success");
			// The fallback keeps subsItems as a single buy option, index 0, so later code that
			// reads subsItems[0] still finds the book.
			if (!status) {
				// this book cannot be subscribed, offer it as a single purchase
				GlobalState.logInfoTagged("Check", "cannot subscribe, message: " + message);
				this.subsItems = new MagazinePurchaseOption[1];
				this.subsItems[0] = new MagazinePurchaseOption();
				this.subsItems[0].packageId = -1;  // set -1 for "Buy single"
				this.subsItems[0].issueCount = 1;
				this.subsItems[0].priceBaht = book.getPriceBaht();
				this.subsItems[0].priceDollar = book.getPriceDollar();
				this.subsItems[0].priceCover = book.getPriceCover();
				this.subsItems[0].articleCode = book.getArticleCode();
				this.subsItems[0].book = book;
				if (this.purchaseStore.hasBook(book.getBookId()) && !book.getBuyAsSubscription()) {
					BusExtKt.postBus(new BookEvent());
					showMessage("Book purchase failed", "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
				} else if (this.restoreStore.canRestore(book.getBookId())) {
					restoreBook(book, null);
				} else if (book.getPriceBaht() == 0) {
					requestFreeBookWithoutButton(book);
				} else {
					addBookToCart(book);
				}
			} else {
				String subsMessage = "";
				if ("NIP".equals(AppConfig.appCode)) {
					subsMessage = "Please select your preferred subscription category. You will receive the latest magazine issue immediately upon completing your purchase and subsequent issues will be automatically delivered to My Shelf as they are published until the end of your subscription.\n\nกรุณาเลือกรูปแบบการซื้อ \nหากคุณเลือกสมัครสมาชิก คุณจะได้รับหนังสือเล่มล่าสุด 1 เล่ม และเล่มหลังจากนั้นจะทยอยเข้า My shelf อัตโนมัติเมื่อหนังสือเล่มใหม่ออกจนครบจำนวนที่เลือก \nหากคุณมีเล่มล่าสุดอยู่แล้ว คุณจะได้รับหนังสือเมื่อเล่มถัดไปออก";
				} else {
					subsMessage = "กรุณาเลือกรูปแบบการซื้อ \nหากคุณเลือกสมัครสมาชิก คุณจะได้รับหนังสือเล่มล่าสุด 1 เล่ม และเล่มหลังจากนั้นจะทยอยเข้า My shelf อัตโนมัติเมื่อหนังสือเล่มใหม่ออกจนครบจำนวนที่เลือก \nหากคุณมีเล่มล่าสุดอยู่แล้ว คุณจะได้รับหนังสือเมื่อเล่มถัดไปออก";
				}
				// optString, optInt and getBookId here are read and discarded; only the package
				// list and subs_name are used.
				JSONObject subscription = jsonObjRecv.getJSONObject("subscription");
				subscription.optString("publisher");
				subscription.optInt("adult_only");
				JSONArray packageList = subscription.getJSONArray("packages");
				String subsName = subscription.optString("subs_name");
				subscription.optInt("subs_id");
				book.getBookId();
				book.setSubsName(subsName);
				// The package array becomes subsItems with the book attached; the list adapter and
				// onSubsItemClick both index this same array.
				this.subsItems = MagazinePurchaseOption.fromJsonArray(packageList, book);
				this.subsDialog = new Dialog(this.rootActivity);
				this.subsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater factory = (LayoutInflater) activity.getSystemService("layout_inflater");
				LinearLayout subsDialogLayout = (LinearLayout) factory.inflate(R.layout.listviewdialoglayout, null, false);
				TextView headerTextView = (TextView) subsDialogLayout.findViewById(R.id.listviewDialogHeaderText);
				TextView descTextView = (TextView) subsDialogLayout.findViewById(R.id.listviewDialogTextView);
				ListView bookList = (ListView) subsDialogLayout.findViewById(R.id.listviewDialogListView);
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
					bookList.setOverScrollMode(ListView.OVER_SCROLL_IF_CONTENT_SCROLLS);
				}
				bookList.setCacheColorHint(0);
				// Row clicks go to onSubsItemClick, which uses the position against subsItems.
				bookList.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> onSubsItemClick(adapterView, view, i, l));
				bookList.setAdapter(new SubsPackageAdapter(this.activity, this.subsItems));
				descTextView.setText(subsMessage);
				headerTextView.setVisibility(View.VISIBLE);
				subsDialogLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.legacy_app_theme_background_color));
				headerTextView.setText(subsName);
				headerTextView.setTextSize(dialogTextScale * 32);
				headerTextView.setTextColor(Color.WHITE);
				descTextView.setTextSize(dialogTextScale * 28);
				headerTextView.setBackgroundColor(this.activity.getResources().getColor(R.color.legacy_app_theme_main_color));
				descTextView.setTextColor(this.activity.getResources().getColor(R.color.legacy_app_theme_text_color));
				if (AppConfig.isNewsEnabled) {
					subsDialogLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.legacy_app_theme_background_color));
				}
				this.subsDialog.setContentView(subsDialogLayout);
				this.subsDialog.show();
				this.subsDialog.setTitle(subsName);
				this.subsDialog.setContentView(subsDialogLayout);
				this.subsDialog.show();
			}
		} catch (JSONException e) {
			if ("NIP".equals(AppConfig.appCode)) {
				this.storeHost.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				this.storeHost.showAlertMessage("No internet connection. Cannot connect to server");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Sends a library verify code to the Bundle service. On success it rebuilds the secondary
	 * bundle map from the returned list, and on failure it maps the message to a dialog.
	 */
	public void assignBundleByCode(String verifyCode) {
		String appVer = "0";
		PackageInfo pInfo = null;

		try {
			pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
			appVer = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		GlobalState.logInfo("userAssignBundleTypebyCode");
		if (!this.storeHost.isDialogShowing()) {
			if ("NIP".equals(AppConfig.appCode)) {
				this.storeHost.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				this.storeHost.showAlertMessage("No internet connection. Cannot get the book");
			}

			return;
		}

		this.storeHost.showProgress("Connect to Server", "Loading ... Please wait");
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("token", GlobalState.getCurrentUser().getToken());
			jsonObj.put("verify_code", verifyCode);
			jsonObj.put("app_id", AppConfig.storeCode);
			jsonObj.put("app_type_id", AppConfig.appVariant);
			jsonObj.put("app_ver", "" + appVer);
			jsonObj.put("app_platform", "AND");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final String jsonStrRecv = ASKActivity.connectToServerSync(API_URL, "Bundle", "userAssignBundleTypebyCode", jsonObj, 10000);
		try {
			JSONObject jsonObjRecv = new JSONObject(jsonStrRecv == null ? "" : jsonStrRecv);
			GlobalState.logDebugTagged("Check", "userRequestBorrowBooks jsonObjRecv = " + jsonObjRecv.toString());
			JSONObject header = jsonObjRecv.getJSONObject("status");
			String message = header.getString("message");
			Boolean status = (Boolean) header.get("success");
			if (status) {
				showMessage("Success", "Registration Successful. \n ลงทะเบียนสมาชิกห้องสมุดสำเร็จ");
				JSONArray bundleArray = jsonObjRecv.getJSONObject("data").optJSONArray("bundle_type_list");
				// The map is cleared or created before filling, so it ends up holding only this
				// reply's bundles; expired bundles are left out, and a repeated bundle_type keeps
				// the later entry.
				TreeMap<Integer, StoreBundle> secondaryBundleMap = GlobalState.secondaryBookMap;
				if (secondaryBundleMap == null) {
					GlobalState.secondaryBookMap = new TreeMap<Integer, StoreBundle>();
				} else {
					secondaryBundleMap.clear();
				}

				if(bundleArray != null) {
					for (int i = 0; i < bundleArray.length(); ++i) {
						JSONObject obj = (JSONObject) bundleArray.get(i);
						int bundleId = obj.optInt("bundle_type");
						StoreBundle bundle = new StoreBundle(obj, Calendar.getInstance().getTime());
						if (!bundle.isExpired()) {
							GlobalState.secondaryBookMap.put(bundleId, bundle);
						}
					}
				}
			} else {
				// Messages are matched with contains; the invalid code case offers a retry that
				// reopens the promo code dialog.
				if (message.contains("Bundle_userAssignBundleTypebyCode_InvalidInputToken")) {
					showMessage(LocalizationHelper.getString(R.string.register_failed), LocalizationHelper.getString(R.string.invalid_token));
				} else if (message.contains("Bundle_userAssignBundleTypebyCode_AlreadyHaveBundleUser")) {
					showMessage(LocalizationHelper.getString(R.string.register_failed), LocalizationHelper.getString(R.string.bundle_alreadyused));
				} else if (message.contains("Bundle_userAssignBundleTypebyCode_InvalidVerifyCode")) {
					this.storeHost.createConfirmDialog(LocalizationHelper.getString(R.string.register_failed), LocalizationHelper.getString(R.string.code_notfound), (dialog, which) -> onInvalidVerifyCodeRetry(dialog, which));
				} else if (message.contains("Bundle_userAssignBundleTypebyCode_VerifyCodeWasUsed")) {
					showMessage(LocalizationHelper.getString(R.string.register_failed), LocalizationHelper.getString(R.string.code_used));
				} else {
					showMessage(LocalizationHelper.getString(R.string.register_failed), message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after success, each error and parse failure alike.
		this.storeHost.dismissAll();
	}

	/**
	 * Requests a library loan of one book through the Borrow service and maps each failure message
	 * to a dialog, offering a queue when copies run out.
	 */
	public void borrowBook(int bookId) {
		String appVer = "0";
		PackageInfo pInfo = null;
		try {
			pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
			appVer = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		GlobalState.logInfo("userRequestBorrowBooks");
		if (!this.storeHost.isDialogShowing()) {
			if ("NIP".equals(AppConfig.appCode)) {
				this.storeHost.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				this.storeHost.showAlertMessage("No internet connection. Cannot get the book");
			}

			return;
		}

		this.storeHost.showProgress("Connect to Server", "Loading ... Please wait");
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("token", GlobalState.getCurrentUser().getToken());
			jsonObj.put("book_id", bookId);
			jsonObj.put("app_id", AppConfig.storeCode);
			jsonObj.put("app_type_id", AppConfig.appVariant);
			jsonObj.put("app_ver", "" + appVer);
			jsonObj.put("app_platform", "AND");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final String jsonStrRecv = ASKActivity.connectToServerSync(API_URL, "Borrow", "userRequestBorrowBooks", jsonObj, 10000);
		try {
			JSONObject jsonObjRecv = new JSONObject(jsonStrRecv);
			GlobalState.logDebugTagged("Check", "userRequestBorrowBooks jsonObjRecv = " + jsonObjRecv.toString());

			JSONObject header = jsonObjRecv.getJSONObject("status");
			String message = header.getString("message");
			Boolean status = (Boolean) header.get("success");
			if (status) {
				BusExtKt.postBus(new BookEvent());
				showSuccessDialog("Success borrow book", "The book has add to your shelf. \n เพิ่มหนังสือใน shelf ของคุณเรียบร้อยแล้ว");
			} else {
				// Only the no-copies-left case offers a queue; confirming it calls queueBorrowBook
				// for this book.
				if (message.contentEquals("Borrow_userRequestBorrowBooks_OverLimitBookQuota")) {
					showBorrowQueueDialog("Cannot Borrow", "No book left for borrow. Do you want to queue for this?\nขออภัยค่ะ หนังสือเล่มนี้ถูกยืมไปหมดแล้ว คุณต้องการจะต่อคิวเพื่อยืมหนังสือเล่มนี้หรือไม่", bookId);
				} else if (message.contentEquals("Borrow_userRequestBorrowBooks_OverLimitUserBorrowQuota")) {
					showMessage("Cannot Borrow", "You have no quota left for borrow.\nขออภัยค่ะ คุณยืมหนังสือหรือต่อคิวยืมหนังสือเต็มโควต้าแล้ว");
				} else if (message.contentEquals("Borrow_userRequestBorrowBooks_AlreadyInQueue")) {
					showMessage("Cannot Borrow", "You are already queue for this.\nคุณอยู่ในคิวสำหรับยืมหนังสือเล่มนี้แล้ว");
				} else if (message.contentEquals("Borrow_userRequestBorrowBooks_AlreadyHaveBook")) {
					BusExtKt.postBus(new BookEvent());
					showMessage("Cannot Borrow", "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
				} else if (message.contentEquals("Borrow_userRequestBorrowBooks_NotFoundUser")) {
					showMessage("Verification needed", "You cannot get book if you're not member.Please verify member status or wait until verification process finish.");
				} else {
					String jsonError = message;
					showMessage("Cannot Borrow", jsonError);
				}
			}
		} catch (Exception e) {
			// Any exception, including a reply that fails to parse, is only printed; dismissAll
			// below still runs.
			e.printStackTrace();
		}

		this.storeHost.dismissAll();
	}

	/**
	 * Joins the borrow queue for a book; unlike borrowBook it sends no app version or platform.
	 */
	public void queueBorrowBook(final int bookId) {
		GlobalState.logInfo("userRequestQueueBorrowBook");
		if (!this.storeHost.isDialogShowing()) {
			if ("NIP".equals(AppConfig.appCode)) {
				this.storeHost.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
			} else {
				this.storeHost.showAlertMessage("No internet connection. Cannot get the book");
			}

			return;
		}

		this.storeHost.showProgress("Connect to Server", "Loading ... Please wait");

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("token", GlobalState.getCurrentUser().getToken());
			jsonObj.put("book_id", bookId);
			jsonObj.put("app_id", AppConfig.storeCode);
			jsonObj.put("app_type_id", AppConfig.appVariant);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final String jsonStrRecv = ASKActivity.connectToServerSync(API_URL, "Borrow", "userRequestQueueBorrowBook", jsonObj, 10000);
		try {
			JSONObject jsonObjRecv = new JSONObject(jsonStrRecv);
			GlobalState.logDebugTagged("Check", "userRequestQueueBorrowBook jsonObjRecv = " + jsonObjRecv.toString());

			JSONObject header = jsonObjRecv.getJSONObject("status");
			String message = header.getString("message");
			Boolean status = (Boolean) header.get("success");
			if (status) {
				showMessage("Queue Success", "ต่อคิวยืมหนังสือสำเร็จ");
			} else {
				if (message.contentEquals("Borrow_userRequestQueueBorrowBook_AlreadyInQueue")) {
					showMessage("Cannot Queue", "You are already queue for this.\nคุณอยู่ในคิวสำหรับยืมหนังสือเล่มนี้แล้ว");
				} else if (message.contentEquals("Borrow_userRequestQueueBorrowBook_OverLimitUserBorrowQuota")) {
					showMessage("Cannot Borrow", "You have no quota left for borrow.\nขออภัยค่ะ คุณยืมหนังสือหรือต่อคิวยืมหนังสือเต็มโควต้าแล้ว");
				} else if (message.contentEquals("Borrow_userRequestQueueBorrowBook_OverLimitBookQueue")) {
					showMessage("Cannot Queue", "Queue is full.\nขออภัยค่ะ มีคนต่อคิวยืมหนังสือเล่มนี้เค็มจำนวนแล้ว ไม่สามารถต่อคิวเพิ่มได้อีก");
				} else if (message.contentEquals("Borrow_userRequestQueueBorrowBook_AlreadyHaveBook")) {
					BusExtKt.postBus(new BookEvent());
					showMessage("Cannot Queue", "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
				} else {
					// Unmatched errors go straight to the host's alert dialog with the raw server
					// message.
					String jsonError = message;
					this.storeHost.createAlertDialog("Cannot Queue", jsonError);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.storeHost.dismissAll();
	}

	/**
	 * Adds a book to the user's cart and, through the listener, offers to open the cart or pay
	 * with coins.
	 */
	public final void addBookToCart(Book2 book) {
		if (book == null) {
			GlobalState.logWithTag("Check", "************ addBookToCart currentBook is null");
			return;
		}

		// With a bundle active, the host progress is closed before the cart flow.
		StoreBundle currentStoreBundle = GlobalState.currentBook;
		if ( currentStoreBundle != null) {
			this.storeHost.dismissProgress();
		}
		// When GlobalState.initialized is set, the host is initialised instead and the book is not
		// added.
		if (GlobalState.initialized) {
			this.storeHost.initialize(this.rootActivity, true);
			return;
		}
		boolean isCurrentBookHasStruct = book.isHasStruct();
		if (isCurrentBookHasStruct || (!isCurrentBookHasStruct)) {
			// Adult-only books are refused for users that are not adults, before anything touches
			// the cart.
			if (book.isAdultOnly() && !GlobalState.getCurrentUser().isAdult() ) {
				String rst = "หนังสือเล่มนี้ สำหรับผู้มีอายุ 18 ปีขึ้นไปเท่านั้น";
				showMessage("Get Book Error", rst);
			} else {
				// Cart callback: the buy dialog built here is given two actions, opening the cart
				// and buying this same book with coins.
				CartManager.CartListener cartListener = new CartManager.CartListener() {
					private UnitObject openCartAction() {
						openCartFromInner(StoreBookGridAdapter.this);
						return null;
					}

					private UnitObject buyViaMebCoinAction(Book2 book2) {
						buyBookViaMebCoin(StoreBookGridAdapter.this, book2);
						return null;
					}

					@Override public void onResult(boolean isBuyByReadAWriteCoin) {
						// Coin payment is offered only when the app has no library.
						boolean allowUseMebCoin = !AppConfig.hasLibrary;
						ViewUtil.showBuyDialog(StoreBookGridAdapter.this.rootActivity,
								isBuyByReadAWriteCoin,
								allowUseMebCoin,
								() -> openCartAction(),
								() -> buyViaMebCoinAction(book));
					}

					@Override
					public void onCancel() { }
				};
				// The cart lives in the user cache, which openCart reads later.
				GlobalState.getUserCache().addToCart(this.rootActivity, book, cartListener);
			}
		} else {
			showMessage("Book currently not support", "ขออภัยค่ะ ขณะนี้หนังสือเล่มนี้ยังไม่สามารถอ่านได้บน Android");
		}
	}

	/**
	 * Restores a purchase through the host; a null book is ignored and the result goes to
	 * onBuyResult.
	 */
	public final void restoreBook(final Book2 book, final Button openButton) {
		if (book == null) {
			return;
		}
		this.storeHost.restorePurchase(book, (Boolean success) -> onBuyResult(openButton, book, success));
	}

	/**
	 * Builds a subscription Book2 from the chosen package and adds it to the cart; a null array or
	 * a position past its end does nothing.
	 */
	public final void addSubsToCart(int position) {
		GlobalState.logInfoTagged("Check", "addSubsToCart");
		if ((this.subsItems != null) && (position < this.subsItems.length)) {
			// Shared details come from row 0's book, while price, issue count and package come
			// from the chosen row; for example, row 2 with 12 issues gives the subscription name
			// plus "12" and the issue unit.
			Book2 book = new Book2(this.subsItems[0].book.getBookId());
			book.setBookName(this.subsItems[0].book.getSubsName() + " " + this.subsItems[position].issueCount + " ฉบับ");
			book.setAuthor(this.subsItems[0].book.getAuthor());
			book.setPublisherName(this.subsItems[0].book.getPublisherName());
			book.setCategoryName(this.subsItems[0].book.getCategoryName());
			book.setBookFileSize(this.subsItems[0].book.getBookFileSize());
			book.setBookEdition(this.subsItems[0].book.getBookEdition());
			book.setSubsId(this.subsItems[0].book.getSubsId());
			book.setRating(this.subsItems[0].book.getRating());
			book.setRatingCount(this.subsItems[0].book.getRatingCount());
			book.setPriceCover(this.subsItems[position].priceCover);
			book.setPriceBaht(this.subsItems[position].priceBaht);
			book.setPriceDollar(this.subsItems[position].priceDollar);
			book.setHasSubsPackage(true);
			book.setBuyAsSubscription(true);
			book.setSubsPackageId(this.subsItems[position].packageId);
			// The article code is copied only for the NIP app.
			if ("NIP".equals(AppConfig.appCode)) {
				book.setArticleCode(this.subsItems[position].articleCode);
			}

			addBookToCart(book);
		}
	}

	/**
	 * Target of the success dialog's shelf button.
	 */
	public void openStoreHome(Context context) {
		Navigator.navigateToMyShelf(this.activity);
	}

	/**
	 * Owned books are removed from the cart first, so a cart holding only owned books counts as
	 * empty and shows the alert.
	 */
	public final void openCart() {
		GlobalState.getUserCache().removeOwnedBooks();

		if(GlobalState.getUserCache().getItems().size() > 0) {
			Intent intent = new Intent(this.activity.getApplicationContext(), MyCartActivity.class);
			this.activity.startActivityForResult(intent, 0);
		}else{
			String msg = "No book in cart, please add book to cart button before check out \n \n ไม่พบหนังสือในตะกร้า กรุณาเลือกหนังสือลงตะกร้าก่อน Check Out";
			this.storeHost.showAlertMessage(msg);
		}
	}

	/**
	 * Reports unsupported books itself, so callers only need the boolean.
	 */
	public final boolean checkBookSupported(Book2 book) {
		if (!BookSupport.isSupported(book)) {
			String msg = "ขออภัยค่ะ ขณะนี้หนังสือเล่มนี้ยังไม่สามารถอ่านได้บน Android";
			showMessage("Book currently not support", msg);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True when any entry in the book's promotion benefit list equals 5; a null list returns
	 * false.
	 */
	public boolean hasPromoBenefit(Book2 book) {
		ArrayList<Integer> promotionBenefitTypeList = book.getPromotionBenefitTypeList();
		if (promotionBenefitTypeList == null) {
			return false;
		} else {
			for (Integer benefitId : promotionBenefitTypeList) {
				if (benefitId == 5) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Inflates the article layout and applies the shared sizes, fonts and colors once; binding
	 * later fills only the content.
	 */
	public final StoreCellHolder createArticleCell(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.storearticlecellgridlayout, parent, false);
		StoreCellHolder holder = new StoreCellHolder(view);
		holder.layoutType = "ArticleCellLayout";
		holder.rowContainer = (RelativeLayout) view.findViewById(R.id.rowBgContainer);
		holder.thumbnailLayout = (RelativeLayout) view.findViewById(R.id.thumbnailLayout);
		holder.thumbnailImage = (ImageView) view.findViewById(com.dorvoza.R.id.icon);
		holder.spinner = (ProgressBar) view.findViewById(R.id.spinner);
		holder.titleText = (TextView) view.findViewById(R.id.textViewBookName);
		holder.authorText = (TextView) view.findViewById(R.id.textViewAuthor);
		holder.ratingBar = (ImageView) view.findViewById(R.id.ratingBarImageView);
		holder.ratingCountText = (TextView) view.findViewById(R.id.ratingCountTextView);
		holder.priceButton = (Button) view.findViewById(R.id.textViewPrice);
		holder.chapterCountText = (TextView) view.findViewById(R.id.chapterCountTextView);
		holder.isEndText = (TextView) view.findViewById(R.id.isEndTextView);
		holder.viewCountIcon = (ImageView) view.findViewById(R.id.viewCountImage);
		holder.viewCountText = (TextView) view.findViewById(R.id.viewCountTextView);
		holder.rowContainer.getLayoutParams().width = cellWidth;
		holder.rowContainer.getLayoutParams().height = cellHeight;
		holder.rowContainer.setPadding(0, 0, 0, bottomPadding);
		holder.thumbnailLayout.getLayoutParams().width = thumbnailWidth;
		holder.thumbnailLayout.getLayoutParams().height = thumbnailHeight;
		((RelativeLayout.LayoutParams) holder.thumbnailLayout.getLayoutParams()).setMargins(0, thumbnailTopMargin, 0, 0);
		holder.spinner.getLayoutParams().width = spinnerWidth;
		holder.spinner.getLayoutParams().height = spinnerHeight;
		holder.titleText.getLayoutParams().height = titleHeight / 2;  // divide by 2 for article
		holder.titleText.setPadding(textLeftPadding, 0, 0, 0);
		holder.titleText.setTypeface(titleTypeface);
		// Text size is the row height times the density-normalised scale, and
		// TextView.setTextSize(float) treats that value as scaled pixels.
		holder.titleText.setTextSize(titleHeight * titleScale);
		// Overwrites the shared authorHeight, so book and series cells created after an article
		// cell use this smaller height.
		authorHeight = (int) GlobalState.dpToPx(displayScale * 48, activity);
		holder.authorText.getLayoutParams().height = authorHeight;
		holder.authorText.setPadding(textLeftPadding, 0, 0, 0);
		holder.authorText.setTypeface(bodyTypeface);
		holder.authorText.setTextSize(authorHeight * textScale);
		holder.chapterCountText.getLayoutParams().height = authorHeight;
		holder.chapterCountText.setPadding(textLeftPadding, 0, 0, 0);
		holder.chapterCountText.setTypeface(bodyTypeface);
		holder.chapterCountText.setTextSize(authorHeight * textScale);
		holder.isEndText.getLayoutParams().height = authorHeight;
		holder.isEndText.setTypeface(bodyTypeface);
		holder.isEndText.setTextSize(authorHeight * textScale);
		holder.viewCountIcon.getLayoutParams().height = viewCountIconHeight;
		holder.viewCountIcon.getLayoutParams().width = viewCountIconWidth;
		holder.viewCountText.getLayoutParams().height = authorHeight;
		holder.viewCountText.setTypeface(bodyTypeface);
		holder.viewCountText.setTextSize(authorHeight * textScale);
		// The star image is five squares wide, one per star.
		RelativeLayout.LayoutParams ratingBarParam = (RelativeLayout.LayoutParams) holder.ratingBar.getLayoutParams();
		ratingBarParam.width = 5 * ratingBarSize;
		ratingBarParam.height = ratingBarSize;
		ratingBarParam.setMargins(0, ratingBarTopMargin, ratingBarRightMargin, 0);
		holder.ratingBar.setLayoutParams(ratingBarParam);
		holder.ratingCountText.getLayoutParams().height = ratingHeight;
		holder.ratingCountText.setTypeface(bodyTypeface);
		holder.ratingCountText.setTextSize(ratingHeight * textScale);
		RelativeLayout.LayoutParams priceButtonParam = (RelativeLayout.LayoutParams) holder.priceButton.getLayoutParams();
		priceButtonParam.width = priceButtonWidth;
		priceButtonParam.height = priceButtonHeight;
		priceButtonParam.setMargins(priceButtonSideMargin, 0, priceButtonSideMargin, 0);
		holder.priceButton.setLayoutParams(priceButtonParam);
		holder.priceButton.setTypeface(bodyTypeface);
		holder.priceButton.setTextSize(priceButtonHeight * textScale);
		holder.priceButton.setEllipsize(TextUtils.TruncateAt.END);
		holder.priceButton.setSingleLine(true);
		if (view.findViewById(R.id.rowBgContainer) != null) {
			view.findViewById(R.id.rowBgContainer).setBackgroundDrawable(new ColorDrawable(-1));
		}

		holder.titleText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.authorText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.ratingCountText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.chapterCountText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.isEndText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.viewCountText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		// Marks the cell as already colored, so getView skips recoloring until fontColor changes.
		holder.boundFontColor = fontColor;
		// The tag is what getView reads to decide whether a recycled view can be reused.
		view.setTag(holder);
		view.setContentDescription(holder.layoutType);

		return holder;
	}

	/**
	 * Inflates the book layout and applies sizes, fonts and colors; boundFontColor is left null,
	 * so getView recolors it on first use.
	 */
	public final StoreCellHolder createBookCell(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.storefeaturebookcellgridlayout, parent, false);
		StoreCellHolder holder = new StoreCellHolder(view);
		holder.layoutType = "BookCellRowLayout";
		holder.rowContainer = (RelativeLayout) view.findViewById(R.id.rowBgContainer);
		holder.ribbonView = (ImageView) view.findViewById(R.id.ribbon);
		holder.thumbnailLayout = (RelativeLayout) view.findViewById(R.id.thumbnailLayout);
		holder.thumbnailImage = (ImageView) view.findViewById(com.dorvoza.R.id.icon);
		holder.spinner = (ProgressBar) view.findViewById(R.id.spinner);
		holder.titleText = (TextView) view.findViewById(R.id.textViewBookName);
		holder.authorText = (TextView) view.findViewById(R.id.textViewAuthor);
		holder.ratingBar = (ImageView) view.findViewById(R.id.ratingBarImageView);
		holder.ratingCountText = (TextView) view.findViewById(R.id.ratingCountTextView);
		holder.savedText = (TextView) view.findViewById(R.id.textViewYouSave);
		holder.priceButton = (Button) view.findViewById(R.id.textViewPrice);

		// The badge is optional in the layout; tablets use 80 percent of shopBadgeSize.
		if ((holder.shopCampaignBadge = (ImageView) view.findViewById(R.id.shopCampaignBadge)) != null) {
			if(GlobalState.isTablet(activity)){
				holder.shopCampaignBadge.getLayoutParams().width = (int)(0.8*shopBadgeSize);
				holder.shopCampaignBadge.getLayoutParams().height = (int)(0.8*shopBadgeSize);
			} else{
				holder.shopCampaignBadge.getLayoutParams().width = shopBadgeSize;
				holder.shopCampaignBadge.getLayoutParams().height = shopBadgeSize;
			}
		}

		holder.rowContainer.getLayoutParams().width = cellWidth;
		holder.rowContainer.getLayoutParams().height = cellHeight;
		holder.rowContainer.setPadding(0, 0, 0, bottomPadding);
		holder.ribbonView.getLayoutParams().width = ribbonSize;
		holder.ribbonView.getLayoutParams().height = ribbonSize;
		holder.thumbnailLayout.getLayoutParams().width = thumbnailWidth;
		holder.thumbnailLayout.getLayoutParams().height = thumbnailHeight;
		((RelativeLayout.LayoutParams) holder.thumbnailLayout.getLayoutParams()).setMargins(0, thumbnailTopMargin, 0, 0);
		holder.spinner.getLayoutParams().width = spinnerWidth;
		holder.spinner.getLayoutParams().height = spinnerHeight;
		holder.titleText.getLayoutParams().height = titleHeight;
		holder.titleText.setPadding(textLeftPadding, 0, 0, 0);
		holder.titleText.setTypeface(titleTypeface);
		holder.titleText.setTextSize(titleHeight * titleScale);
		holder.authorText.getLayoutParams().height = authorHeight;
		holder.authorText.setPadding(textLeftPadding, 0, 0, 0);
		holder.authorText.setTypeface(bodyTypeface);
		holder.authorText.setTextSize(authorHeight * textScale);

		RelativeLayout.LayoutParams ratingBarParam = (RelativeLayout.LayoutParams) holder.ratingBar.getLayoutParams();
		ratingBarParam.width = 5 * ratingBarSize;
		ratingBarParam.height = ratingBarSize;
		ratingBarParam.setMargins(ratingBarLeftMargin, ratingBarTopMargin, 0, 0);
		holder.ratingBar.setLayoutParams(ratingBarParam);
		holder.ratingCountText.getLayoutParams().height = ratingHeight;
		holder.ratingCountText.setTypeface(bodyTypeface);
		holder.ratingCountText.setTextSize(ratingHeight * textScale);
		RelativeLayout.LayoutParams priceButtonParam = (RelativeLayout.LayoutParams) holder.priceButton.getLayoutParams();
		priceButtonParam.width = priceButtonWidth;
		priceButtonParam.height = priceButtonHeight;
		priceButtonParam.setMargins(priceButtonSideMargin, 0, priceButtonSideMargin, 0);
		holder.priceButton.setLayoutParams(priceButtonParam);
		holder.priceButton.setTypeface(bodyTypeface);
		holder.priceButton.setTextSize(priceButtonHeight * textScale);
		holder.priceButton.setEllipsize(TextUtils.TruncateAt.END);
		holder.priceButton.setSingleLine(true);
		holder.savedText.setTypeface(bodyTypeface);
		// The left side is always zero, so savedText is sized only when ratingHeight times
		// textScale is zero or less; with positive values it is hidden.
		if (displayScale * 0 * textScale >= ratingHeight * textScale) {
			holder.savedText.setTextSize(displayScale * 0 * textScale);
		} else {
			holder.savedText.setVisibility(View.GONE);
		}

		if (view.findViewById(R.id.rowBgContainer) != null) {
			view.findViewById(R.id.rowBgContainer).setBackgroundDrawable(new ColorDrawable(-1));
		}

		holder.titleText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.authorText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.ratingCountText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.savedText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		view.setTag(holder);
		view.setContentDescription(holder.layoutType);
		return holder;
	}

	/**
	 * Inflates the same layout as book cells but tagged as a series, with a larger thumbnail and a
	 * price text size from priceTextScale.
	 */
	public final StoreCellHolder createSeriesCell(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.storefeaturebookcellgridlayout, parent, false);
		StoreCellHolder holder = new StoreCellHolder(view);
		holder.layoutType = "SeriesCellLayout";
		holder.rowContainer = (RelativeLayout) view.findViewById(R.id.rowBgContainer);
		holder.ribbonView = (ImageView) view.findViewById(R.id.ribbon);
		holder.thumbnailLayout = (RelativeLayout) view.findViewById(R.id.thumbnailLayout);
		holder.thumbnailImage = (ImageView) view.findViewById(com.dorvoza.R.id.icon);
		holder.spinner = (ProgressBar) view.findViewById(R.id.spinner);
		holder.titleText = (TextView) view.findViewById(R.id.textViewBookName);
		holder.authorText = (TextView) view.findViewById(R.id.textViewAuthor);
		holder.ratingBar = (ImageView) view.findViewById(R.id.ratingBarImageView);
		holder.ratingCountText = (TextView) view.findViewById(R.id.ratingCountTextView);
		holder.savedText = (TextView) view.findViewById(R.id.textViewYouSave);
		holder.priceButton = (Button) view.findViewById(R.id.textViewPrice);

		holder.rowContainer.getLayoutParams().width = cellWidth;
		holder.rowContainer.getLayoutParams().height = cellHeight;
		holder.rowContainer.setPadding(0, 0, 0, bottomPadding);
		holder.ribbonView.getLayoutParams().width = ribbonSize;
		holder.ribbonView.getLayoutParams().height = ribbonSize;
		// Writes the shared thumbnail fields before sizing, so later book cells created by this
		// adapter also get the series thumbnail size.
		thumbnailWidth = (int) GlobalState.dpToPx(displayScale * 400, activity);
		thumbnailHeight = (int) GlobalState.dpToPx(displayScale * 464, activity);
		holder.thumbnailLayout.getLayoutParams().width = thumbnailWidth;
		holder.thumbnailLayout.getLayoutParams().height = thumbnailHeight;
		((RelativeLayout.LayoutParams) holder.thumbnailLayout.getLayoutParams()).setMargins(0, thumbnailTopMargin, 0, 0);
		holder.spinner.getLayoutParams().width = spinnerWidth;
		holder.spinner.getLayoutParams().height = spinnerHeight;
		holder.titleText.getLayoutParams().height = titleHeight;
		holder.titleText.setPadding(textLeftPadding, 0, 0, 0);
		holder.titleText.setTypeface(titleTypeface);
		holder.titleText.setTextSize(titleHeight * titleScale);
		holder.authorText.getLayoutParams().height = authorHeight;
		holder.authorText.setPadding(textLeftPadding, 0, 0, 0);
		holder.authorText.setTypeface(bodyTypeface);
		holder.authorText.setTextSize(authorHeight * textScale);

		RelativeLayout.LayoutParams ratingBarParam = (RelativeLayout.LayoutParams) holder.ratingBar.getLayoutParams();
		ratingBarParam.width = 5 * ratingBarSize;
		ratingBarParam.height = ratingBarSize;
		ratingBarParam.setMargins(ratingBarLeftMargin, ratingBarTopMargin, 0, 0);
		holder.ratingBar.setLayoutParams(ratingBarParam);
		holder.ratingCountText.getLayoutParams().height = ratingHeight;
		holder.ratingCountText.setTypeface(bodyTypeface);
		holder.ratingCountText.setTextSize(ratingHeight * textScale);
		RelativeLayout.LayoutParams priceButtonParam = (RelativeLayout.LayoutParams) holder.priceButton.getLayoutParams();
		priceButtonParam.width = priceButtonWidth;
		priceButtonParam.height = priceButtonHeight;
		priceButtonParam.setMargins(priceButtonSideMargin, 0, priceButtonSideMargin, 0);
		holder.priceButton.setLayoutParams(priceButtonParam);
		holder.priceButton.setTypeface(bodyTypeface);
		holder.priceButton.setTextSize(priceTextScale * 24);
		holder.priceButton.setEllipsize(TextUtils.TruncateAt.END);
		holder.priceButton.setSingleLine(true);
		holder.savedText.setTypeface(bodyTypeface);
		if (displayScale * 0 * textScale >= ratingHeight * textScale) {
			holder.savedText.setTextSize(displayScale * 0 * textScale);
		} else {
			holder.savedText.setVisibility(View.GONE);
		}

		if (view.findViewById(R.id.rowBgContainer) != null) {
			view.findViewById(R.id.rowBgContainer).setBackgroundDrawable(new ColorDrawable(-1));
		}

		holder.titleText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.authorText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.ratingCountText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.savedText.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		holder.boundFontColor = fontColor;
		view.setTag(holder);
		view.setContentDescription(holder.layoutType);
		return holder;
	}

	/**
	 * View holder kept in each cell's tag. It caches the child views and records what is bound, so
	 * getView can reuse views and image callbacks can detect rebinding.
	 */
	public class StoreCellHolder {

		/**
		 * One of "BookCellRowLayout", "SeriesCellLayout" or "ArticleCellLayout", compared by
		 * getView to decide reuse and recoloring.
		 */
		public String layoutType;
		public ImageView ribbonView;
		public RelativeLayout rowContainer;
		public RelativeLayout thumbnailLayout;
		public ImageView thumbnailImage;
		public ProgressBar spinner;
		public TextView titleText;
		public TextView authorText;
		public ImageView ratingBar;
		public TextView ratingCountText;
		public TextView chapterCountText;
		public TextView isEndText;
		public ImageView viewCountIcon;
		public TextView viewCountText;
		public ImageView shopCampaignBadge;
		public TextView savedText;
		public Button priceButton;

		/**
		 * Last fontColor applied; null until the first coloring.
		 */
		public Integer boundFontColor;
		/**
		 * False only after bindLoadingCell hid the details; bindBookCell sets it back to true.
		 */
		public boolean contentVisible;
		/**
		 * ID of the item last bound, used by the download callbacks to ignore results for items no
		 * longer shown.
		 */
		public int boundBookId;
		/**
		 * Guid of the article last bound, compared by the article download callback.
		 */
		public String articleGuid;
		public final View itemView;

		/**
		 * Starts visible, unbound and uncolored, so the first bind and getView do their full
		 * setup.
		 */
		public StoreCellHolder(View itemView) {
			this.boundFontColor = null;
			this.contentVisible = true;
			this.boundBookId = -1;
			this.articleGuid = "";
			this.itemView = itemView;
		}

		/**
		 * Returns the root view that getView hands back for a newly created holder.
		 */
		public static View getItemView(StoreCellHolder cellHolder) {
			return cellHolder.itemView;
		}
	}
}
