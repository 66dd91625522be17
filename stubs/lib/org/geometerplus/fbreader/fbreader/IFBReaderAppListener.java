// Stand-in for FBReader (not served; a text renderer):
// what the reader reports back to the screen that shows it.
package org.geometerplus.fbreader.fbreader;

import android.graphics.Rect;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.text.view.ZLTextImageRegionSoul;
import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;

public interface IFBReaderAppListener {
    void onOpenBookCompleted(int errCode);

    void updatePageNumber();

    void prepareChangeChapter(ZLViewEnums.PageIndex index);

    /** Told when the reader turns back one page within the chapter; a screen may ignore it. */
    default void onTurningBack() {
    }

    void pageChangeHideButtonGroup();

    void toggleMenuButton();

    void onHyperLinkPressed(ZLTextHyperlink hyperlink);

    void onImagePressed(ZLTextImageRegionSoul soul);

    void onImageScaleBegin(ZLAndroidImageData imageData, Rect rect, float touchY, float y);

    void onImageScale(float scale, float x, float y);

    void onImageScaleEnd();

    /** Redraws the page in full (an e-ink screen after page turns). */
    void refreshPage();

    void handleCachedCharStorageException();

    void showLoadingSpinner();

    void hideLoadingSpinner();
}
