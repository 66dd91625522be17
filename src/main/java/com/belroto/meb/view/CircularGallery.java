/*
 * Shows a horizontal strip of image files whose adapter can report Integer.MAX_VALUE items and
 * wrap each position back onto the path array, so scrolling seems endless. initiateAdapter must
 * run before the gallery shows anything and before getGalleyWidth or getRes is used. It stores the
 * paths, computes the scale factors that the adapter's getView reads from the outer instance,
 * builds the inner adapter and picks a start selection. The adapter sizes each image from its
 * file's aspect ratio and keeps a running estimate of the strip's total width.
 */
package com.belroto.meb.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;

import unnamed.GlobalState;
import unnamed.LayoutConstants;

public class CircularGallery extends Gallery{

	public String[] res;
	public Context context;
	public ImageAdapterCircleGallery adapter;
	public static final int IMAGE_WIDTH_L = 120;
	public static final int IMAGE_HEIGHT_L = 140;
	public static final int IMAGE_WIDTH_XL = 120;
	public static final int IMAGE_HEIGHT_XL = 140;
	public static final int IMAGE_WIDTH = 80;
	public static final int IMAGE_HEIGHT = 96;
	public static final int CONTAINER_HEIGHT_L = 160;
	public static final int CONTAINER_HEIGHT_XL = 160;
	public static final int CONTAINER_HEIGHT_M = 116;
	
	/**
	 * These factors stay 1.0 until initiateAdapter derives them; getView multiplies each item's
	 * layout size by sizeScaleFactor.
	 */
	public float dpScaleFactor = 1.0f;
	public float sizeScaleFactor = 1.0f;
	public float buttonTextSizeScaleFactor = 1.0f;
	public float textSizeScaleFactor = 1.0f;
	/**
	 * Set by initiateAdapter; the adapter receives the same flag and keeps its own copy, which is
	 * the one getCount reads.
	 */
	private boolean enableCircular = true;
	
	/**
	 * Multiplies by 160 and then divides by the display density with integer math, so at 320 dpi
	 * an input of 100 gives 50. getContext() must be an Activity or the cast throws.
	 */
	public int scaleDpi(int dp) {
    	Activity activity = (Activity) getContext();
    	DisplayMetrics metric = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
    	int result = dp * 160 / metric.densityDpi;		
		return result;
	}

	public CircularGallery(Context context, AttributeSet attrs,
			int defStyle){
		
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public CircularGallery(Context context, AttributeSet attrs, int defStyle, String[] res){
		super(context, attrs, defStyle);
		this.res = res;
		this.context = context;
	}
	
	public CircularGallery(Context context, AttributeSet attrs, String[] res){
		super(context, attrs);
		this.res = res;
		this.context = context;
	}
	
	public CircularGallery(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
	
	public CircularGallery(Context context){
		super(context);
		this.context = context;		
	}
	
	public void setResource(String[] res){
		this.res = res;
	}
	
	/**
	 * Adds 50 for each full pair of images to the adapter's width estimate: five paths give 5 / 2
	 * * 2 * 50 = 200. Both adapter and res are read unguarded, so initiateAdapter must have run.
	 */
	public int getGalleyWidth(int total_image_width) {
		return adapter.getTotalImageWidth(total_image_width) + (res.length /2 * 2 * 50);
	}
	
	public void notifyDataSetChanged(){
	       if(adapter != null)
	    	   adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's array, which can differ from the res field if setResource was called
	 * after initiateAdapter.
	 */
	public String[] getRes(){
		return adapter.getRes();
	}
	
	public class ImageAdapterCircleGallery extends BaseAdapter {
		public int mGalleryItemBackground;
        private boolean enableCircular;
        private Context mContext;
        private String[] mImagePaths;
		private CircularGallery mGallery;
		/**
		 * Unscaled width estimate in pixels. It is seeded from the path count here, recomputed by
		 * getTotalImageWidth and adjusted by getView as items are built.
		 */
		private int total_image_width = 0;
		
		public ImageAdapterCircleGallery(Context context, String[] res, CircularGallery gallery, boolean enableCircular) {
			mContext = context;
			mImagePaths = res;
			mGallery = gallery;
			this.enableCircular = enableCircular;
			
			// When GlobalState.isTablet holds, every branch gives 120 per image because the XL and
			// L widths are equal; otherwise each image counts as 80, so three paths seed 240.
			if(GlobalState.isTablet((Activity)mContext)){
				switch (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
					case Configuration.SCREENLAYOUT_SIZE_XLARGE:
						total_image_width = res.length * IMAGE_WIDTH_XL;
						break;
					case Configuration.SCREENLAYOUT_SIZE_LARGE:
						total_image_width = res.length * IMAGE_WIDTH_L;
						break;
					default:
						total_image_width = res.length * IMAGE_WIDTH_L;
						break;
				}
			}
			else{
				total_image_width = res.length * IMAGE_WIDTH;
			}
		}
		
		public int checkPosition(int position){
			return getPosition(position);
		}
		
		public int getCount() {
			// In circular mode the Gallery never reaches an end; otherwise the count is the length
			// of the gallery's res field, not of mImagePaths.
			if(enableCircular)
				return Integer.MAX_VALUE;
			else
				return res.length;
		}
		
		public int getPosition(int position){
			// Positions past the end wrap by modulo, so position 7 with 3 paths maps to 1, and
			// lower positions pass through unchanged. An empty array would make this modulo divide
			// by zero.
			if(position >= mImagePaths.length){
				position = position % mImagePaths.length;
			}
			return position;			
		}
		
		public int getTotalImageWidth(int current_width){
			if(mImagePaths != null){				
				total_image_width = 0;
				for(int j = 0; j <mImagePaths.length;j++){
					// only the image bounds are needed here
					BitmapFactory.Options o = new BitmapFactory.Options();
					o.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mImagePaths[j], o);
					int iconHeight = o.outHeight;
					int iconWidth = o.outWidth;
					if (iconHeight != 0 && iconWidth != 0) {
						// Integer division makes width / height zero only for portrait images,
						// which are scaled to IMAGE_HEIGHT: 60x120 gives 60 * 96 / 120 = 48.
						// Square, landscape and zero-sized bounds all count as IMAGE_WIDTH.
						if ((iconWidth/iconHeight) <= 0) {
							iconWidth = iconWidth * IMAGE_HEIGHT / iconHeight;
						} else {
							iconWidth = IMAGE_WIDTH;
						}
					} else {
						iconWidth = IMAGE_WIDTH;
					}
					
					total_image_width += iconWidth;
					// Stops as soon as the sum passes current_width, so the result is only known
					// to exceed the caller's width, not to cover every image. The field is
					// overwritten either way.
					if(current_width < total_image_width)
						break;
				}
			}
			
			return total_image_width;
		}
				
		public String[] getRes(){
			return mImagePaths;
		}

		public Object getItem(int position) {
			return getPosition(position);
		}
		
		public long getItemId(int position) {
			return getPosition(position);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call; convertView is not reused.
			ImageView i = new ImageView(mContext);
			int mPosition = getPosition(position);
			String imagePath = mImagePaths[mPosition];
			int iconWidth = IMAGE_WIDTH;
			int iconHeight = IMAGE_HEIGHT;
				
			File imgFile = new  File(imagePath);
				
			if(imgFile.exists()){
				i.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
				iconHeight = i.getDrawable().getIntrinsicHeight();
				iconWidth = i.getDrawable().getIntrinsicWidth();
				if (iconHeight != 0 && iconWidth != 0) {
					// Uses the same orientation rule as getTotalImageWidth, but here landscape
					// images also keep their ratio: 200x100 becomes 80 wide and 100 * 80 / 200 =
					// 40 high.
					if ((iconWidth/iconHeight) <= 0) {
						iconWidth = iconWidth * IMAGE_HEIGHT / iconHeight;
						iconHeight = IMAGE_HEIGHT;
					} else {
						iconHeight = iconHeight * IMAGE_WIDTH / iconWidth;
						iconWidth = IMAGE_WIDTH;
					}
				} else {
					iconWidth = IMAGE_WIDTH;
					iconHeight = IMAGE_HEIGHT;
				}
				
				// Replaces the default 80 this image was counted at with its real width, so the
				// running total follows what has been laid out.
				total_image_width = total_image_width - IMAGE_WIDTH + iconWidth;
				i.setLayoutParams(new Gallery.LayoutParams((int)(iconWidth * sizeScaleFactor), (int)(iconHeight * sizeScaleFactor)));
				i.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				// A path whose file does not exist yet gets a large spinner in a default-sized
				// box, and that box is returned instead of the image view.
				ProgressBar spinner = new ProgressBar(mContext,null,android.R.attr.progressBarStyleLarge);
				LinearLayout ll = new LinearLayout(mContext);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.addView(spinner);
				ll.setLayoutParams(new Gallery.LayoutParams((int)(IMAGE_WIDTH * sizeScaleFactor), (int)(IMAGE_HEIGHT * sizeScaleFactor)));
				
				LinearLayout.LayoutParams vpl = new LinearLayout.LayoutParams((int)GlobalState.dpToPx(32,mContext),(int)GlobalState.dpToPx(32,mContext));
				vpl.gravity = Gravity.CENTER;
				vpl.setMargins((int) GlobalState.dpToPx(24, mContext), 0, 0, 7);
				spinner.setLayoutParams(vpl);
				return ll;
			}
			return i;
		}

		public void setImage(ImageView imageView, Bitmap image, int width, int height) {
		}
	}
	
	public void initiateAdapter(Context context, String[] res){
		initiateAdapter(context, res, true);
	}
	
	public void initiateAdapter(Context context, String[] res, boolean enableCircular){
		this.res = res;	
		float extraSizeScale = 1.0f;
		
		if(GlobalState.isTablet((Activity)context))
			extraSizeScale = 0.8f;
		
		// The scale factors are set before setAdapter because getView reads sizeScaleFactor as
		// soon as the Gallery lays out items. When GlobalState.isTablet holds, every size shrinks
		// by a further 0.8.
		dpScaleFactor = GlobalState.dpToPx(1.0f, (Activity)context);
		sizeScaleFactor = LayoutConstants.widthScale(1.0f,(Activity)context) * dpScaleFactor * extraSizeScale;
		buttonTextSizeScaleFactor = LayoutConstants.buttonTextScale(1,(Activity)context) * sizeScaleFactor;
		textSizeScaleFactor = LayoutConstants.textScale(1,(Activity)context) * sizeScaleFactor;
		this.enableCircular = enableCircular;
		
		this.adapter = new ImageAdapterCircleGallery(context, res, this, enableCircular);
		this.setAdapter(this.adapter);
		
		// The circular start is a multiple of the count, so getPosition maps it to index 0: with 3
		// paths, 2147483647 / 3 / 2 * 3 = 1073741823. An empty array would divide by zero there.
		int startCount;
		
		if(enableCircular){
			// start near the middle so the gallery can scroll either way
			startCount = Integer.MAX_VALUE / res.length / 2 * res.length;
			
			// An existing focused child keeps its current position instead of jumping back to the
			// middle.
			if(getFocusedChild() != null){
				setSelection(this.getPositionForView(getFocusedChild()));
				GlobalState.logWarning("CircularGallery initiateAdapter getFocusedChild");
			}
			else{
				setSelection(startCount);
				GlobalState.logWarning("CircularGallery initiateAdapter middle " + startCount);
			}
		}
		else{
			// Without wrapping the count is finite, so the selection starts at the first item.
			setSelection(0);
			GlobalState.logWarning("CircularGallery initiateAdapter 0");
		}
	}

}
