/*
 * Shows the signed-in user's borrow queue as a paged list and lets each entry be cancelled.
 * onResume calls requestBorrowQueue, which sends a request for a page of 80 rows tagged
 * "userSearchBorrowBookQueue:<page>". The reply reaches getASKAsyncTaskFinishedResponseString,
 * which appends QueueItem rows to queueItems, starts downloads of missing thumbnails and refreshes
 * the adapter. Scrolling to the end asks for the next page, and a row's cancel button sends
 * "userCancelBorrowQueue/<queueId>", whose reply removes the matching item. onPause empties the
 * list and resets the paging counters, so the next resume reloads from page one.
 */
package com.belroto.meb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.Book2;
import unnamed.BookPack;
import unnamed.BookStorage;
import unnamed.ApiRequestTask;
import unnamed.GlobalState;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.ThumbnailDownload;

public class MyBorrowQueueActivity extends ASKActivity implements AbsListView.OnScrollListener {

	/**
	 * Set to true when a page request is sent and back to false when its reply is handled;
	 * requestBorrowQueue checks it so the same page is not asked for twice once totalCount is
	 * known.
	 */
	public boolean loading = false;
	/**
	 * Last page number received; the next request asks for pageNo + 1.
	 */
	public int pageNo = 0;
	/**
	 * Taken from the reply's "count" field; 0 means no reply yet, which lets requestBorrowQueue
	 * send whatever loading says.
	 */
	public int totalCount = 0;
	/**
	 * Copied from onScroll so the thumbnail reply handler scans only the rows on screen.
	 */
	public int firstVisible = 0;
	public int visibleCount = 0;
	public ListView listView;
	public TextView emptyTextView;
	public BorrowQueueAdapter adapter;
	/**
	 * Keyed by book id; the reply handler reads the target file path here and moves requests whose
	 * reply reports failure into failedThumbnails.
	 */
	public TreeMap<Integer, ThumbnailDownload> pendingThumbnails = new TreeMap<Integer, ThumbnailDownload>();
	public TreeMap<Integer, ThumbnailDownload> failedThumbnails = new TreeMap<Integer, ThumbnailDownload>();
	/**
	 * Backing list shared by reference with the adapter, so adding or removing items here and then
	 * notifying the adapter changes the list view.
	 */
	public ArrayList<QueueItem> queueItems;

	/**
	 * Endpoint that both the page request and the cancel request are sent to.
	 */
	public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
	static {
		final String apiUrl1 = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
	}

	/**
	 * Cached child views of a row, stored in the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView icon;
		public ProgressBar spinner;
		public TextView titleTextView;
		public TextView authorTextView;
		public Button cancelButton;
	}

	/**
	 * A book plus the id of its queue entry, which the cancel request sends and the cancel reply
	 * is matched against.
	 */
	public class QueueItem extends Book2 {
		public QueueItem(final int _bookId, final int _queueId) {
			super(_bookId);
			queueId = _queueId;
		}
		public int queueId;
	}

	public class BorrowQueueAdapter extends ArrayAdapter<QueueItem> {
		public Context context;
		public ArrayList<QueueItem> items;

		public BorrowQueueAdapter(final Context _context, final ArrayList<QueueItem> _items) {
			super(_context, R.layout.myborrowqueuerowlayout, _items);
			context = _context;
			items = _items;
			GlobalState.logInfoTagged("Check", "BorrowQueueAdapter resource length " + items.size());
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;
			// Only a fresh row is inflated, using the tablet layout when isTablet is true; a
			// recycled row brings its holder in its tag.
			if (convertView == null) {
				if (GlobalState.isTablet(MyBorrowQueueActivity.this)) {
					convertView = inflater.inflate(R.layout.myborrowqueuerowlayouttablet, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.myborrowqueuerowlayout, parent, false);
				}
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.spinner = (ProgressBar) convertView.findViewById(R.id.spinner);
				holder.titleTextView = (TextView) convertView.findViewById(R.id.bookTitleTextView);
				holder.authorTextView = (TextView) convertView.findViewById(R.id.authorTextView);
				holder.cancelButton = (Button) convertView.findViewById(R.id.cancelButton);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			GlobalState.logInfoTagged("Check",
					"borrow row check" + "null" + (holder.authorTextView == null)
							+ (items.get(position).getAuthor() == null)
							+ (items.get(position).getPublisherName() == null)
							+ (holder.titleTextView == null)
							+ (items.get(position).getBookName() == null));
			holder.authorTextView.setText(GlobalState.normalizeSpaces(items.get(position).getAuthor())
					+ " / "
					+ GlobalState.normalizeSpaces(items.get(position).getPublisherName()));
			holder.titleTextView.setText(GlobalState.normalizeSpaces(items.get(position).getBookName()));
			// The thumbnail is looked for in the small/ folder under the book's file name; while
			// it is missing the spinner shows, and the row is redrawn when a later download posts
			// updateRunnable.
			String thumbnaiPath = AppConfig.storeThumbnailDir + "small/" + items.get(position).getThumbnailFileName();
			File file = new File(thumbnaiPath);
			if (file.exists()) {
				holder.spinner.setVisibility(View.INVISIBLE);
				holder.icon.setVisibility(View.VISIBLE);
				Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				holder.icon.setImageBitmap(myBitmap);
				final int imageHeight = holder.icon.getDrawable().getIntrinsicHeight();
				final int imageWidth = holder.icon.getDrawable().getIntrinsicWidth();

				int maxWidth = (int) GlobalState.dpToPx(90, context);
				int maxHeight = (int) GlobalState.dpToPx(100, context);

				if (GlobalState.isTablet(MyBorrowQueueActivity.this)) {
					maxWidth = (int) GlobalState.dpToPx(130, context);
					maxHeight = (int) GlobalState.dpToPx(140, context);
				}

				int width;
				int height;

				// Fits the image inside the box while keeping its aspect ratio. Example with a 90
				// x 100 px box: a 60 x 120 image has ratio 0.5 below 0.9, so height is 100 and
				// width is 60 * 100 / 120 = 50; a 200 x 100 image has ratio 2, so width is 90 and
				// height is 100 * 90 / 200 = 45.
				if ((imageHeight != 0) && ((maxHeight != 0) && (imageWidth != 0))) {
					float imageRatio = (float) imageWidth / imageHeight;
					float maxRatio = (float) maxWidth / maxHeight;
					if (imageRatio > maxRatio) {
						height = (imageHeight * maxWidth) / imageWidth;
						width = maxWidth;
					} else {
						width = (imageWidth * maxHeight) / imageHeight;
						height = maxHeight;
					}
				} else {
					// With a zero dimension the fixed sizes are used as raw pixels, without the dp
					// conversion above.
					if (GlobalState.isTablet(MyBorrowQueueActivity.this)) {
						width = 130;
						height = 140;
					} else {
						width = 90;
						height = 100;
					}
				}

				// For app code "NIP" the image box is 2 px smaller in each direction.
				if ("NIP".equals(AppConfig.appCode)) {
					holder.icon.getLayoutParams().height = height - 2;
					holder.icon.getLayoutParams().width = width - 2;
				} else {
					holder.icon.getLayoutParams().height = height;
					holder.icon.getLayoutParams().width = width;
				}
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
				holder.spinner.setVisibility(View.VISIBLE);
			}

			// The listener is set again on every bind because a recycled row may now show another
			// position.
			holder.cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					cancelBorrowQueue(items.get(position).queueId);
				}
			});
			return convertView;
		}
	}

	/**
	 * Left empty, so the call made after each thumbnail reply queues no further downloads from
	 * this screen.
	 */
	@Override
	public synchronized void checkDownloadThumbnail() {
		/* DonotImplementAnythingForThisClass. */
	}

	@Override
	public void getASKAsyncTaskFinishedResponseString(final String key, final String result) {
		GlobalState.logTimingTagged("CheckRejectedExecutionException", "getASKAsyncTaskFinishedResponseString key: '" + key
				+ "', result: '" + result + "'");

		// Reloads the user when none is set, since the page and cancel requests read the current
		// user's token.
		if (GlobalState.getCurrentUser() == null) {
			LogD("ASKActivity", "GlobalVariables.loadUserProfile");
			GlobalState.refreshUser(this);
		}
		if (null == key) {
			GlobalState.logWithTag("Check", "null key in getASKAsyncTaskFinishedResponseString");
		}
		if (null == result) {
			GlobalState.logWithTag("Check", "null result in getASKAsyncTaskFinishedResponseString");
		}
		if (key.contains("downloadThumbnailByUrl")) {
			LogD("check", "receieve response for thumbnail request" + result);
			// The key is split on "/" and its second token is taken as the book id, so
			// "downloadThumbnailByUrl/123" gives "123".
			StringTokenizer st = new StringTokenizer(key, "/");
			String tmp[] = new String[2];
			int count = 0;
			while (st.hasMoreElements()) {
				tmp[count] = st.nextToken();
				count++;
			}
			String bookId = tmp[1];
			GlobalState.logDebug("thumbnail bookId = " + bookId);
			// Only visible rows are scanned. A row with book id -5 is treated as a BookPack, and a
			// match on any of its books redraws the list and moves on to the next row; a match on
			// a plain row redraws and ends the scan.
			outer: for (int i = firstVisible; (i < (firstVisible + visibleCount)) && (i < listView.getCount()); i++) {
				Book2 book = (Book2) listView.getItemAtPosition(i);
				if (book == null) {
					continue;
				}
				if (book.getBookId() == -5) {
					for (Book2 bookIn : ((BookPack) book).getBooks()) {
						if (bookIn.getBookId() == Integer.parseInt(bookId)) {
							runOnUiThread(updateRunnable);
							continue outer;
						}
					}
				} else if (book.getBookId() == Integer.parseInt(bookId)) {
					runOnUiThread(updateRunnable);
					LogD("Check", "Handler Update");
					break;
				}
			}
			if ((result != null) && (result != "")) {
				try {
					JSONObject thumnailJsonObjRecv = new JSONObject(result);
					JSONObject jsStatusObjRecv = thumnailJsonObjRecv.getJSONObject("status");
					if (jsStatusObjRecv != null) {
						final Boolean success = (Boolean) jsStatusObjRecv.get("success");
						// Once the reply has a status, the request leaves pendingThumbnails
						// whether or not it succeeded; an unsuccessful one is kept in
						// failedThumbnails.
						final int bookIdInt = Integer.parseInt(bookId);
						final ThumbnailDownload request = pendingThumbnails.get(bookIdInt);
						if (!success) {
							failedThumbnails.put(bookIdInt, request);
						}
						pendingThumbnails.remove(bookIdInt);
						ThumbnailDownload.requestFinished();
						BookStorage.updateThumbnail(AppConfig.storeThumbnailDir + "small/", bookIdInt);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			checkDownloadThumbnail();
		} else if (key.startsWith("downloadThumbnail/")) {
			StringTokenizer st = new StringTokenizer(key, "/");
			String tmp[] = new String[2];
			int count = 0;
			while (st.hasMoreElements()) {
				tmp[count] = st.nextToken();
				count++;
			}
			String bookId = tmp[1];
			GlobalState.logDebug("thumbnail bookId = " + bookId);
			File MEBDirectory = new File(AppConfig.storeThumbnailDir + "small/");
			if (!MEBDirectory.isDirectory()) {
				boolean hasDirCreated = MEBDirectory.mkdirs();
				GlobalState.logDebug("hasDirCreated = " + hasDirCreated);
			}
			File file = null;
			if (pendingThumbnails.containsKey(Integer.parseInt(bookId))) {
				file = new File(pendingThumbnails.get(Integer.parseInt(bookId)).filePath);
			} else {
				file = new File(MEBDirectory, bookId + "_1.jpgmeb");
			}
			try {
				Writer output = new BufferedWriter(new FileWriter(file), 8192);
				output.write(result);
				GlobalState.logDebug("Report successfully saved to: " + file.getAbsolutePath());
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			BookStorage.updateThumbnail(AppConfig.storeThumbnailDir + "small/", Integer.parseInt(bookId));
		} else {
			JSONObject jsonObjRecv = null;
			JSONObject jsStatusObjRecv = null;
			// success stays false and message empty when the result is empty or fails to parse, so
			// the branches below take their error path.
			Boolean success = false;
			String message = "";
			if ((result != null) && (result != "")) {
				try {
					jsonObjRecv = new JSONObject(result);
					GlobalState.logDebug("jsonObjRecv = " + jsonObjRecv.toString());
					jsStatusObjRecv = jsonObjRecv.getJSONObject("status");
					// A null status shows the no-connection text in both the alert and the empty
					// view and returns before the superclass handler runs.
					if (jsStatusObjRecv == null) {
						message = "No internet connection. Cannot connect to server.";
						showAlertMessage(message);
						showEmptyMessage(message);
						dismissLoadingDialog();
						return;
					} else {
						message = jsStatusObjRecv.getString("message");
						success = (Boolean) jsStatusObjRecv.get("success");
						GlobalState.logDebug("success = " + success);
						GlobalState.logDebug("message = " + message);
						LogD("Check", "Default case of result" + jsonObjRecv.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (key.startsWith("userSearchBorrowBookQueue")) {
				if (success) {
					JSONArray queueList;
					try {
						JSONObject data = jsonObjRecv.getJSONObject("data");
						queueList = data.getJSONArray("queue_list");
						totalCount = data.getInt("count");
						int _pageNo;
						try {
							// The page number follows ":" in the key, so
							// "userSearchBorrowBookQueue:3" gives 3; if it cannot be parsed the
							// next page after pageNo is assumed.
							_pageNo = Integer.parseInt(key.split(":")[1]);
						} catch (Exception e) {
							GlobalState.logWithTag("Check", key + ": " + e.getStackTrace());
							_pageNo = pageNo + 1;
						}
						pageNo = _pageNo;
						if (queueItems == null) {
							queueItems = new ArrayList<QueueItem>();
						}
						for (int i = 0; i < queueList.length(); i++) {
							JSONObject bookRow = queueList.getJSONObject(i);
							GlobalState.logDebug("bookRow = " + bookRow.toString(2));
							// Missing numeric fields default to 0, thumbnail_edition to 1 and the
							// thumbnail path to null.
							final int _id = bookRow.optInt("queue_id", 0);
							final int _bookId = bookRow.optInt("book_id", 0);
							final String _bookName = bookRow.optString("book_name");
							final String _author = bookRow.optString("author");
							final int _publisherId = bookRow.optInt("user_id_publisher", 0);
							final String _publisherName = bookRow.optString("book_publisher");
							final int _categoryId = bookRow.optInt("category_id", 0);
							final String _categoryName = bookRow.optString("category_name");
							final String _fileType = bookRow.optString("file_type");
							final String _thumbnailPath = bookRow.optString("book_thumbnail_path", null);
							final int _thumbnailEdition = bookRow.optInt("thumbnail_edition", 1);
							final QueueItem book = new QueueItem(_bookId, _id);
							book.setBookId(_bookId);
							book.setBookName(_bookName);
							book.setAuthor(_author);
							book.setPublisherId(_publisherId);
							book.setPublisherName(_publisherName);
							book.setCategoryId(_categoryId);
							book.setCategoryName(_categoryName);
							book.setFileType(_fileType);
							book.setThumbnailPath(_thumbnailPath);
							book.setThumbnailEdition(_thumbnailEdition);
							
							queueItems.add(book);
							String thumbnailImageDir = AppConfig.storeThumbnailDir + "small/";
							File thumbnailFile = new File(thumbnailImageDir);
							String thumbnailFileFullPath = thumbnailImageDir + book.getThumbnailFileName();
							if (!thumbnailFile.isDirectory()) {
								boolean hasDirCreated = thumbnailFile.mkdirs();
								GlobalState.logDebug("hasDirCreated = " + hasDirCreated);
							}
							// A download starts only when the file is missing and the server gave
							// a path other than null, "null" or empty; the link is that path plus
							// the size from BookStorage plus ".gif".
							if (!book.isThumbnailFileExists(thumbnailImageDir)) {
								if (_thumbnailPath != null && !_thumbnailPath.equals("null") && !_thumbnailPath.equals("")) {
									String link = _thumbnailPath + BookStorage.getThumbnailSize(this) + ".gif";
									LogD("Check", "thumbnail not found. get from link: " + link);
									downloadBookThumbnail(_bookId, link, thumbnailFileFullPath);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showAlertMessage("Error : " + message);
				}
				// Runs on success and failure alike, so a later scroll can request again and the
				// dialog never stays open.
				loading = false;
				dismissLoadingDialog();
				updateAdapter();
			} else if (key.startsWith("userCancelBorrowQueue")) {
				// The queue id is read from "userCancelBorrowQueue/<id>"; the first item with that
				// id is removed and the list redrawn, and no match leaves the list unchanged.
				dismissLoadingDialog();
				if (success) {
					final String[] values = key.split("/");
					final int queueId = Integer.parseInt(values[1]);
					QueueItem queueItem = null;
					for (final QueueItem item : queueItems) {
						if (queueId == item.queueId) {
							queueItem = item;
							break;
						}
					}
					if (queueItem != null) {
						queueItems.remove(queueItem);
						runOnUiThread(updateRunnable);
					}
				}else{
					showAlertMessage("Error : " + message);
				}
			}
		}
		super.getASKAsyncTaskFinishedResponseString(key, result);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myborrowqueuelayout);
		listView = (ListView) findViewById(R.id.queueListView);
		listView.setOnScrollListener(this);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			listView.setCacheColorHint(0);
			listView.setScrollingCacheEnabled(false);
		}
		emptyTextView = (TextView) findViewById(R.id.storeNoBookTextView);
		registerForContextMenu(listView);
		// Binds the adapter to an empty list before the first page arrives, so updateRunnable
		// always has an adapter.
		updateAdapter();
	}

	@Override
	public void onPause() {
		GlobalState.logDebug("borrowActivity onPause");
		if (queueItems != null) {
			queueItems.clear();
		}
		firstVisible = 0;
		visibleCount = 0;
		pageNo = 0;
		totalCount = 0;
		runOnUiThread(updateRunnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		GlobalState.logDebug("borrowActivity onResume");
		GlobalState.logInfo("connectUserGetBorrowQueue onResume");
		requestBorrowQueue();
		super.onResume();
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		GlobalState.logTimingTagged("Check", "onScroll firstVisibleItem:" + firstVisibleItem + ", visibleItemCount:"
				+ visibleItemCount + ", totalItemCount" + totalItemCount + ", pageCount"
				+ totalCount);
		// More rows are requested when the last visible row reaches the end and totalCount is at
		// least 80. Example: 80 rows loaded, 12 visible from 68, so lastInScreen is 80; with
		// totalCount 150 the next page is requested, with 50 nothing is.
		final int lastInScreen = firstVisibleItem + visibleItemCount;
		boolean loadMore = (lastInScreen >= totalItemCount) && (totalCount >= 80);
		firstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
		if (loadMore && (totalItemCount > 0) && (totalItemCount < totalCount)) {
			GlobalState.logInfoTagged("CheckRejectedExecutionException", "onScroll = Loadmore totalItemCount " + totalItemCount
					+ ", default_view " + 0);
			GlobalState.logInfo("connectUserGetBorrowQueue onScroll");
			requestBorrowQueue();
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

	}

	/**
	 * Fetches the link through ImageLoader and renames the downloaded file to path; a successful
	 * rename redraws the list, while a failed rename or download is only logged.
	 */
	public void downloadBookThumbnail(final int bookId, final String link, final String path) {
		ImageLoader.with(getBaseDialogContext()).load(link).fetch(new ImageCallback<File>() {

			@Override
			public boolean isSafeToAssignImage() {
				return true;
			}

			@Override
			public void onSuccess(final File file, final String url) {
				// Creates the folder for the current thumbnail size; the target path itself is
				// built by the caller under small/.
				final String dirPath = AppConfig.storeThumbnailDir + BookStorage.getThumbnailSize(MyBorrowQueueActivity.this) + "/";
				final File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				if (file.renameTo(new File(path))) {
					runOnUiThread(updateRunnable);
				} else {
					GlobalState.logWarning("Failed to move thumbnail to: " + path);
				}
			}

			@Override
			public void onFailure(final Exception exception, final String url) {
				GlobalState.logWarning("Failed to download: " + link);
			}
		});
	}

	public void requestBorrowQueue() {
		// Sends when no count is known yet, or when no request is pending and pageNo is below
		// totalCount. Example: pageNo 1, totalCount 150, loading false asks for page 2.
		if (((totalCount <= 0) || (!loading && (pageNo < totalCount)))) {
			final int finalPageNo = pageNo + 1;
			JSONObject jsonObjSend = new JSONObject();
			try {
				jsonObjSend.put("token", GlobalState.getCurrentUser().getToken());
				jsonObjSend.put("filter_type", "all");
				jsonObjSend.put("result_per_page", 80);
				jsonObjSend.put("page_no", finalPageNo);
				GlobalState.logInfo(jsonObjSend.toString(5));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Set before the task starts and cleared in the reply handler, so scroll events in
			// between send nothing once totalCount is known.
			loading = true;
			showLoadingDialog("Connect to Server", "Loading ... Please wait", true, true);
			// The page number in the key is parsed back out of it when the reply arrives.
			ApiRequestTask task = new ApiRequestTask("userSearchBorrowBookQueue:" + finalPageNo, "Borrow",
					"userSearchBorrowBookQueue", jsonObjSend, this, false);
			task.execute(apiUrl);

		}
	}

	/**
	 * The first call creates the adapter over the shared list; later calls only post a data-change
	 * notice to the UI thread.
	 */
	public void updateAdapter() {
		if (queueItems == null) {
			queueItems = new ArrayList<MyBorrowQueueActivity.QueueItem>();
		}
		if (adapter == null) {
			adapter = new BorrowQueueAdapter(this, queueItems);
			listView.setAdapter(adapter);
		} else {
			runOnUiThread(updateRunnable);
		}
	}

	public void cancelBorrowQueue(final int queueId) {
		JSONObject jsonObjSend = new JSONObject();
		try {
			jsonObjSend.put("token", GlobalState.getCurrentUser().getToken());
			jsonObjSend.put("queue_id", queueId);
			GlobalState.logInfo(jsonObjSend.toString(5));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		showLoadingDialog("Connect to Server", "Loading ... Please wait", true, true);

		// The key carries the queue id so the reply handler knows which item to remove.
		ApiRequestTask task = new ApiRequestTask("userCancelBorrowQueue/" + queueId, "Borrow", "userCancelBorrowQueue",
				jsonObjSend, this, false);
		task.execute(apiUrl);
	}

	/**
	 * Swaps the list for the text view showing the given message.
	 */
	public void showEmptyMessage(final String message) {
		emptyTextView.setText(message);
		emptyTextView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Posted through runOnUiThread from callbacks that may run off the UI thread, so the adapter
	 * is notified on the UI thread.
	 */
	public Runnable updateRunnable = new Runnable() {

		public void run() {
			LogD("Check", "UIThread: UIUpdater notify date change.");
			adapter.notifyDataSetChanged();
		}

	};
}
