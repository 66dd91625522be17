/*
 * Operations a reader page exposes: messages, load and empty state, layout, pause, refresh, hide,
 * media preparation and playback, recycling, release and retry. DoublePageView implements it by
 * forwarding to two pages.
 */
package com.belroto.meb.reader.pdf.view;

import unnamed.StructMeb;

public interface IPageView {
    void showMessage(String message);

    void release();
    boolean isLoaded();

    boolean isEmpty();

    void layoutPages();
    void pause();

    void refresh();

    void hide();
    void setMediaPageNumberAndDownloadMediaFile(ReaderView readerView, StructMeb struct, int pageNumber);
    boolean prepareMedia(ReaderView readerView, StructMeb struct, int pageNumber);
    void setMediaPlayed(boolean played);

    void recycle();

    void onClickTapToRetry();
}
