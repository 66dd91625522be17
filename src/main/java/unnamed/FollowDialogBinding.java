/*
 * Abstract data-binding class for a follow dialog that holds nullable series data and a nullable
 * presenter, plus non-null views for the message, the follow, unfollow and cancel controls, and
 * the title and description. The constructor forwards the binding arguments to ViewDataBinding and
 * stores six of the views in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.serie.IDialogFollowPresenter;

public abstract
class FollowDialogBinding extends ViewDataBinding {
    // variables
    @Nullable
    public BookInfoViewModel seriesData;
    /**
     * Nullable and not final, so it is assigned after construction and may still be null when the
     * binding is first used.
     */
    @Nullable
    public IDialogFollowPresenter presenter;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.RelativeLayout followButton;
    @NonNull
    public final android.widget.RelativeLayout unfollowButton;
    @NonNull
    public final android.widget.RelativeLayout cancelButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView descriptionText;

    /**
     * The parameter order has to match the caller's argument order; most parameters are TextViews
     * or RelativeLayouts, so swapped arguments still compile but bind the wrong views.
     */
    public FollowDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView headerText
            , android.widget.TextView messageText
            , android.widget.RelativeLayout rootLayout
            , android.widget.RelativeLayout followButton
            , android.widget.RelativeLayout unfollowButton
            , android.widget.RelativeLayout cancelButton
            , android.widget.TextView titleText
            , android.widget.TextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.followButton = followButton;
        this.unfollowButton = unfollowButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
