/*
 * Holds a ColorShortcutItem and its IColorItemListener as public variables for the colour picker
 * row, with no view fields; the concrete binding implements the two abstract setters.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.shortcut.settingshortcut.selectcolordialog.IColorItemListener;

/**
 * Data binding base of ColorPickerItemBinding: its views and variables.
 */
public abstract class BaseColorPickerItemBinding extends ViewDataBinding {
    public ColorShortcutItem colorItem;
    public IColorItemListener listener;

    public BaseColorPickerItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setListener(IColorItemListener listener);

    public abstract void setColorItem(ColorShortcutItem colorItem);
}
