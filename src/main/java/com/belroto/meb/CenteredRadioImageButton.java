/*
 * Radio button that draws an image centered in its bounds in place of the standard button
 * drawable. The constructor reads the image from the CompoundButton styleable and makes the normal
 * button transparent, and onDraw paints the image over the default drawing, shrunk to fit when
 * needed.
 */
package com.belroto.meb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

public class CenteredRadioImageButton extends RadioButton
{
    public Drawable image;
    public CenteredRadioImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Index 1 of the CompoundButton styleable supplies the image; if it is null, onDraw draws
        // nothing extra.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
        image = a.getDrawable(1);
        setButtonDrawable(android.R.color.transparent);
    }

    @SuppressLint("WrongCall")
    @Override
    public void onDraw(@NonNull Canvas canvas)
    {
        super.onDraw(canvas);
        if(image != null)
        {
            // Copies the button's drawable state so a stateful image shows its checked or pressed
            // look.
            image.setState(getDrawableState());
            float myScale = 1.0F;

            int buttonImageWidth  = image.getIntrinsicWidth();
            int buttonImageHeight = image.getIntrinsicHeight();
            int buttonWidth       = getWidth();
            int buttonHeight      = getHeight();

            // Scales only down, never up, and keeps the aspect ratio: a 100x50 image in an 80x80
            // button gets min(0.8, 1.6) = 0.8, so it draws 80x40 with offsets (int)(0.5) = 0 and
            // (int)(20.5) = 20.
            if (buttonWidth < buttonImageWidth || buttonHeight < buttonImageHeight)
            {
                myScale = Math.min(((float) buttonWidth) / ((float) buttonImageWidth)
                        , ((float) buttonHeight) / ((float) buttonImageHeight));
            }

            float drawWidth = buttonImageWidth * myScale;
            int offsetWidth = (int) (((float) buttonWidth - drawWidth) * 0.5F + 0.5F);
            int offsetHeight = (int) (((float)buttonHeight - buttonImageHeight * myScale) * 0.5F + 0.5F);

            int right = (int)((float)offsetWidth + drawWidth);
            int bottom = (int)((float)offsetHeight + buttonImageHeight * myScale);
            image.setBounds(offsetWidth, offsetHeight,  right, bottom);
            image.draw(canvas);
        }
    }
}
