/*
 * A RecyclerView that creates its own horizontal LinearLayoutManager, spacing decoration and inner
 * adapter in the constructor, so callers only feed it values through the setters. The fields
 * itemSpace, itemWidth, itemHeight and imagePaths are state that the decoration and the adapter
 * read on every pass. Each setter writes one field and then asks for the matching refresh: fresh
 * decorations for spacing, or a full rebind for sizes and paths. Every bound item with a path asks
 * ImageLoader for its image.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ImageLoader;

/**
 * A horizontal strip of images, one per path, each item of the given size with the given space
 * between items. An empty path leaves its item blank.
 */
public class HorizontalImageRecyclerView extends RecyclerView {

    /** Told of touches on the strip's items (the related books' navigation adds one). */
    public interface OnItemClickListener extends RecyclerView.OnItemTouchListener {
    }

    /**
     * Gap in pixels after each item; with the default of 0 the items touch.
     */
    private int itemSpace;
    /**
     * Applied to every item at bind time, together with itemHeight.
     */
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private String[] imagePaths = new String[0];

    public HorizontalImageRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set once here; replacing the layout manager from outside changes the strip's direction.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Only the right side gets space, so the last item also has a gap after it: 3
                // items with a space of 8 take 24 pixels of gaps.
                outRect.right = itemSpace;
            }
        });
        setAdapter(new ImageAdapter());
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // This makes RecyclerView ask the decoration for offsets again and lay the list out anew,
        // without rebinding the data.
        invalidateItemDecorations();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // The width is read only in onBindViewHolder, so existing rows need a full rebind to take
        // it.
        getAdapter().notifyDataSetChanged();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        getAdapter().notifyDataSetChanged();
    }

    public void setImagePaths(String[] imagePaths) {
        this.imagePaths = imagePaths;
        getAdapter().notifyDataSetChanged();
    }

    private class ImageAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(image) {};
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            // Params are set on every bind rather than at creation, so a later size change also
            // reaches recycled views.
            image.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
            String path = imagePaths[position];
            if (path == null || path.isEmpty()) {
                // Clearing the drawable stops a recycled view from showing the image of its
                // previous position.
                image.setImageDrawable(null);
            } else {
                ImageLoader.with(image.getContext()).load(path).loadInto(image);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the array, and rows bind by the same index.
            return imagePaths.length;
        }
    }
}
