/*
 * Shows subscription purchase options as single-TextView rows. Each label is built from the
 * option's Baht or point price, its discount against the full price and its issue count. The label
 * is in Thai when GlobalState.getDeviceType() is 0 and in English otherwise. Each row is then
 * sized from screen scale factors and colored from the app theme. The context given to the
 * constructors must be an Activity, since it is cast and then used for inflating views, reading
 * resources and checking for a tablet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belroto.meb.R;

import java.text.DecimalFormat;

public class SubsPackageAdapter extends ArrayAdapter<MagazinePurchaseOption> {
    public Activity activity;
    public MagazinePurchaseOption[] items;
    public Typeface typeface;
    /**
     * The three scale fields are recomputed on every getView call; the defaults of 1 hold only
     * before the first row is drawn.
     */
    public float contentScale = 1;
    public float rowScale = 1;
    public float textScale = 1;

    /**
     * When true, rows show priceT1C with a point label instead of priceBaht with a Baht label and
     * a discount.
     */
    public boolean usePoints = false;

    public SubsPackageAdapter(Context context, MagazinePurchaseOption[] resource) {
        this(context, resource, false);
        typeface = Typeface.createFromAsset(context.getAssets(), LayoutConstants.ROBOTO_FONT_PATH);
        // The bold face is loaded but not used.
        Typeface.createFromAsset(context.getAssets(), LayoutConstants.ROBOTO_BOLD_FONT_PATH);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps the layout it was first inflated with; the tablet or phone layout
        // is chosen only for new rows.
        if (rowView == null) {
            if (GlobalState.isTablet(activity)) {
                rowView = inflater.inflate(R.layout.actiontextviewtablet, parent, false);
            } else
                rowView = inflater.inflate(R.layout.actiontextview, parent, false);
        }

        float scaleTablet = 1f;
        if (GlobalState.isTablet(activity)) {
            scaleTablet = 0.8f;
        }

        contentScale = GlobalState.dpToPx(1, activity);
        // rowScale is one dp in pixels times the size factor, cut to 0.8 on tablets, and textScale
        // multiplies in the medium text factor. Example: 2 × 1 × 0.8 gives 1.6, so the row height
        // below is (int)(34 × 1.6) = 54.
        rowScale = contentScale * LayoutConstants.convertSizeWithScaleFactor(1, activity) * scaleTablet;
        LayoutConstants.scaleTextLarge(1, activity);
        textScale = rowScale * LayoutConstants.scaleTextMedium(1, activity);

        TextView textview = (TextView) rowView.findViewById(R.id.actionTextView);
        MagazinePurchaseOption sub = items[position];

        // Example: priceBaht 79 against priceFull 100 gives 21; the cast truncates, so 79.5 gives
        // 20. A zero priceFull makes the double division infinite or NaN, which the cast turns
        // into Integer.MIN_VALUE or 0.
        int discountPercentage = (int) (100.0 - sub.priceBaht * 100.0 / sub.priceFull);

        // "#.00" always shows two decimals and drops a leading zero, so 79 prints as 79.00 and 0.5
        // prints as .50.
        DecimalFormat df = new DecimalFormat("#.00");
        // The label stays "free" when the chosen price is zero.
        String price = "free";

        switch (GlobalState.getDeviceType()) {
            case 0:
                if (usePoints) {
                    if (this.items[position].priceT1C != 0) {
                        price = df.format(this.items[position].priceT1C)
                                + " พอยต์";
                    }
                } else {
                    if (this.items[position].priceBaht != 0) {
                        price = df.format(this.items[position]
                                .priceBaht)
                                + " บาท"
                                + "  ประหยัด "
                                + discountPercentage + " %";
                    }
                }

                // For a single-issue option at position 0, the first option's book is checked for
                // availability before the cache, so an available book gets the already-have label
                // even if it is also cached. Other single-issue rows show the price.
                if (this.items[position].issueCount == 1) {
                    GlobalState.logWithTag(
                            "Check",
                            "position " + position + ", price "
                                    + this.items[position].priceBaht);

                    if (position == 0 && ((GlobalState.isBookAvailable(items[0].book.getBookId())))) {
                        textview.setText("คุณมีนิตยสารฉบับนี้อยู่แล้ว");
                    } else if (position == 0 && ((GlobalState.isBookCached(items[0].book.getBookId())))) {
                        textview.setText("restore this issue");
                    } else {
                        textview.setText("เฉพาะฉบับนี้: " + price);
                    }
                } else {
                    // Multi-issue options put the issue count in front of the price.
                    textview.setText(this.items[position].issueCount
                            + " ฉบับ: " + price);
                }
                break;
            // Same rules as the Thai branch, with English labels.
            default:
                if (usePoints) {
                    if (this.items[position].priceT1C != 0) {
                        price = df.format(this.items[position].priceT1C)
                                + " Point";
                    }
                } else {
                    if (this.items[position].priceBaht != 0) {
                        price = df.format(this.items[position]
                                .priceBaht)
                                + " Bht"
                                + "  save " + discountPercentage + " %";
                    }
                }

                if (this.items[position].issueCount == 1) {
                    GlobalState.logWithTag(
                            "Check",
                            "position " + position + ", price "
                                    + this.items[position].priceBaht);

                    if (position == 0 && ((GlobalState.isBookAvailable(items[0].book.getBookId())))) {
                        textview.setText("you're already have this issue");
                    } else if (position == 0 && ((GlobalState.isBookCached(items[0].book.getBookId())))) {
                        textview.setText("restore this issue");
                    } else {
                        textview.setText("Only this issue: " + price);
                    }
                } else {
                    textview.setText(this.items[position].issueCount
                            + " issues: " + price);
                }
        }

        // Theme colors are set first and then overridden when AppConfig.isNewsEnabled is true, so
        // the override must stay after them.
        textview.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_text_color));
        textview.getLayoutParams().height = (int) (34 * rowScale);
        textview.setTextSize(28 * textScale);
        textview.setTypeface(typeface);
        textview.setBackgroundColor(activity.getResources().getColor(R.color.legacy_app_theme_shelf_color));
        if (AppConfig.isNewsEnabled) {
            textview.setBackgroundColor(activity.getResources().getColor(R.color.legacy_app_theme_main_text_color));
            textview.setTextColor(activity.getResources().getColor(R.color.legacy_app_theme_main_color));
        }

        if (GlobalState.isTablet(activity)) {
            // setPadding takes pixels, so tablets get 10 raw pixels above and below at any
            // density.
            rowView.setPadding(0, 10, 0, 10);
        }
        return rowView;
    }

    public SubsPackageAdapter(Context context, MagazinePurchaseOption[] resource,boolean usePoints) {
        super(context, R.layout.epubfontrowlayout, resource);
        // items is the same array handed to super, and getView indexes it directly.
        this.items = resource;
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) context;
        this.usePoints = usePoints;
        typeface = Typeface.createFromAsset(context.getAssets(), LayoutConstants.ROBOTO_FONT_PATH);
        // The bold face is loaded but not used.
        Typeface.createFromAsset(context.getAssets(), LayoutConstants.ROBOTO_BOLD_FONT_PATH);
        GlobalState.logInfoTagged("Check", "SubscribePackageAdapter resource length " + resource.length);
    }
}
