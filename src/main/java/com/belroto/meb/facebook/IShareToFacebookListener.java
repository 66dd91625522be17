package com.belroto.meb.facebook;

/** A screen told when the Facebook share window is about to open. */
public interface IShareToFacebookListener {
    void onShareWindowShow();
}
