/*
 * Draws a button whose background and text colors change with the checked, selected, disabled and
 * pressed states. init reads colors and sizes from the RoundRectButton styleable attributes, then
 * calls setBackgroundColor and setTextColors, which rebuild a StateListDrawable of rounded,
 * bordered rectangles and a ColorStateList from the fields. The fields hold the current color set;
 * each public setter that rebuilds writes its inputs into them and draws from all of them, so
 * radius, padding and border width only show up at the next rebuild.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.belroto.meb.R;

import unnamed.DimensionUtils;

public class RoundRectButton extends androidx.appcompat.widget.AppCompatButton {
    /**
     * These defaults stay in force only when the button is built without attributes; then every
     * state is black, and radius 2, padding 2 and border 1 are raw pixels, not dp.
     */
    private int bgColor = Color.BLACK;
    private int pressed_bgColor = Color.BLACK;
    private int disable_bgColor = Color.BLACK;
    private int border_color = Color.BLACK;
    private int disable_border_color = Color.BLACK;
    private int selected_bgColor = Color.BLACK;
    private int selected_textColor = Color.BLACK;
    private int pressed_textColor = Color.BLACK;
    private int disable_textColor = Color.BLACK;
    private int selected_borderColor = Color.BLACK;
    private float radius = 2;
    private int button_padding = 2;
    private int border_width = 1;

    public RoundRectButton(Context context) {
        super(context);
        init(null);
    }

    public RoundRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundRectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        final int originColor;
        // Drawing is enabled and font padding and all-caps text are turned off; from Lollipop on,
        // clearing the state list animator removes the default press elevation animation of
        // buttons.
        setWillNotDraw(false);
        setIncludeFontPadding(false);
        setAllCaps(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
        }
        ColorStateList textColorStateList = getTextColors();
        // The default text color is captured before setTextColors replaces the list, so it stays
        // the normal-state color and is the fallback for the text-color attributes.
        originColor = textColorStateList.getDefaultColor();

        if (attrs != null) {
            Context ctx = this.getContext();
            TypedArray ta = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRectButton, 0, 0);
            try {
                // Fallbacks: the pressed, disabled and selected backgrounds and both border colors
                // default to the normal background, the text colors default to the original text
                // color, and the selected border defaults to the selected text color. Radius,
                // padding and border width default to 2, 5 and 1 dp converted to pixels.
                bgColor = ta.getColor(0, 0);
                pressed_bgColor = ta.getColor(8, bgColor);
                disable_bgColor = ta.getColor(5, bgColor);
                border_color = ta.getColor(1, bgColor);
                disable_border_color = ta.getColor(6, bgColor);
                selected_bgColor = ta.getColor(10, bgColor);
                pressed_textColor = ta.getColor(9, originColor);
                disable_textColor = ta.getColor(7, originColor);
                selected_textColor = ta.getColor(12, originColor);
                selected_borderColor = ta.getColor(11, selected_textColor);
                radius = ta.getDimension(4, DimensionUtils.dpToPx(2, getContext()));
                button_padding = (int) ta.getDimension(3, DimensionUtils.dpToPx(5, getContext()));
                border_width = (int) ta.getDimension(2, DimensionUtils.dpToPx(1, getContext()));
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                ta.recycle();
            }
        }

        this.setBackgroundColor(bgColor, pressed_bgColor, disable_bgColor, selected_bgColor);
        this.setTextColors(originColor, pressed_textColor, disable_textColor, selected_textColor);
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBorder_color() {
        return border_color;
    }

    public int getBorder_width() {
        return border_width;
    }

    public int getButton_padding() {
        return button_padding;
    }

    public int getDisable_bgColor() {
        return disable_bgColor;
    }

    public int getDisable_border_color() {
        return disable_border_color;
    }

    public int getDisable_textColor() {
        return disable_textColor;
    }

    public int getPressed_bgColor() {
        return pressed_bgColor;
    }

    public int getPressed_textColor() {
        return pressed_textColor;
    }

    public float getRadius() {
        return radius;
    }

    public int getSelected_bgColor() {
        return selected_bgColor;
    }

    public int getSelected_borderColor() {
        return selected_borderColor;
    }

    public int getSelected_textColor() {
        return selected_textColor;
    }

    /**
     * Uses the normal color for the selected state too.
     */
    public void setBackgroundColor(int bgColorInput, int pressedBgColor, int disableBgColor) {
        this.setBackgroundColor(bgColorInput, pressedBgColor, disableBgColor, bgColorInput);
    }

    /**
     * The disabled border is set to the same color, then the background is rebuilt so the new
     * border shows.
     */
    public void setBorderColor(int borderColor) {
        border_color = borderColor;
        disable_border_color = border_color;
        this.setBackgroundColor(bgColor, pressed_bgColor, disable_bgColor, selected_bgColor);
    }

    /**
     * Only stores the width; it takes effect when a later call rebuilds the background.
     */
    public void setBorderWidth(int borderWidth) {
        border_width = borderWidth;
    }

    public void setSelectedColor(int selectedBgColor, int selectedBorderColor, int selectedTextColor) {
        selected_bgColor = selectedBgColor;
        selected_borderColor = selectedBorderColor;
        selected_textColor = selectedTextColor;
        this.setBackgroundColor(bgColor, pressed_bgColor, disable_bgColor, selected_bgColor);
        // Keeps the current default text color so only the state colors change.
        this.setTextColors(this.getTextColors().getDefaultColor(), pressed_textColor, disable_textColor, selected_textColor);
    }

    public void setTextColors(int defaultTextColor, int pressedTextColor, int disableTextColor, int selectedTextColor) {
        pressed_textColor = pressedTextColor;
        disable_textColor = disableTextColor;
        selected_textColor = selectedTextColor;
        // ColorStateList picks the first row whose states match, so checked and selected beat
        // disabled, disabled beats pressed, and the empty row must stay last as the catch-all.
        // Example: a selected, disabled button shows the selected text color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed},  // pressed
                new int[]{}
        };
        int[] colors = new int[]{
                selectedTextColor,
                selectedTextColor,
                disableTextColor,
                pressedTextColor,
                defaultTextColor
        };
        ColorStateList textColorList = new ColorStateList(states, colors);
        setTextColor(textColorList);
    }

    public void setBackgroundColor(int normalColor, int pressedColor, int disabledColor, int selectedColor) {
        bgColor = normalColor;
        pressed_bgColor = pressedColor;
        disable_bgColor = disabledColor;
        selected_bgColor = selectedColor;
        GradientDrawable normalShape = new GradientDrawable();
        normalShape.setShape(GradientDrawable.RECTANGLE);
        normalShape.setCornerRadius(radius);
        // Normal and pressed shapes share border_color; the disabled and selected shapes use their
        // own border colors.
        normalShape.setStroke(border_width, border_color);
        normalShape.setColor(normalColor);

        GradientDrawable pressedShape = new GradientDrawable();
        pressedShape.setShape(GradientDrawable.RECTANGLE);
        pressedShape.setCornerRadius(radius);
        pressedShape.setStroke(border_width, border_color);
        pressedShape.setColor(pressedColor);

        GradientDrawable disabledShape = new GradientDrawable();
        disabledShape.setShape(GradientDrawable.RECTANGLE);
        disabledShape.setCornerRadius(radius);
        disabledShape.setStroke(border_width, disable_border_color);
        disabledShape.setColor(disabledColor);

        GradientDrawable selectedShape = new GradientDrawable();
        selectedShape.setShape(GradientDrawable.RECTANGLE);
        selectedShape.setCornerRadius(radius);
        selectedShape.setStroke(border_width, selected_borderColor);
        selectedShape.setColor(selectedColor);
        float paddingVal = DimensionUtils.dpToPx(0, this.getContext());

        // As with the text colors, the first matching state wins, so the order of addState calls
        // sets priority and the empty state is the fallback. Each shape is inset by button_padding
        // at top and bottom only, so the visible background is shorter than the view by twice that
        // value.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, new InsetDrawable(selectedShape, 0, button_padding, 0, button_padding));
        drawable.addState(new int[]{android.R.attr.state_selected}, new InsetDrawable(selectedShape, 0, button_padding, 0, button_padding));
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new InsetDrawable(disabledShape, 0, button_padding, 0, button_padding));
        drawable.addState(new int[]{android.R.attr.state_pressed}, new InsetDrawable(pressedShape, 0, button_padding, 0, button_padding));
        drawable.addState(new int[]{}, new InsetDrawable(normalShape, 0, button_padding, 0, button_padding));
        // setBackground needs Jelly Bean; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }
}
