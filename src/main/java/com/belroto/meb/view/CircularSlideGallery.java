/*
 * Shows banner images in a Gallery that reports Integer.MAX_VALUE items, wraps each position onto
 * a list of file paths, and advances the banners automatically. initiateAdapter must run first: it
 * records the owner name, parent width and banner list, installs the adapter, picks a random start
 * near the middle, and attaches touch and click listeners. Sliding runs through a Handler:
 * startSliding queues a Runnable that fakes a swipe and requeues itself every delay milliseconds
 * while isSliding is true, and a touch or stopSliding cancels it. Start calls are checked against
 * the first recorded name, and clicks look up a Banner by wrapped position and dispatch on its
 * action string.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belroto.meb.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import unnamed.Banner;
import unnamed.GlobalState;

public class CircularSlideGallery extends Gallery{

	public ArrayList<String> res;
	public Context context;
	public ImageAdapterCircleGallery imageAdapter = null;
	
	public static final int BANNER_WIDTH = 728;
	public static final int BANNER_HEIGHT = 314;		
	
	/**
	 * True while a slide run is queued. The runnable reads it to decide whether to requeue, and
	 * startSliding reads it to avoid queuing a second run.
	 */
	public boolean isSliding = false;
	
	public ArrayList<Banner> bannerList;
	public String name;
	/**
	 * Handler() binds to the looper of the thread that constructs the view, so every slide run
	 * executes on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Milliseconds between automatic slides, read each time the runnable is queued.
	 */
	private int delay = 3000;
	/**
	 * Banner width in pixels; it sets the tile size in getView and the distance of each fake
	 * swipe.
	 */
	public int parentWidth = BANNER_WIDTH; 
	private final Runnable runnable = new Runnable() {
		public void run() {
			GlobalState.logDebugTagged("Check", name + " Sliding " + CircularSlideGallery.this.hashCode());
			long downTime= SystemClock.uptimeMillis();
			long eventTime= SystemClock.uptimeMillis() ;

			// The down point is a tenth of parentWidth after GlobalState.pxToDp and the up point
			// is at x 0, which makes a leftward gesture; the y of 265 is fixed.
			MotionEvent e = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, GlobalState.pxToDp(parentWidth, context) * 0.10f, 265.0f, 0);

			long downTime1= SystemClock.uptimeMillis();
			long eventTime1= SystemClock.uptimeMillis() ;

			MotionEvent e1 = MotionEvent.obtain(downTime1, eventTime1, MotionEvent.ACTION_UP, GlobalState.pxToDp(parentWidth, context) * 0, 265.0f, 0);
			// simulate a swipe to move to the next banner
			onFling(e, e1, -1, 0);
			// The scroll distance is 0.51 of the width, just over half a banner: 371.28 px at the
			// default of 728.
			onScroll(e, e1, parentWidth * 0.51f, 0);
			onFling(e, e1, -1, 0);
			// This runnable reposts itself while sliding is active, so the banner keeps advancing.
			if(isSliding)
				handler.postDelayed(this, delay);
		}
	};
	
	/**
	 * Draws an opaque white rectangle with 20 px rounded corners on a transparent bitmap of the
	 * same size, then draws the source with SRC_IN so source pixels survive only inside that
	 * shape. The corners end up transparent and the input bitmap is left unchanged.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);

	    final int color = 0xffffffff;
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    final RectF rectF = new RectF(rect);
	    final float roundPx = 20;

	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(color);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);

	    return output;
	}
	
	public void gotoPublisherPage(String type, int id, String name) throws IOException {		
	}

	public void gotoBrowser(String url){
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		viewIntent.setData(Uri.parse(url));
	}
	
	@Override
	public void finalize() throws Throwable {
		// Cancels any queued slide run when the object is finalized.
		handler.removeCallbacks(runnable);
		GlobalState.logDebugTagged("Check", hashCode() +">>>>>>>>>>>>>>>>>>" + " Finalize Gallery");
		super.finalize();
		
	}

	public CircularSlideGallery(Context context, AttributeSet attrs,
			int defStyle, ArrayList<String> res){		
		super(context, attrs, defStyle);
		this.context = context;
		this.res = res;
		GlobalState.logDebugTagged("Check", hashCode() +">>>>>>>>>>>>>>>" + " Constructor Gallery Called.");
	}

	public CircularSlideGallery(Context context, AttributeSet attrs,
			int defStyle){		
		super(context, attrs, defStyle);
		this.context = context;
		GlobalState.logDebugTagged("Check", hashCode() +">>>>>>>>>>>>>>>" + " Constructor Gallery Called.");
	}
	
	public CircularSlideGallery(Context context, AttributeSet attrs, ArrayList<String> res){
		super(context, attrs);
		this.res = res;
		this.context = context;
		GlobalState.logDebugTagged("Check", hashCode() +">>>>>>>>>>>>>>>" + " Constructor Gallery Called.");
	}
	
	public CircularSlideGallery(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		GlobalState.logDebugTagged("Check", hashCode() +">>>>>>>>>>>>>>>" + " Constructor Gallery Called.");
	}
	
	public CircularSlideGallery(Context context){
		super(context);
		this.context = context;	
		GlobalState.logDebugTagged("Check", hashCode() +">>>>>>>>>>>>>>>" + " Constructor Gallery Called.");
	}

	/**
	 * Wraps a virtual position onto res by modulo, so position 7 with 3 paths gives 1; an empty
	 * list returns 0 instead of dividing by zero. The click listener uses this to index
	 * bannerList, so that list must be at least as long as res.
	 */
	public int getPosition(int position){
		if(res.size() == 0){
			return 0;
		}
		else if(position >= res.size()){
			position = position % res.size();
		}
		return position;
	}
				
	public class ImageAdapterCircleGallery extends BaseAdapter {
		public int mGalleryItemBackground;

		private Context mContext;
		private ArrayList<String> mImagePaths;
		
		public ImageAdapterCircleGallery(Context context, ArrayList<String> res) {
			mContext = context;
			mImagePaths = res;
			// Reads the first attribute of the HelloGallery styleable, falling back to 0 if it is
			// unset; recycle hands the TypedArray back as its contract requires.
			TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
			mGalleryItemBackground = attr.getResourceId(0, 0);
			attr.recycle();
		}
		
		/**
		 * Only swaps the fields. The Gallery redraws only after notifyDataSetChanged, which
		 * updateAdapterChanged calls.
		 */
		public void updateAdapter(Context context, ArrayList<String> res){
			mContext = context;
			mImagePaths = res;
		}
		
		public int checkPosition(int position){
			return getPosition(position);
		}
		
		public void setRes(ArrayList<String> res){
			mImagePaths = res;
		}
		
		public int getCount() {
			// The count stays at Integer.MAX_VALUE even for an empty list, which is why getView
			// has its own empty case.
			return Integer.MAX_VALUE;
		}
		
		public int getPosition(int position){
			if(mImagePaths.size() == 0){
				return 0;
			}
			else if(position >= mImagePaths.size()){
				position = position % mImagePaths.size();
			}
					
			return position;			
		}
				
		public ArrayList<String> getRes(){
			return mImagePaths;
		}

		public Object getItem(int position) {
			return getPosition(position);
		}
		
		public long getItemId(int position) {
			return getPosition(position);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);
			
			if(mImagePaths.size() == 0){
		        // The placeholder is parentWidth by parentWidth * 280 / 600. Multiplying before
		        // dividing means 728 gives 339 instead of the ratio truncating to 0.
		        Bitmap bitmap = Bitmap.createBitmap(parentWidth, parentWidth * 280/600, Bitmap.Config.ARGB_8888); // creates a MutableBitmap

				i.setImageBitmap(bitmap); 
				i.setBackgroundColor(Color.WHITE);
				return i;
			}
			
			int mPosition = getPosition(position);
			String imagePath = mImagePaths.get(mPosition);
				
			File imgFile = new  File(imagePath);
				
			// A missing file and one BitmapFactory cannot decode both fall through to the fixed
			// BANNER_WIDTH by BANNER_HEIGHT size with no image.
			Bitmap decoded = imgFile.exists() ? BitmapFactory.decodeFile(imgFile.getAbsolutePath()) : null;
			if(decoded != null){
				
				i.setImageBitmap(getRoundedCornerBitmap(decoded));
				// The image is 30 px narrower and shorter than the parent width and its 280/600
				// height: a width of 728 gives 698 by 309.
				i.setLayoutParams(new Gallery.LayoutParams(parentWidth -30, parentWidth * 280/600 -30));
			} 
			else {
				i.setLayoutParams(new Gallery.LayoutParams(BANNER_WIDTH, BANNER_HEIGHT));
			}
			
			// Each image sits inside a white RelativeLayout padded 15 px on the sides and 10 px on
			// top and bottom, and that layout is the view the Gallery receives.
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setPadding(15, 10, 15, 10);
			relativeLayout.setBackgroundColor(Color.WHITE);
			
			relativeLayout.addView(i);
			
			return relativeLayout;
		}
	}
	
	public void initiateAdapter(Context context, ArrayList<String> res, ArrayList<Banner> bannerList){
		// Reuses the current parentWidth and name fields as the width and owner name.
		initiateAdapter(context,res,bannerList, parentWidth, name);
	}
	
	public void initiateAdapter(Context context, ArrayList<String> res, ArrayList<Banner> bannerList, int parent_width, final String name){	
		GlobalState.logDebugTagged("Check" , "Init Adapter:" + res + " parentWidth:" + parent_width);
		// The first call records the owner name. Later calls cancel any queued slide and keep the
		// first name.
		if(this.name == null){
			this.name = name;
		}
		else{
			handler.removeCallbacks(runnable);
			isSliding = false;			
			GlobalState.logDebugTagged("Check", "already have name " + this.name + ":" +name);
		}
		
		this.res = res;	
		this.bannerList = bannerList;
		this.parentWidth = parent_width;
		// The adapter is built once and reused, so later calls only swap its context and list
		// before setAdapter reattaches it.
		if(imageAdapter == null){
			imageAdapter = new ImageAdapterCircleGallery(context, res);
			GlobalState.logDebugTagged("Check", "create new Adapter");
		}
		else{
			imageAdapter.updateAdapter(context, res);
			GlobalState.logDebugTagged("Check", "update Adapter");
		}
		setAdapter(imageAdapter);
		
		// 0x3FFFFFFF is about half of Integer.MAX_VALUE and is used only for an empty list.
		// Otherwise the start is the multiple of the size nearest the middle, so 4 paths give
		// 1073741820, and a random offset below the size picks the first banner shown.
		int startPos = 0x3FFFFFFF;
		
		if(res.size() != 0){
			startPos = Integer.MAX_VALUE / res.size() / 2 * res.size();
		}
		
		// A focused child keeps its current position instead of jumping to the new start.
		if(getFocusedChild() != null){
			setSelection(this.getPositionForView(getFocusedChild()));
		}
		else{
			Random rand = new Random();
			setSelection(startPos + (res.size() != 0 ? rand.nextInt(res.size()) : 0));
		}

		// pause sliding while the user touches the gallery
		this.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event to the Gallery, so dragging and clicks still
				// work while this listener pauses sliding on down and resumes it on up. The name
				// captured here is this call's argument, and it must match the first recorded name
				// for the resume to queue a run.
				if(event.getAction()== MotionEvent.ACTION_DOWN)
				{
					stopSliding(name);				
				}
				else if(event.getAction()== MotionEvent.ACTION_UP)
				{
					GlobalState.logDebugTagged("Check","continue sliding");
					startSliding(name);
				}
				
				return false;
			}
		});
		
		this.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks do nothing without banners; otherwise the virtual position wraps onto the
				// list.
				if(bannerList == null || bannerList.size()==0) return;
				
				Banner banner = bannerList.get(getPosition(position));
				GlobalState.logDebugTagged("Check","do action:" + banner.action);
				// An action string that matches no case is ignored.
				switch(banner.action){
					case "gotoappstore":
						gotoBrowser(banner.actionValue);						
						break;
					case "gotobook":
						Integer.parseInt(banner.actionValue);
						break;
					case "gotopublisher":
						try {
							gotoPublisherPage("publisher",Integer.parseInt(banner.actionValue),banner.actionExtra);
						} catch (IOException e) {
							e.printStackTrace();
						}
						break;
					case "gotocategory":
						try {
							gotoPublisherPage("category",Integer.parseInt(banner.actionValue),banner.actionExtra);
						} catch (IOException e) {
							e.printStackTrace();
						}
						break;
					case "gotowebsite":
						gotoBrowser(banner.actionValue);							
						break;
				}
				
			}
		});
	}
	
	public void stopSliding(String name){
		GlobalState.logDebugTagged("Check","someone want " + hashCode() +" to stop sliding");
		
		// Both branches cancel the queued run and clear isSliding, so any name stops the sliding;
		// a mismatched name is only logged.
		if(name.equals(this.name)){
			handler.removeCallbacks(runnable);
			isSliding = false;
		}
		else{
			handler.removeCallbacks(runnable);
			isSliding = false;
			GlobalState.logDebugTagged("Check","in stop wrong name " + this.name + ":" + name);
		}
	}
	
	/**
	 * Works like initiateAdapter but does not reset the selection or the listeners: it updates the
	 * fields and notifies the existing adapter, which leaves the views untouched if
	 * initiateAdapter never ran. It starts sliding only when the list holds exactly one path and
	 * no run is active.
	 */
	public void updateAdapterChanged(Context context, ArrayList<String> res, ArrayList<Banner> bannerList, int parent_width, final String name){
		if(this.name == null){
			this.name = name;
		}
		else{
			handler.removeCallbacks(runnable);
			isSliding = false;			
			GlobalState.logDebugTagged("Check", "already have name " + this.name + ":" +name);
		}
		
		this.res = res;	
		this.bannerList = bannerList;
		this.parentWidth = parent_width;
		
		if(imageAdapter != null){
			imageAdapter.updateAdapter(context, res);
			imageAdapter.notifyDataSetChanged();
		}
		if(res.size() == 1 && isSliding != true)
			startSliding(name);
		
	}
	
	public void startSliding(String name, int time){
		// Only the owner name may change the delay and start sliding. Any other name cancels the
		// queued run and clears isSliding.
		if(name.equals(this.name)){
			this.delay = time;
			startSliding(name);			
		}
		else{
			handler.removeCallbacks(runnable);
			isSliding = false;
			GlobalState.logDebugTagged("Check","in start wrong name " + this.name + ":" + name);
		}
	}
	
	public void startSliding(String name){
		GlobalState.logDebugTagged("Check", "someone want to see " + hashCode() + " sliding");
		
		if(name.equals(this.name)){
			// Calling removeCallbacks before postDelayed keeps at most one run queued. isSliding
			// takes the return value of postDelayed, which reports whether the run was actually
			// queued.
			if(isSliding != true){				
				handler.removeCallbacks(runnable);
				isSliding = handler.postDelayed(runnable,delay);
				GlobalState.logDebugTagged("check", "start sliding:" + isSliding);
			}
		}
		else{
			// A mismatched name only cancels the queued run.
			handler.removeCallbacks(runnable);
			GlobalState.logDebugTagged("Check","in start wrong name " + this.name + ":" + name);			
		}
		
	}
	
	/**
	 * The new delay applies from the next time the runnable is queued; a run already queued keeps
	 * its old timing.
	 */
	public void setDelay(int time){
		delay = time;
	}
	
	public int getDelay(){
		return delay;
	}
}
