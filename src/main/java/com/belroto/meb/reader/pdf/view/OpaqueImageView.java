/*
 * An image view that reports itself opaque and tints its drawing with a ColorMatrixColorFilter
 * picked by a numeric color mode: night-mode brightness and contrast, grayscale, inverted, or
 * inverted at half intensity.
 */
package com.belroto.meb.reader.pdf.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AppConfig;

public class OpaqueImageView extends AppCompatImageView {
	public OpaqueImageView(Context context) {
		super(context);
	}

	@Override
	public boolean isOpaque() {
		// Claiming opacity lets the view system treat this view as covering its whole area.
		return true;
	}

	/**
	 * Scales each colour channel around mid-grey 127.5 and shifts it by brightness times scale,
	 * leaving alpha unchanged. For contrast 30 and brightness -40, scale is 1.69 and the offset is
	 * about -155.6. A channel value of 128 then becomes about 60.7, and 255 becomes about 275,
	 * which is clamped.
	 */
	public void applyBrightnessContrast(ColorMatrix outMat, float contrast, float brightness) {
		// A contrast of -100 gives a scale of 0, which collapses every channel to 127.5 plus
		// nothing from brightness.
		float scale = (float) Math.pow((contrast + 100) / 100, 2);

		float[] normalVals = new float[]{
				scale, 0.0f, 0.0f, 0.0f, brightness * scale + 0.5f * (255.0f - scale * 255.0f),
				0.0f, scale, 0.0f, 0.0f, brightness * scale + 0.5f * (255.0f - scale * 255.0f),
				0.0f, 0.0f, scale, 0.0f, brightness * scale + 0.5f * (255.0f - scale * 255.0f),
				0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
		};
		outMat.set(normalVals);
	}
	public void setColorMode(int colorMode) {
		ColorMatrixColorFilter cf = null;
		// Use a ColorMatrixColorFilter to change the color matrix when the
		// bitmap is redrawn.
		if (colorMode == 0) {
			if (AppConfig.nightMode) {
				ColorMatrix colorMatrix = new ColorMatrix();
				applyBrightnessContrast(colorMatrix, 30.0f, -40.0f);
				cf = new ColorMatrixColorFilter(colorMatrix);
			}
		} else if (colorMode == 1) {
			// grayscale
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.set(new float[] {
							.2040f, .6870f, .0700f, 0.0f, 0.0f,
							.1990f, .6700f, .0680f, 0.0f, 0.0f,
							.1860f, .6170f, .0630f, 0.0f, 0.0f,
							0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
			cf = new ColorMatrixColorFilter(colorMatrix);
		} else if (colorMode == 2) {
			// inverted colors
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.set(new float[] {
							-1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
							0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
							0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
							0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
			cf = new ColorMatrixColorFilter(colorMatrix);
		} else if (colorMode == 3) {
			// inverted colors at half intensity
			ColorMatrix colorMatrix = new ColorMatrix();
			// Each channel becomes 128 minus half its value, so black becomes 128 and white about
			// 0.5.
			colorMatrix.set(new float[] {
							-.5f, 0.0f, 0.0f, 0.0f, 128.0f,
							0.0f, -.5f, 0.0f, 0.0f, 128.0f,
							0.0f, 0.0f, -.5f, 0.0f, 128.0f,
							0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
			cf = new ColorMatrixColorFilter(colorMatrix);
		}
		setColorFilter(cf);
	}
}
