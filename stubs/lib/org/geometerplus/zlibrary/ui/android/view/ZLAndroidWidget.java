// Stand-in for FBReader (not served; a text renderer): the view that shows the current page. It
// draws the page's paragraphs as plain lines and turns pages through the reader.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

import java.util.List;

/**
 * Each paragraph of the current page is drawn as one unwrapped line, 1.5 text sizes below the
 * last, until the view height is used up. startAnimatedScrolling turns the page at once through
 * the reader and ignores its direction and speed, unlike FBReader, which animates the turn.
 */
public class ZLAndroidWidget extends View implements ZLViewWidget {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZLAndroidWidget(Context context) {
        this(context, null);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32f);
    }

    private FBReaderApp app() {
        ZLApplication app = ZLApplication.Instance();
        return app instanceof FBReaderApp ? (FBReaderApp) app : null;
    }

    @Override
    public void reset() {
        invalidate();
    }

    @Override
    public void repaint() {
        invalidate();
    }

    @Override
    public void startAnimatedScrolling(ZLViewEnums.PageIndex pageIndex, ZLViewEnums.Direction direction, int speed) {
        FBReaderApp app = app();
        if (app != null) app.turnPage(pageIndex);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        FBReaderApp app = app();
        if (app == null) return;
        ZLTextView view = app.getTextView();
        ZLTextWordCursor start = view.getStartCursor();
        if (start == null) return;
        List<String> paragraphs = view.getParagraphs();
        float y = paint.getTextSize() * 1.5f;
        for (int i = start.getParagraphIndex(); i < paragraphs.size() && y < getHeight(); i++) {
            canvas.drawText(paragraphs.get(i), 16f, y, paint);
            y += paint.getTextSize() * 1.5f;
        }
    }
}
