/*
 * A page view that draws PDF page tiles through a PdfCore and can be reused for another core and
 * parent size through setRecyclingParams.
 */
package com.belroto.meb.reader.pdf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.belroto.meb.ASKActivity;

import unnamed.GlobalState;
import unnamed.PdfCore;
import unnamed.ReaderUserService;
import unnamed.CropMetrics;

public class PdfPageView extends PageView {
	public PdfCore renderListener2;

	@Override
	public void drawTile(int page, Bitmap bm, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight) {
		// Loads the current user first when the user cache is empty.
		if(getUserManager().getUserCache() == null)
			getUserManager().getCurrentUser(true, false);
		GlobalState.logDebug("PdfPageView drawPage " + sizeX + " " + sizeY + " " + patchX + " " + patchY + " " + patchWidth + " " + patchHeight +  " " + (renderListener2 == null));
		// Without a core, the bitmap is left unchanged.
		if(renderListener2 != null)
			renderListener2.renderPage(page, bm, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight, 0);
	}

	public PdfPageView(ASKActivity act, PdfCore core, Point parentSize, boolean firstPage, ReaderUserService uM) {
		super(act, parentSize, firstPage, new StructPresenter(), new CropMetrics(), null, uM);
		renderListener2 = core;
	}

	/**
	 * Rebinds a reused view to a new context, parent size and core instead of building a new view.
	 */
	public void setRecyclingParams(Context c, PdfCore core, Point parentSize) {
		super.attach(c, parentSize);
		renderListener2 = core;
	}

}
