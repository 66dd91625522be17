/*
 * A full-screen activity that pages through images named in the colon-separated "filenames" extra,
 * each prefixed with the "imageSrcPath" extra. When "is_struct" is set, each path is resolved
 * through StructMeb. The current index is restored from GlobalState.cachedState on creation, and
 * every change is written back to it together with an updated flag, while the counter text and
 * progress bar show the position. ImageAdapter decodes each image scaled to fit the screen and
 * keeps the results behind soft references. ExtendedGallery turns each fling into a single D-pad
 * step.
 */
package com.belroto.meb.reader.pdf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroto.meb.R;

import java.io.File;
import java.lang.ref.SoftReference;

import unnamed.BitmapDecoder;
import unnamed.GlobalState;
import unnamed.StructMeb;

public class ImageGalleryActivity extends Activity {
    public ProgressBar progressBar;
    public TextView counterText;
    public int currentIndex = 0;
    public Gallery gallery;
    public LinearLayout holder;
    public ImageAdapter adapter;
    /**
     * Until the first touch, this pins the selection to the restored index.
     */
    public boolean selectionGuard = true;
    public boolean isStruct = false;

    public void setCurrentIndex(int newIndex){
        GlobalState.logInfoTagged("Check", "image gallery setCurrentIndex " + newIndex);
        currentIndex = newIndex;
        // The counter is 1-based, so index 0 of 5 shows "1/5", and the progress value is the raw
        // index.
        counterText.setText((currentIndex+1)+"/"+gallery.getCount());
        progressBar.setProgress(currentIndex);

        GlobalState.cachedState.setImageGalleryIndex(currentIndex);
        GlobalState.cachedState.setImageGalleryUpdated(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.imagegallerylayout);

        gallery = new ExtendedGallery(this);

        holder = (LinearLayout) findViewById(R.id.imageGalleryHolder);

        counterText = (TextView) findViewById(R.id.imageGalleryTextView);
        progressBar = (ProgressBar) findViewById(R.id.imageGalleryProgressBar);
        if(GlobalState.isTablet(this))
        {
            counterText.setTextSize(30f);
        }
        else
        {
            counterText.setTextSize(16f);
        }
        holder.addView(gallery);

        String imageFiles = getIntent().getStringExtra("filenames");

        String imageSrcPath = getIntent().getStringExtra("imageSrcPath");
        isStruct = getIntent().getBooleanExtra("is_struct", false);
        GlobalState.logInfoTagged("Check", "ImageGalleryActivity filenames " + imageFiles + "imageSrcPath = " + imageSrcPath);
        // Java's split drops trailing empty strings, and an empty extra still yields one entry.
        adapter = new ImageAdapter(this, imageFiles.split(":"), imageSrcPath);
        gallery.setAdapter(adapter);
        gallery.setHorizontalFadingEdgeEnabled(false);

        currentIndex = GlobalState.cachedState.getImageGalleryIndex();
        // A stored index past the end is clamped to the last image.
        if(currentIndex > (gallery.getCount() - 1)) {
            currentIndex = (gallery.getCount() - 1);
        }
        // The maximum is count minus 1, so the bar is full on the last image.
        progressBar.setMax((gallery.getCount() - 1));

        GlobalState.logDebugTagged("Check", "onCreate setCurrentIndex cur_position "  + currentIndex);
        setCurrentIndex(currentIndex);

        gallery.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch releases the guard. Returning false lets the gallery still
                // handle the touch itself.
                selectionGuard = false;
                return false;
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While guarded, any selection other than currentIndex is reset. For example, a
                // report of position 0 while currentIndex is 3 restores position 3.
                if(selectionGuard)
                {
                    if(position != currentIndex)
                    {
                        gallery.setSelection(currentIndex);
                        ImageGalleryActivity.this.setCurrentIndex(currentIndex);
                        return;
                    }
                }
                // After the guard is released, only a real change of position updates and persists
                // the index.
                if(currentIndex != position)
                {
                    GlobalState.logInfoTagged("Check", "imageGallery change position to " + position);
                    setCurrentIndex(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        super.onCreate(savedInstanceState);
    }

        public class ImageAdapter extends BaseAdapter {
        public Activity activity;
        public String[] imagePaths;
        public ImageHolder holder;
        public ImageView currentView;

        /**
         * There is one slot per image path. A slot is null until its image is first decoded, and
         * the reference can be cleared again under memory pressure.
         */
        public SoftReference<Bitmap> bitmapCache[];
        public String imageSrcPath;

        public ImageAdapter(Activity activity, String[] imagePaths, String srcPath) {
            this.activity = activity;
            this.imagePaths = imagePaths;
            bitmapCache = new SoftReference[imagePaths.length];
            this.imageSrcPath = srcPath;
            GlobalState.logInfoTagged("Check", "GalleryImageAdapter imageSrcArr.len " + imagePaths.length);
        }

        public int getCount() {
            return imagePaths.length;
        }

        /**
         * No item objects or ids are exposed, because the gallery only needs the count and the
         * views.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                holder = new ImageHolder();
                currentView = new ImageView(activity);
                holder.imageView = currentView;
                currentView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }

            // The prefix and the name are joined with no separator added.
            String path = imageSrcPath + imagePaths[position];
            if(isStruct) {
                path = StructMeb.resolveStructPath(path);
            }
            File f = new File(path);
            if(f.exists()) {
                int height;
                int width;
                boolean dec = true;
                BitmapFactory.Options o = new BitmapFactory.Options();
                // This first pass reads only the image dimensions, without allocating pixels.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), o);
                height = o.outHeight;
                width = o.outWidth;
                int screenh = getWindowManager().getDefaultDisplay().getHeight();
                int screenw = getWindowManager().getDefaultDisplay().getWidth();
                if(height != 0 && screenh != 0 && width != 0)
                {
                    // The image is fitted inside the screen while keeping its aspect ratio. For
                    // example, a 2000x1000 image on a 1080x1920 screen is wider in ratio, so the
                    // height becomes 1000*1080/2000 = 540 and the size is 1080x540. If any
                    // dimension is 0, the full screen size is kept.
                    if((float)width / (float)height > (float)screenw / (float)screenh)
                    {
                        screenh = (int) (height * screenw / (float) width);
                    }
                    else
                    {
                        screenw = (int) (width * screenh / (float) height);
                    }
                }

                // Decoding runs only when there is no cached reference or the reference has been
                // cleared, so revisiting an image reuses its bitmap.
                if(bitmapCache[position] == null || bitmapCache[position].get() == null)
                {
                    GlobalState.logTimingTagged("Check", (bitmapCache[position] != null ? false : dec) + ".... imageGallery getview bitmap decoding on " + position + " cur_pos is " + currentIndex);
                    bitmapCache[position] = new SoftReference(BitmapDecoder.decodeScaledBitmap(f.getAbsolutePath(), screenw, screenh));
                }
                else
                {
                    GlobalState.logTimingTagged("Check", ".... imageGallery getview bitmap already decoded on " + position + " cur_pos is " + currentIndex);
                }
                if(bitmapCache[position] != null)
                {
                    if(bitmapCache[position].get() == null)
                    {
                        GlobalState.logWithTag("Check", ".... imageGallery getview set null bitmap on " + position + " cur_pos is " + currentIndex);
                    }
                    // If decoding returned nothing, the view is given a null bitmap, which the log
                    // above reports.
                    holder.imageView.setImageBitmap(bitmapCache[position].get());
                }
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The computed fitted size becomes the item's gallery size, so narrow or short
                // images are not stretched.
                holder.imageView.setLayoutParams(new Gallery.LayoutParams(screenw, screenh));
            }
            else
                GlobalState.logDebug("ImageGallery File not found " + path + " isStruct = " + isStruct);
            return currentView;
        }
    }

    public class ExtendedGallery extends Gallery {
        public ExtendedGallery(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * This is true when the finger moved right, which maps to a left D-pad step.
         */
        private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
            return e2.getX() > e1.getX();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int keyCode;
            if (isScrollingLeft(e1, e2)) {
                GlobalState.logDebugTagged("Check", "imagegallery onFling KEYCODE_DPAD_LEFT");
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
                GlobalState.logDebugTagged("Check", "imagegallery onFling KEYCODE_DPAD_RIGHT");
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            // Going through onKeyDown moves the selection by exactly one item per fling.
            onKeyDown(keyCode, null);
            return true;
        }

        public ExtendedGallery(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Only this constructor, which onCreate uses, applies the styling: no dimming of
         * neighbouring images, 50 px spacing, a black background and filling the parent.
         */
        public ExtendedGallery(Context context) {
            super(context);
            setUnselectedAlpha(1f);
            setSpacing(50);

            setBackgroundColor(Color.BLACK);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        }


    }

    /**
     * This is stored as each image view's tag, so a recycled view gives back its ImageView.
     */
    public class ImageHolder {
        public ImageView imageView;
    }

}
