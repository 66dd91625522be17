/*
 * Shows a wide image file as a horizontal list of vertical strips, decoding each strip on demand
 * instead of loading the whole bitmap. createImage reads only the file's bounds, works out how
 * many strips of the requested size the scaled image needs, and installs an Adapter whose entries
 * serve only as a count. Adapter.getView maps a list position to a source rectangle and calls
 * decodeRegionBitmapFromResource. That method falls back to decodeSampledBitmapFromResource when
 * region decoding is unavailable or throws, and both pick a downsampling factor through
 * calculateInSampleSize. Calling createImage again with the same path only rescales the existing
 * adapter.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belroto.meb.R;

import java.io.File;
import java.io.IOException;

import unnamed.GlobalState;

public class HorizontalScrollablaImageView extends HorizontalListView
		implements ScrollableImageView {
	private Adapter adapter;
	private String filepath;
	
	public HorizontalScrollablaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public HorizontalScrollablaImageView(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Kept as the row view's tag so a recycled row reuses its ImageView; position and cacheBitmap
	 * let getView skip decoding again when the row is bound to the same strip.
	 */
	public class ViewHolder {
		public LinearLayout imageViewContainer;
		public ImageView imageView;
		public int position = -1;
		public Bitmap cacheBitmap = null;
	};

	/**
	 * Returns the downsampling factor from the ratio of the raw size in options.outWidth/outHeight
	 * to the requested size, or 1 when the image already fits both limits. Example: 2000x1000
	 * against 400x400 gives widthRatio 5 and heightRatio Math.round(2.5) = 3, so 5 with
	 * bestQuantity and 3 without.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean bestQuantity) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			/* Default: smallest inSampleSize of heightRatio & widthRatio, use bestQuantity to get biggest inSampleSize
       */
			if (bestQuantity) {
				// Bigger sample size, smaller decoded image
				inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
			} else {
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}

		}
		return inSampleSize;
	}

	/**
	 * Each item is one strip of blockWidth x blockHeight source pixels, shown at width x height on
	 * screen; the items of the backing array are never read, only their count.
	 */
	public class Adapter extends ArrayAdapter<String> {
		public int width, height;
		public int blockWidth, imageWidth;
		public String imagePath;
		public int imageHeight, blockHeight;
		public boolean isGetViewCalled = false;

		public Adapter(Context context, String[] urls, String url, int reqwidth, int reqheight) {
			super(context, R.layout.scollableimageviewlayout, urls);
			imagePath = url;
			width = reqwidth;
			height = reqheight;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			imageHeight = options.outHeight;

			imageWidth = options.outWidth;
			blockHeight = imageHeight;
			// Source width of one strip, so that a strip at full image height keeps the requested
			// aspect ratio. Example: a 2000x800 file with 400x400 requested gives blockWidth 400 *
			// 800 / 400 = 800.
			blockWidth = reqwidth * imageHeight / reqheight;

			GlobalState.logWithTag("CheckScrollableImageView", "ScrollableImageView.Adapter CONSTRUCTOR total part " + urls.length + " blockWidth " + blockWidth);
		}

		public void updateImageSize(int reqwidth, int reqheight) {

			// Scales the display width by the same factor as the height so strips keep their
			// aspect ratio; reqwidth is not used. Example: width 400 and height 400 with reqheight
			// 200 give width 200.
			width = width * reqheight / height;
			height = reqheight;
			GlobalState.logDebugTagged("CheckScrollableImageView", "update height " + height + "/" + reqheight + " isGetViewCalled " + isGetViewCalled);
			// avoid a duplicate notify once getView has run
			if (!isGetViewCalled) {
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GlobalState.logDebugTagged("Check","ScrollableImageView.Adapter getview " + position);
			
			isGetViewCalled = true;
			ViewHolder holder = null;
			LayoutInflater inflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (null == convertView) {
				convertView = inflater.inflate(R.layout.scollableimageviewlayout, parent, false);

				holder = new ViewHolder();
				holder.imageViewContainer = (LinearLayout) convertView
						.findViewById(R.id.imageViewContainer);

				holder.imageView = new ImageView(mContext);

				holder.imageViewContainer.addView(holder.imageView);

				holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			File imgFile = new File(imagePath);
			if (imgFile.exists()) {
				// get image blockWidth
				int blockW = 0;
				// The last strip may be narrower than blockWidth. In the 2000x800 example with
				// blockWidth 800, position 2 has 2000 - 1600 = 400 pixels left, so blockW is 400
				// and w = 400 * 400 / 800 = 200.
				if (imageWidth - blockWidth * position < blockWidth) {
					blockW = imageWidth - blockWidth * position;
				} else {
					blockW = blockWidth;
				}
				// calculate width
				int w = width * blockW / blockWidth;
				GlobalState.logWithTag("CheckScrollableImageView", "imageView " + position + " width " + w + " height " + height + " blockWidth " + blockW);
				holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(w, height));
				// drop the cached bitmap when the holder is reused for another position
				if (holder.position != position) {
					holder.position = position;
					Bitmap b = holder.cacheBitmap;
					holder.cacheBitmap = null;
				}

				// Decodes only when no bitmap is cached for this position, either on a fresh
				// holder or after the reset above; the region starts at position * blockWidth on
				// the top edge and spans the full image height.
				if (holder.cacheBitmap == null) {
					holder.cacheBitmap = decodeRegionBitmapFromResource(
							imgFile.getAbsolutePath(), position * blockWidth,
							0, width, height, blockW, blockHeight);
				}
        holder.imageView.setImageBitmap(holder.cacheBitmap);
				// image view bring to front
				holder.imageView.bringToFront();
			} else {
        GlobalState.logDebugTagged("CheckScrollableImageView", imagePath + " file doesn't exists");
			}
      System.gc();
			return convertView;
		}
	}

  /**
   * Load Large Bitmap at specific area
   * @return null | result bitmap (use Options.inSampleSize to decide best reqWidth, reqHeight values)
   */
	public Bitmap decodeRegionBitmapFromResource(String path, int offset_x,
			int offset_y, int reqWidth, int reqHeight, int imagewidth,
			int imageheight) {
    // BitmapRegionDecoder exists only from API level 10, so older devices decode the whole file,
    // downsampled toward twice the requested size, instead of a single strip.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
      return decodeSampledBitmapFromResource(path, reqWidth * 4/2, reqHeight * 4/2, true);
    }

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		final int height = options.outHeight;
		final int width = options.outWidth;
		// An offset past the file's edge yields null, and getView then shows no image for that
		// row.
		if (offset_x>width || offset_y>height) {
			GlobalState.logTimingTagged("Check","decodeRegionBitmapFromResource return null");
			return null;
		}
		
		
	    // Instantiate BitmapRegionDecoder
	    try {
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
	    	int right = offset_x + imagewidth;
	    	int bottom = offset_y + imageheight;
	    	// clamp the region to the image bounds
	    	if (right > width) {
	    		right = width;
	    	}
	    	if (bottom > height) {
	    		bottom = height;
	    	}
	    	
	    	BitmapFactory.Options regionoptions = new BitmapFactory.Options();
	    	// outWidth and outHeight are filled in by hand so that calculateInSampleSize sizes the
	    	// factor from the strip rather than from the whole file.
	    	regionoptions.outHeight = imageheight;
	    	regionoptions.outWidth = imagewidth;
	    	
	    	regionoptions.inSampleSize = calculateInSampleSize(regionoptions, reqWidth, reqHeight, true);
	    	options.inJustDecodeBounds = false;
        GlobalState.logDebugTagged("CheckScrollableImageView", "decodeRegionBitmapFromResource ---- File w/h: " + width + "/" + height + ", offset_x " + offset_x + ", offset_y "  + offset_y + ", left " + right + ", " + bottom);
        return decoder.decodeRegion(new Rect(offset_x, offset_y, right, bottom), regionoptions);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after the region decoder threw an IOException; falls back to a downsampled
		// decode of the whole file.
		return decodeSampledBitmapFromResource(path, reqWidth * 4/2, reqHeight * 4/2, true);
	}
	
	/**
	 * Get Bitmap base on inSampleSize value
	 */
  public Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
    // Defaults to the smaller ratio, which yields the larger of the two possible bitmaps.
    return decodeSampledBitmapFromResource(path, reqWidth, reqHeight, false);
  }

	/**
	 * Two passes: the first reads only the bounds into options, and the second decodes pixels with
	 * the sample size computed from them.
	 */
	public Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight, boolean useBestQuantity) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, useBestQuantity);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Waiting for canvas created.
	 * @return true|false
	 */
	public boolean isCreated() {
		// True after createImage has installed an adapter; it returns to false when createImage
		// finds the image needs zero strips.
		return adapter != null;
	}

	public void createImage(String path, int reqwidth, int reqheight) {
		// create a new image view if image changed.
		// on the contrary only update the image data of old imageview
		GlobalState.logInfoTagged("CheckScrollableImageView", "ScrollableImageView.createImage " + path 
				+ " " + reqwidth 
				+ "/" + reqheight);

		// Same file as the current adapter: only the display size changes, so the strip count and
		// the source rectangles stay as they are.
		if (adapter != null && filepath != null && filepath.equals(path)) {
			GlobalState.logInfoTagged("CheckScrollableImageView", "ScrollableImageView.createImage update adapter");
			adapter.updateImageSize(reqwidth, reqheight);
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			// Number of full strips is the file width scaled to reqheight, divided by reqwidth; a
			// height of 0 left by an unreadable file is replaced by reqheight to avoid dividing by
			// zero. Example: a 2000x800 file at 400x400 scales to 1000 pixels wide, giving 2 full
			// strips.
			int totalpart = options.outWidth * reqheight / (options.outHeight == 0?reqheight:options.outHeight) / reqwidth;
			// Any remainder of the scaled width adds one more strip. 1000 % 400 = 200, so the
			// example above ends with 3 strips.
			int iswholepart = options.outWidth * reqheight / (options.outHeight == 0?reqheight:options.outHeight) % reqwidth;

			if (iswholepart != 0) { 
				totalpart = totalpart + 1;
			}
			
			// No strip to show: detach the list's adapter and forget ours so that isCreated
			// reports false.
			if (totalpart == 0) {
			  // remove adapter
			  setAdapter(null);
			  adapter = null;
			  GlobalState.logDebugTagged("CheckScrollableImageView", "******** totalpart = 0");
			} else {
			  GlobalState.logDebugTagged("CheckScrollableImageView", "imageWidth " + options.outWidth + " width " + reqwidth + " totalPart " + totalpart);
			  adapter = new Adapter(mContext, new String[totalpart], path, reqwidth, reqheight);
			  setAdapter(adapter);
			  setVerticalFadingEdgeEnabled(false);
			  // filepath is recorded only alongside a live adapter, so the next call with this
			  // path takes the resize branch.
			  filepath = path;
			}
		}
		setBackgroundColor(0xFFF00);
		requestFocus();
		bringToFront();
	}

	@Override
	public synchronized void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		GlobalState.logTraceTagged("CheckScrollableImageView", "hScrollview onLayout "
				+ (right - left) + ":" + (bottom - top));
		super.onLayout(changed, left, top, right, bottom);

	}

	/**
	 * Set by both constructors; Adapter uses it to get the inflater and to create each strip's
	 * ImageView.
	 */
	public Context mContext;

	/**
	 * Re-binds the visible strips through getView; a strip whose holder still caches its bitmap
	 * for that position is not decoded again.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
