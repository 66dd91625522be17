/*
 * Renders each cart entry as a list row with its name, formatted buying price, a status line and a
 * cover thumbnail loaded from a local file or a remote URL. The row's delete button asks the
 * hosting cart activity to remove the entry. getView reuses rows through a ViewHolder kept in the
 * row tag. Because loads finish asynchronously, it records the bound book id in the holder so that
 * a late callback for a recycled row is dropped. Removal casts the activity to MyCartActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroto.meb.R;
import com.belroto.meb.cart.MyCartActivity;
import com.belroto.meb.imageLoader.ImageRequestBuilder;
import com.belroto.meb.view.ThemeBindingHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartListAdapter extends ArrayAdapter<Book2> {

    /**
     * Both scales are recomputed from display density on every getView call; on tablets an extra
     * factor of 0.8 is applied.
     */
    public float widthScale = 1.0f;
    public float scale = 1.0f;

	public final Activity activity;
	public final ArrayList<Book2> items;
    public final ArrayList<Integer> ownedBookIds;


    /**
     * Caches a row's views. boundBookId holds the id of the book whose thumbnail load was last
     * started for this row, and the load callback checks it.
     */
    public static class ViewHolder {
        public ImageView coverImage;
        public LinearLayout deleteButton;
        public TextView nameView;
        public TextView priceView;
        public ProgressBar spinner;
        public LinearLayout bgContainer;
        public View lineLayout;
        public TextView detailView;
        public TextView buyingDescription;
        public int boundBookId;
    }

	/**
	 * The same list goes to the superclass and is kept in items, so both read the same entries.
	 * ownedBookIds may be null; getView checks for that.
	 */
	public CartListAdapter(Activity activity, ArrayList<Book2> item, ArrayList<Integer> ownedBookIds) {
		super(activity,R.layout.mycartrowlayout, item);
		this.activity = activity;
		this.items = item;
        this.ownedBookIds = ownedBookIds;

        Typeface.createFromAsset(activity.getAssets(), LayoutConstants.regularFontPath);

	}

    private void removeItem(int index, View view) {

        // Positions are captured when a row is bound, so after earlier removals an index may point
        // past the end; such calls are ignored.
        if(!items.isEmpty() && index <items.size()) {
            Book2 item = items.get(index);
            String.valueOf(items.get(index).getBookId());
            ((MyCartActivity)activity).removeBookFromCart(item.getBookId(), item.getSubsPackageId());
        }
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        boolean isTablet = GlobalState.isTablet(activity);

        // Example: on a tablet, scale = scaledDp(1) × dpToPx(1) × 0.8.
        float tabletScale = isTablet ? 0.8f : 1.0f;
		View rowView = null;
		ViewHolder viewHolder;

        widthScale = GlobalState.dpToPx(1, activity);
        scale = LayoutConstants.scaledDp(1, activity) * widthScale * tabletScale;

        LayoutConstants.applyDensity(isTablet ? 1 : 1, activity);
        LayoutConstants.applyTextScale(isTablet ? 1 : 1, activity);

		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Inflated without attaching (false), since the list itself adds the returned row to
			// the parent.
			rowView = inflater.inflate(R.layout.mycartrowlayout, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) rowView.findViewById(R.id.textViewBookName);
            if (AppConfig.isNewsEnabled) {
                int color = activity.getResources().getColor(R.color.legacy_app_theme_main_text_color);
                viewHolder.nameView.setTextColor(color);
            }

            viewHolder.priceView = (TextView) rowView.findViewById(R.id.TextViewCoverPrice);

                    TextView usualPriceView = (TextView) rowView.findViewById(R.id.textViewPrice);

            viewHolder.buyingDescription = (TextView) rowView.findViewById(R.id.textBuyingDescription);

			viewHolder.coverImage = (ImageView) rowView.findViewById(com.dorvoza.R.id.icon);
			viewHolder.coverImage.setBackgroundDrawable(null);
            viewHolder.spinner = (ProgressBar) rowView.findViewById(R.id.spinner);
            viewHolder.deleteButton = (LinearLayout) rowView.findViewById(R.id.deleteButton);
            viewHolder.bgContainer = (LinearLayout) rowView.findViewById(R.id.bgContainer);
			
			// Storing the holder as the tag lets a recycled row recover it in the else branch
			// without further lookups.
			rowView.setTag(viewHolder);
			
		} else {
			
			rowView = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}

        View lineLayout = rowView.findViewById(R.id.lineLayout);
        viewHolder.lineLayout = lineLayout;

        if(lineLayout != null) {
            // Hides the divider on the last row only. Example: with 3 items, position 2 has no
            // line under it.
            if(position == items.size() - 1 ) {
                lineLayout.setVisibility(View.GONE);
            }
            else {
                lineLayout.setVisibility(View.VISIBLE);
            }

        }

        if(viewHolder.bgContainer == null) {
            GlobalState.logWithTag("Check","\t\trowBgContainer == null");
        }



			Book2 item = items.get(position);
			viewHolder.nameView.setText(GlobalState.normalizeSpaces(item.getBookName()));

            double buyingPrice = item.getBuyingPrice();
            item.getPriceCover();
            // Pattern "#,###.00" groups thousands and always shows two decimals: 1234.5 becomes
            // "1,234.50", and 0.5 becomes ".50".
            DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
            viewHolder.priceView.setText(activity.getString(R.string.price_book_cart, decimalFormat.format(buyingPrice)));

            // Status line order: a bundle of more than one book shows its book count; otherwise a
            // positive subscription package id shows that package's issue count; otherwise the
            // line is hidden. The red notes below may overwrite this text.
            if(item.getPackageBookIdList().size() > 1) {

                int size = item.getPackageBookIdList().size();
                String description = "หนังสือรวมชุด ("+ size  + " เล่ม)";
                viewHolder.buyingDescription.setText(description);
                viewHolder.buyingDescription.setVisibility(View.VISIBLE);
                viewHolder.buyingDescription.setTextColor(ThemeBindingHelper.linkColor());

            }
            else  if(item.getSubsPackageId() > 0) {

                MagazinePurchaseOption subsPackageInfo = new MagazinePurchaseOption();

                // The last matching package wins. If none matches, the fresh instance stays, and
                // the text is set only when issueCount is above 0.
                for(MagazinePurchaseOption subsPackage : item.getSubsPackageArray()) {
                    if(subsPackage.packageId == item.getSubsPackageId()) {
                        subsPackageInfo = subsPackage;
                    }
                }

                if(subsPackageInfo.issueCount >0) {
                int size = subsPackageInfo.issueCount;
                String description = "สมัครสมาชิก " + size +  " ฉบับ";
                viewHolder.buyingDescription.setText(description);

                viewHolder.buyingDescription.setVisibility(View.VISIBLE);
                viewHolder.buyingDescription.setTextColor(ThemeBindingHelper.linkColor());

                }

            }
            else {
                viewHolder.buyingDescription.setVisibility(View.GONE);
            }


            // Scans every cart entry. If any bundle lists this book's id, a red note naming that
            // bundle replaces the status text; with several such bundles, the last one wins.
            for(Book2 book : items) {
                if ( book.getPackageBookIdList().contains((Integer) item.getBookId())) {
                    String description = "* มีแล้วในหนังสือรวมชุด " + book.getBookName();
                    viewHolder.buyingDescription.setText(description);
                    viewHolder.buyingDescription.setVisibility(View.VISIBLE);
                    viewHolder.buyingDescription.setTextColor(0xFFFF0000);
                }
            }

            // Runs last, so the owned-book note takes precedence over every earlier status text.
            if(ownedBookIds != null && ownedBookIds.size() > 0 ) {

                if(ownedBookIds.contains((Integer) item.getBookId())) {

                    String description = "* มีหนังสือชื่อเดียวกันนี้อยู่แล้ว";
                    viewHolder.buyingDescription.setText(description);
                    viewHolder.buyingDescription.setVisibility(View.VISIBLE);
                    viewHolder.buyingDescription.setTextColor(0xFFFF0000);
                }

            }


        viewHolder.detailView = (TextView) rowView.findViewById(R.id.TextViewBookDetail);

        // Bundle rows show a fixed drawable and start no image load.
        if(item instanceof BundleItem) {

            Drawable buffetDrawable = DisplayUtils.getDrawable(R.mipmap.buffet_cover);
            viewHolder.coverImage.setImageDrawable(buffetDrawable);
            viewHolder.spinner.setVisibility(View.INVISIBLE);
        }
        else {

        // The local thumbnail path is storeThumbnailDir + storage path + "/" + thumbnail file
        // name. If that file exists, it is loaded through a file: URL.
        String bookThumbFilePath = AppConfig.storeThumbnailDir + BookStorage.getStoragePath(getContext()) + "/"
                + item.getThumbnailFileName();

        String url = null;
            boolean isBookThumbExist = (new File(bookThumbFilePath)).exists();
            if (isBookThumbExist) {
                url = "file:" + bookThumbFilePath;
                viewHolder.spinner.setVisibility(View.INVISIBLE);
                viewHolder.coverImage.setVisibility(View.VISIBLE);
            } else {
                String imageUrl = item.getThumbnailPath();
                if (imageUrl != null) {

                    String fileName = Uri.parse(imageUrl).getLastPathSegment();
                    // When the URL's last segment has no dot, the storage path and ".gif" are
                    // appended. Example: ".../thumb" becomes ".../thumb" + storage path + ".gif".
                    if (! fileName.contains(".")) {
                        imageUrl = item.getThumbnailPath() + BookStorage.getStoragePath(getContext()) + ".gif";
                    }
                    url = imageUrl;

                }
                viewHolder.coverImage.setVisibility(View.INVISIBLE);
                viewHolder.spinner.setVisibility(View.VISIBLE);
            }



            // The target size is 72×80 dp, or 117×130 dp on tablets, converted to pixels.
            int width = (int) (GlobalState.dpToPx(72, activity));
            int height = (int) (GlobalState.dpToPx(80, activity));

        if(GlobalState.isTablet(activity)) {
                width = (int) (GlobalState.dpToPx(117, activity));
                height = (int) (GlobalState.dpToPx(130, activity));
        }

        // Whichever branch ran above, the cover starts hidden behind the spinner until the load
        // callback reveals it.
        viewHolder.coverImage.setVisibility(View.INVISIBLE);
        viewHolder.spinner.setVisibility(View.VISIBLE);
        if (url != null) {
            // Set before the load starts, so isSafeToAssignImage can compare against the book this
            // row shows now.
            viewHolder.boundBookId = item.getBookId();
            ImageRequestBuilder builder = ImageLoader.with(getContext()).from(url);
            builder.setCacheType(ImageLoader.ImageCacheTypes.STORE_THUMBNAIL_CACHE);
            builder.setSignatureFromInt(item.getBookId());
            builder.setFileExtension(BookStorage.getStoragePath(getContext()));
            builder.setVariant(item.getThumbnailEdition());
            builder.override(width, height);
            builder.fitCenter();
            final ViewHolder viewHolderInAdapter = viewHolder;
            builder.load(viewHolder.coverImage, new ImageCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable drawable, String url) {
                        // Reveals the cover only if the row still shows this book; otherwise the
                        // recycled row's state is left alone.
                        if (isSafeToAssignImage()) {
                            viewHolderInAdapter.spinner.setVisibility(View.INVISIBLE);
                            viewHolderInAdapter.coverImage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean isSafeToAssignImage() {
                        // The row may have been recycled for another book meanwhile
                        return viewHolderInAdapter.boundBookId == item.getBookId();
                    }

                    // A failure changes nothing, so the spinner stays visible.
                    @Override
                    public void onFailure(Exception e, String url) {
                    }

                });


        }
        }

        // A new listener is attached on every bind and captures the current position, so a
        // recycled row removes the entry it now shows.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position, v);
            }
        });

		return rowView;
	}

}
