package com.belroto.meb.view.photoView;

/** Told each time a PhotoView's scale changes: the factor of that change and its focal point. */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
