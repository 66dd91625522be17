/*
 * Supplies rows for a list dialog from a list of CustomActionDialogItem, drawing each item as an
 * action row, a header row or a separator depending on its type. getView reuses the holder stored
 * in a recycled view's tag only when its ViewType matches the row's. Otherwise it inflates a new
 * row through createViewHolder, which sizes and styles it once using scale factors computed in the
 * constructor. Binding then sets the label and, for actions, picks the selected or normal text
 * color. Colors are optional overrides held as nullable fields, and each getter substitutes a
 * default when the override is null.
 */
package com.belroto.meb.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belroto.meb.R;

import java.util.ArrayList;

import unnamed.GlobalState;
import unnamed.LayoutConstants;

public class CustomActionDialogArrayAdapter<T> extends BaseAdapter {

    /**
     * Each kind carries its layout resource; UNKNOWN uses -1 and is given only to the placeholder
     * holder built when no inflater is available.
     */
    public enum ViewType {
        ACTION(R.layout.actiontextview),
        HEADER(R.layout.customdialogheader),
        SEPARATOR(R.layout.manage_book_dialog_separator),
        UNKNOWN(-1);

        public final int layoutId;

        ViewType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /**
     * Held by reference; getCount and getView read it live, and positions index straight into it.
     */
    public final ArrayList<CustomActionDialogItem<T>> resource;
    public final Activity activity;
    public final float dpScaleFactor;
    public final float tabletScaleFactor;
    public final float sizeScaleFactor;
    public final float buttonTextSizeScaleFactor;
    public final float textSizeScaleFactor;
    public final float multipleLineTextSizeScaleFactor;
    public Typeface fontType;
    public Typeface fontTypeBold;
    private Integer headerBackgroundColor = null;
    private Integer headerTextColor = null;
    private Integer actionBackgroundColor = null;
    private Integer actionTextColor = null;
    private Integer actionTextColorSelected = null;


    public CustomActionDialogArrayAdapter(
            Activity activity,
            ArrayList<CustomActionDialogItem<T>> resource
    ) {
        this.activity = activity;
        this.resource = resource;
        tabletScaleFactor = LayoutConstants.getTabletScaleFactor(activity);
        dpScaleFactor = GlobalState.dpToPx(1, activity);
        // sizeScaleFactor folds the size scale, one dp in pixels and the tablet factor into a
        // single multiplier, and the text factors multiply it again. For example, size scale 1, dp
        // 2 and tablet 1.5 give 3, so an action row is 35 × 3 = 105 px tall.
        sizeScaleFactor = LayoutConstants.getSizeScale(1, activity) * dpScaleFactor * tabletScaleFactor;
        buttonTextSizeScaleFactor = LayoutConstants.getButtonTextScale(1, activity) * sizeScaleFactor;
        textSizeScaleFactor = LayoutConstants.getTextScale(1, activity) * sizeScaleFactor;
        multipleLineTextSizeScaleFactor = LayoutConstants.getMultiLineTextScale(1, activity) * sizeScaleFactor;
        // Both typefaces load once per adapter rather than once per row.
        fontType = Typeface.createFromAsset(activity.getAssets(),
                LayoutConstants.FONT_REGULAR_PATH);
        fontTypeBold = Typeface.createFromAsset(activity.getAssets(),
                LayoutConstants.FONT_BOLD_PATH);
    }

    /**
     * Colors and sizes set here are fixed for the life of the holder; on reuse only the text and,
     * through bindActionView, the text color change.
     */
    private ViewHolder createActionViewHolder(LayoutInflater inflater, ViewGroup parentView) {
        ViewType viewType = ViewType.ACTION;
        View actionView = inflater.inflate(viewType.layoutId, parentView, false);
        ViewHolder actionViewHolder = new ViewHolder(viewType, actionView);
        actionViewHolder.actionTextView = actionView
                .findViewById(R.id.actionTextView);
        actionViewHolder.actionTextView.setTypeface(fontType);
        actionViewHolder.actionTextView.setTextColor(getActionTextColor());
        actionViewHolder.actionTextView.setBackgroundColor(getActionBackgroundColor());
        actionViewHolder.actionTextView.setTextSize(26 * textSizeScaleFactor);
        actionViewHolder.actionTextView.getLayoutParams().height = (int) (35 * sizeScaleFactor);
        return actionViewHolder;
    }

    private ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parentView) {
        ViewType viewType = ViewType.HEADER;
        View headerView = inflater.inflate(viewType.layoutId, parentView, false);
        ViewHolder headerViewHolder = new ViewHolder(viewType, headerView);
        headerViewHolder.actionTextView = headerView
                .findViewById(R.id.actionTextView);
        headerViewHolder.actionTextView.setTypeface(fontType);
        headerViewHolder.actionTextView.setTextColor(getHeaderTextColor());
        headerViewHolder.actionTextView.setBackgroundColor(getHeaderBackgroundColor());
        headerViewHolder.actionTextView.setTextSize(30 * textSizeScaleFactor);
        headerViewHolder.actionTextView
                .getLayoutParams().height = (int) (40 * sizeScaleFactor);
        // Only the left padding scales; the other three sides stay at 5 raw pixels.
        headerViewHolder.actionTextView
                .setPadding((int) (10 * sizeScaleFactor), 5, 5, 5);
        headerViewHolder.actionTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        return headerViewHolder;
    }

    private ViewHolder createSeparatorViewHolder(LayoutInflater inflater, ViewGroup parentView) {
        ViewType viewType = ViewType.SEPARATOR;
        View separatorView = inflater.inflate(viewType.layoutId, parentView, false);
        ViewHolder separatorViewHolder = new ViewHolder(viewType, separatorView);
        // Horizontal padding is 15% of the value from getScreenMinDp on each side, so a value of
        // 400 gives 60 on the left and 60 on the right; the separator line itself is one dp tall.
        float width = GlobalState.getScreenMinDp(activity);
        int padding = (int) (10 * sizeScaleFactor);
        separatorView.setPadding((int) (0.15 * width), padding, (int) (0.15 * width), padding);
        separatorView.findViewById(R.id.separator)
                .getLayoutParams()
                .height = (int) (1 * dpScaleFactor);
        return separatorViewHolder;
    }

    private ViewHolder createViewHolder(ViewType viewType, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater, a bare View is returned as an UNKNOWN holder. getView binds nothing to
        // it and, since its type never matches a real row, replaces it when the view is recycled.
        if (inflater == null) {
            return new ViewHolder(ViewType.UNKNOWN, new View(activity));
        }
        switch (viewType) {
            case ACTION:
                return createActionViewHolder(inflater, parentView);
            case HEADER:
                return createHeaderViewHolder(inflater, parentView);
            case SEPARATOR:
                return createSeparatorViewHolder(inflater, parentView);
            // getViewType never yields UNKNOWN, so this default covers values it cannot reach and
            // falls back to an action row.
            default:
                return createActionViewHolder(inflater, parentView);
        }
    }

    private Integer getActionBackgroundColor() {
        return actionBackgroundColor == null ? Color.WHITE : actionBackgroundColor;
    }

    private Integer getActionTextColor() {
        return actionTextColor == null ? Color.BLACK : actionTextColor;
    }

    /**
     * The default selected color comes from a color resource and is read each time it is needed.
     */
    private Integer getActionTextColorSelected() {
        return actionTextColorSelected == null ?
                ContextCompat.getColor(activity,
                        R.color.button_no_bg_text_color_default) :
                actionTextColorSelected;
    }

    /**
     * Header colors are applied only when a header holder is created, so setting them after header
     * rows exist leaves those rows unchanged until new ones are inflated.
     */
    private int getHeaderBackgroundColor() {
        if (headerBackgroundColor == null) {
            return ContextCompat.getColor(activity,
                    R.color.legacy_app_theme_main_color);
        }
        return headerBackgroundColor;
    }

    private int getHeaderTextColor() {
        if (headerTextColor == null) {
            return Color.WHITE;
        }
        return headerTextColor;
    }

    /**
     * The text color is set on every bind so a recycled row that was selected does not keep the
     * selected color.
     */
    public void bindActionView(ViewHolder viewHolder, CustomActionDialogItem<T> actionItem) {
        if (viewHolder.actionTextView != null) {
            viewHolder.actionTextView.setText(actionItem.getLabel());
            int actionTextColor = actionItem.isSelected() ?
                    getActionTextColorSelected() :
                    getActionTextColor();
            viewHolder.actionTextView.setTextColor(actionTextColor);
        }
    }

    public void bindHeaderView(ViewHolder viewHolder, CustomActionDialogItem<T> actionItem) {
        if (viewHolder.actionTextView != null) {
            viewHolder.actionTextView.setText(actionItem.getLabel());
        }
    }

    @Override
    public int getCount() {
        return resource.size();
    }

    @Override
    public CustomActionDialogItem getItem(int position) {
        return resource.get(position);
    }

    /**
     * The id is the row kind's layout resource id, so all rows of one kind share an id and it does
     * not identify an item.
     */
    @Override
    public long getItemId(int position) {
        ViewType viewType = getViewType(position);
        return viewType.layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            // A convertView without a tag yields null and forces a new holder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViewType viewType = getViewType(position);
        if (viewHolder == null || viewHolder.viewType != viewType) {
            viewHolder = createViewHolder(viewType, parentView);
            viewHolder.rootView.setTag(viewHolder);
        }
        // Separators fall through the switch with nothing to bind.
        if (resource != null) {
            switch (viewHolder.viewType) {
                case ACTION:
                    bindActionView(viewHolder, resource.get(position));
                    break;
                case HEADER:
                    bindHeaderView(viewHolder, resource.get(position));
                    break;
            }
        }
        return viewHolder.rootView;
    }

    /**
     * Any item type other than SEPARATOR or HEADER is shown as an action row.
     */
    public ViewType getViewType(int position) {
        switch (resource.get(position).getType()) {
            case SEPARATOR:
                return ViewType.SEPARATOR;
            case HEADER:
                return ViewType.HEADER;
            default:
                return ViewType.ACTION;
        }
    }

    public void setActionBackgroundColor(Integer actionBackgroundColor) {
        this.actionBackgroundColor = actionBackgroundColor;
    }

    public void setActionTextColor(Integer actionTextColor) {
        this.actionTextColor = actionTextColor;
    }

    public void setActionTextColorSelected(Integer actionTextColorSelected) {
        this.actionTextColorSelected = actionTextColorSelected;
    }

    public void setHeaderBackgroundColor(Integer headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the string is not a format it
     * recognizes, such as "#RRGGBB" or "#AARRGGBB".
     */
    public void setHeaderBackgroundColorCode(String headerBackgroundColorCode) {
        setHeaderBackgroundColor(Color.parseColor(headerBackgroundColorCode));
    }

    /**
     * The resource id is resolved to a color value right away against activity.
     */
    public void setHeaderBackgroundColorResId(int headerBackgroundColorResId) {
        setHeaderBackgroundColor(ContextCompat.getColor(activity, headerBackgroundColorResId));
    }

    public void setHeaderTextColor(Integer headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public void setHeaderTextColorCode(String headerTextColorCode) {
        setHeaderTextColor(Color.parseColor(headerTextColorCode));
    }

    public void setHeaderTextColorResId(int headerTextColorResId) {
        setHeaderTextColor(ContextCompat.getColor(activity, headerTextColorResId));
    }

    /**
     * Stored in the root view's tag; viewType decides whether getView can reuse it, and
     * actionTextView stays null for separators.
     */
    public static class ViewHolder {
        public final ViewType viewType;
        public final View rootView;
        public TextView actionTextView;

        public ViewHolder(ViewType viewType, View rootView) {
            this.viewType = viewType;
            this.rootView = rootView;
        }
    }
}
