/*
 * Data-binding base for a shortcut-selection dialog that keeps two frame layouts, a content frame
 * and an overlay frame. It holds a listener and a view model in public fields, which nothing here
 * assigns.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog.SelectShortcutDialogViewModel;

public abstract class SelectShortcutDialogBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;

    public final FrameLayout overlayFrame;

    public ShortcutDialogListener presenter;

    public SelectShortcutDialogViewModel viewModel;

    public SelectShortcutDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentFrame, FrameLayout overlayFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.overlayFrame = overlayFrame;
    }

}
