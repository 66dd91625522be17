/*
 * Declares the settings header layout's views: the profile image box, display name and username
 * with their titles, a hint, an edit icon and an included divider. It also declares the header
 * item and presenter that a generated subclass binds. The constructor stores the views once
 * ViewDataBinding has taken the component, root and observed-field count. Both setters are
 * abstract.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.setting.ISettingHeaderPresenter;

/**
 * Data binding base of SettingHeaderBinding: its views and variables.
 */
public abstract class SettingHeaderBindingBase extends ViewDataBinding {
    public final TextView displayNameHint;
    public final TextView displayNameView;
    public final TextView displayNameTitleTextview;
    public final ImageView editImageView;
    public final RelativeLayout profileImageLayout;
    /**
     * This is the binding of an included layout, not a plain view, so its own views are reached
     * through it.
     */
    public final ItemDividerBinding divider;
    public final TextView userNameView;
    public final TextView usernameTitleTextView;
    /**
     * The constructor doesn't assign these, so they stay null until a subclass sets them.
     */
    public UserHeaderAdapterItem mHeaderItem;
    public ISettingHeaderPresenter mPresenter;

    public SettingHeaderBindingBase(Object bindingComponent, View root, int localFieldCount, TextView displayNameHint, TextView displayNameView, TextView displayNameTitleTextview, ImageView editImageView, RelativeLayout profileImageLayout, ItemDividerBinding divider, TextView userNameView, TextView usernameTitleTextView) {
        super(bindingComponent, root, localFieldCount);
        this.displayNameHint = displayNameHint;
        this.displayNameView = displayNameView;
        this.displayNameTitleTextview = displayNameTitleTextview;
        this.editImageView = editImageView;
        this.profileImageLayout = profileImageLayout;
        this.divider = divider;
        this.userNameView = userNameView;
        this.usernameTitleTextView = usernameTitleTextView;
    }

    public abstract void setPresenter(ISettingHeaderPresenter presenter);

    public abstract void setHeaderItem(UserHeaderAdapterItem headerItem);
}
