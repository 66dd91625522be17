/*
 * Binds one store book-cell layout to a BookCellItem and a presenter. The constructor takes the 21
 * mapped views, creates three click callbacks and schedules a full bind. The setters and the ten
 * observable change handlers only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock, then pushes only the affected values
 * into views. Each pass that touches an item observable re-registers it as local field 0 to 9, so
 * its later changes return through onFieldChange; the presenter never feeds a view and is read
 * only when _internalCallbackOnClick runs.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

public class BookCellItemBinding extends BookCellItemBindingBase implements OnClickListener.Listener {

    /**
     * Layout metadata passed to mapBindings; the static block leaves both null, so only the tagged
     * views end up in the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits: 0x1 title visible, 0x2 subtitle, 0x4 action visible, 0x8 quota text, 0x10
     * hidden layout visible, 0x20 action text, 0x40 max, 0x80 hidden flag, 0x100 alt visible,
     * 0x200 progress, 0x400 presenter, 0x800 item, 0x1000 full invalidate; guarded by
     * synchronized(this).
     */
    public long mDirtyFlags;
    /**
     * Root view (bindings[0]); the item's root size becomes both its start and end padding.
     */
    public final RelativeLayout mboundView0;
    /**
     * Shows the book's reward-amount string.
     */
    public final TextView mboundView11;
    /**
     * Container that is gone unless the item's action-visible observable is true.
     */
    public final RelativeLayout mboundView12;
    /**
     * Progress bar driven by the item's max and progress observables.
     */
    public final ProgressBar mboundView13;
    /**
     * Shows the item's quota text.
     */
    public final TextView mboundView14;
    /**
     * Shows the item's subtitle.
     */
    public final TextView mboundView7;
    /**
     * Source id 1, attached to mCoverView; source ids here must match the cases in
     * _internalCallbackOnClick.
     */
    public final View.OnClickListener mCallback1;
    /**
     * Source id 3, attached to mIgnoreButton.
     */
    public final View.OnClickListener mCallback3;
    /**
     * Source id 2, attached to mActionButton.
     */
    public final View.OnClickListener mCallback2;

    public BookCellItemBinding(DataBindingComponent bindingComponent, View root)
    {
        // 21 is the number of tagged views; each lands in the array at the index of its tag, which
        // the other constructor relies on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public BookCellItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // 10 is the count of observable local fields, ids 0 to 9, that updateRegistration uses in
        // executeBindings; the view order passed here must match the tag indexes.
        super(bindingComponent, root, 10
        , (ImageView)bindings[8]
        , (ImageView)bindings[4]
        , (ImageView)bindings[20]
        , (LinearLayout)bindings[6]
        , (RelativeLayout)bindings[10]
        , (ImageView)bindings[17]
        , (TextView)bindings[18]
        , (ImageView)bindings[5]
        , (LinearLayout)bindings[1]
        , (ImageView)bindings[9]
        , (ProgressBar)bindings[3]
        , (TextView)bindings[16]
        , (TextView)bindings[15]
        , (RoundRectButton)bindings[19]
        , (RelativeLayout)bindings[2]
        );
        // Marks everything dirty while fields are still being assigned; invalidateAll at the end
        // overwrites it with 0x1000.
        mDirtyFlags = -1L;
        // Clears the binding tags mapBindings read, now that each view is held in a field.
        mAudioIcon.setTag(null);
        mCoverImage.setTag(null);
        mIgnoreButton.setTag(null);
        mboundView0 = (RelativeLayout)bindings[0];
        mboundView0.setTag(null);
        mboundView11 = (TextView)bindings[11];
        mboundView11.setTag(null);
        mboundView12 = (RelativeLayout)bindings[12];
        mboundView12.setTag(null);
        mboundView13 = (ProgressBar)bindings[13];
        mboundView13.setTag(null);
        mboundView14 = (TextView)bindings[14];
        mboundView14.setTag(null);
        mboundView7 = (TextView)bindings[7];
        mboundView7.setTag(null);
        mTitleLayout.setTag(null);
        mAltLayout.setTag(null);
        mTopIconView.setTag(null);
        mTitleText.setTag(null);
        mActionIconView.setTag(null);
        mCoverView.setTag(null);
        mHiddenLayout.setTag(null);
        mThemeFilterView.setTag(null);
        mAuthorText.setTag(null);
        mBookNameText.setTag(null);
        mActionButton.setTag(null);
        mCoverFrame.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Callbacks are created before invalidateAll because the first bind attaches them to their
        // views.
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 2);
        // Runs last because the rebind it requests reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // Assigns rather than ORs: 0x1000 is contained in every apply mask, so one full pass
            // covers all bindings, including the one-time listener setup.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            // Any set bit counts, including the presenter bit that executeBindings never turns
            // into a view update.
            if(mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        if(BR.presenter == variableId)
        {
            setPresenter((IStoreBookCellPresenter)variable);
        } else
        if(BR.item == variableId)
        {
            setItem((BookCellItem)variable);
        } else
        {
            // Ids other than presenter and item are not declared by this layout and are reported
            // as unset.
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IStoreBookCellPresenter Presenter)
    {
        presenter = Presenter;
        synchronized(this)
        {
            // Bit 0x400 is outside 0x1bff and every apply mask, so a new presenter changes no
            // view; the next click simply uses it.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setItem(BookCellItem Item)
    {
        item = Item;
        synchronized(this)
        {
            // Bit 0x800 is in every mask, so a new item recomputes every value and re-registers
            // all ten observables against the new item's fields.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId)
    {
        // localFieldId is the id given to updateRegistration in executeBindings, e.g. 9 for the
        // progress observable; unknown ids return false.
        switch(localFieldId)
        {
        default:
            return false;

        case 0:
            return onChangeTitleVisible((ObservableBoolean)localFieldObj, fieldId);

        case 1:
            return onChangeSubtitleText((ObservableField)localFieldObj, fieldId);

        case 2:
            return onChangeActionVisible((ObservableBoolean)localFieldObj, fieldId);

        case 3:
            return onChangeNameText((ObservableField)localFieldObj, fieldId);

        case 4:
            return onChangeHiddenLayoutVisible((ObservableBoolean)localFieldObj, fieldId);

        case 5:
            return onChangeActionText((ObservableField)localFieldObj, fieldId);

        case 6:
            return onChangeMax((ObservableInt)localFieldObj, fieldId);

        case 7:
            return onChangeHiddenFlag((ObservableBoolean)localFieldObj, fieldId);

        case 8:
            return onChangeAltVisible((ObservableBoolean)localFieldObj, fieldId);

        case 9:
            return onChangeProgress((ObservableInt)localFieldObj, fieldId);
        }
    }

    /**
     * Reacts only to a whole-object notification (BR._all) by setting bit 0x1; any other field id
     * is ignored and returns false. The handlers below follow the same rule with their own bits.
     */
    public final boolean onChangeTitleVisible(ObservableBoolean TitleVisible, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 1L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x2, consumed by the mask 0x1802 that refreshes mboundView7.
     */
    public final boolean onChangeSubtitleText(ObservableField<String> SubtitleText, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 2L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x4, consumed by mask 0x1804 for the action container's visibility.
     */
    public final boolean onChangeActionVisible(ObservableBoolean ActionVisible, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 4L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x8, consumed by mask 0x1808 for the quota text in mboundView14.
     */
    public final boolean onChangeNameText(ObservableField<String> NameText, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 8L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x10, consumed by mask 0x1810 for mHiddenLayout's visibility.
     */
    public final boolean onChangeHiddenLayoutVisible(ObservableBoolean HiddenLayoutVisible, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x20, consumed by mask 0x1820 for the action button's label.
     */
    public final boolean onChangeActionText(ObservableField<String> ActionText, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x40, consumed by mask 0x1840, which sets the progress bar's max.
     */
    public final boolean onChangeMax(ObservableInt Max, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x80, consumed by mask 0x1880 for the cover image's visibility.
     */
    public final boolean onChangeHiddenFlag(ObservableBoolean HiddenFlag, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x100, consumed by mask 0x1900 for mAltLayout's visibility.
     */
    public final boolean onChangeAltVisible(ObservableBoolean AltVisible, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Bit 0x200, consumed by mask 0x1a00, which sets the progress bar's progress.
     */
    public final boolean onChangeProgress(ObservableInt Progress, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized(this)
        {
            // Taking and clearing the bits together under the lock means a change that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The item is read once so the whole pass works from one object, even if setItem runs
        // meanwhile.
        BookCellItem _item = item;
        String title;
        boolean authorVisible;
        boolean ignoreVisible;
        boolean actionIconVisible;
        boolean coverImageVisible;
        boolean titleVisible;
        float rootSize;
        String coverUrl;
        boolean audio;
        boolean hiddenLayoutVisible;
        float coverWidth;
        int progress;
        String rewardString;
        int max;
        String bookName;
        boolean altVisible;
        float coverHeight;
        String subtitle;
        String authorName;
        String name;
        Drawable actionIcon;
        String actionText;
        Drawable topIcon;
        boolean actionVisible;
        // 0x1bff is every bit except the presenter's 0x400; when only the presenter changed, every
        // value takes its default and no apply block runs.
        if((0x1bffL & dirtyFlags) != 0L)
        {
            // Each block is gated by its own bit plus 0x1800 (full or item); e.g.
            // TitleVisible.set(true) alone gives 0x1, so only this observable block runs, and the
            // plain-getter block below is skipped.
            if((dirtyFlags & 0x1801L) != 0L)
            {
                ObservableBoolean TitleVisible;
                if(_item != null)
                {
                    TitleVisible = _item.getTitleVisible();
                } else
                {
                    TitleVisible = null;
                }
                // Points local field 0 at the current item's observable, or at null when there is
                // no item, so notifications come only from the bound item.
                updateRegistration(0, TitleVisible);
                if(TitleVisible != null)
                {
                    titleVisible = TitleVisible.get();
                } else
                {
                    titleVisible = false;
                }
            } else
            {
                titleVisible = false;
            }
            // These plain getters are not observed; their values refresh only after setItem or
            // invalidateAll.
            if((dirtyFlags & 0x1800L) != 0L)
            {
                Book2 book;
                if(_item != null)
                {
                    title = _item.getTitle();
                    topIcon = _item.getTopIcon();
                    coverUrl = _item.getCoverUrl();
                    authorVisible = _item.isAuthorVisible();
                    ignoreVisible = _item.isIgnoreVisible();
                    book = _item.getBook();
                    // Root size needs a Context, taken from the root view.
                    rootSize = _item.getRootSize(getRoot().getContext());
                    actionIconVisible = _item.isActionIconVisible();
                    coverHeight = _item.getCoverHeight();
                    actionIcon = _item.getActionIcon();
                    coverWidth = _item.getCoverWidth();
                } else
                {
                    title = null;
                    rootSize = 0.0F;
                    topIcon = null;
                    coverUrl = null;
                    authorVisible = false;
                    ignoreVisible = false;
                    book = null;
                    actionIconVisible = false;
                    coverHeight = 0.0F;
                    actionIcon = null;
                    coverWidth = 0.0F;
                }
                // Without a Book, the author, book name and reward text are cleared and the audio
                // icon is hidden.
                if(book != null)
                {
                    rewardString = book.getRewardAmountToGetFreeString();
                    audio = book.isAudio();
                    bookName = book.getBookName();
                    authorName = book.getAuthor();
                } else
                {
                    authorName = null;
                    rewardString = null;
                    audio = false;
                    bookName = null;
                }
            } else
            {
                // These defaults never reach a view, because the matching apply block uses the
                // same 0x1800 mask.
                title = null;
                rootSize = 0.0F;
                topIcon = null;
                coverUrl = null;
                authorVisible = false;
                ignoreVisible = false;
                authorName = null;
                actionIconVisible = false;
                coverHeight = 0.0F;
                actionIcon = null;
                coverWidth = 0.0F;
                rewardString = null;
                audio = false;
                bookName = null;
            }
            if((dirtyFlags & 0x1802L) != 0L)
            {
                ObservableField<String> SubtitleText;
                if(_item != null)
                {
                    SubtitleText = _item.getSubtitle();
                } else
                {
                    SubtitleText = null;
                }
                updateRegistration(1, SubtitleText);
                if(SubtitleText != null)
                {
                    subtitle = SubtitleText.get();
                } else
                {
                    subtitle = null;
                }
            } else
            {
                subtitle = null;
            }
            if((dirtyFlags & 0x1804L) != 0L)
            {
                ObservableBoolean ActionVisible;
                if(_item != null)
                {
                    ActionVisible = _item.getActionVisible();
                } else
                {
                    ActionVisible = null;
                }
                updateRegistration(2, ActionVisible);
                if(ActionVisible != null)
                {
                    actionVisible = ActionVisible.get();
                } else
                {
                    actionVisible = false;
                }
            } else
            {
                actionVisible = false;
            }
            if((dirtyFlags & 0x1808L) != 0L)
            {
                ObservableField<String> NameText;
                if(_item != null)
                {
                    // The quota-text observable is registered as field 3 and feeds mboundView14.
                    NameText = _item.getQuotaText();
                } else
                {
                    NameText = null;
                }
                updateRegistration(3, NameText);
                if(NameText != null)
                {
                    name = NameText.get();
                } else
                {
                    name = null;
                }
            } else
            {
                name = null;
            }
            if((dirtyFlags & 0x1810L) != 0L)
            {
                ObservableBoolean HiddenLayoutVisible;
                if(_item != null)
                {
                    HiddenLayoutVisible = _item.getHiddenLayoutVisible();
                } else
                {
                    HiddenLayoutVisible = null;
                }
                updateRegistration(4, HiddenLayoutVisible);
                if(HiddenLayoutVisible != null)
                {
                    hiddenLayoutVisible = HiddenLayoutVisible.get();
                } else
                {
                    hiddenLayoutVisible = false;
                }
            } else
            {
                hiddenLayoutVisible = false;
            }
            if((dirtyFlags & 0x1820L) != 0L)
            {
                ObservableField<String> ActionText;
                if(_item != null)
                {
                    ActionText = _item.getActionText();
                } else
                {
                    ActionText = null;
                }
                updateRegistration(5, ActionText);
                if(ActionText != null)
                {
                    actionText = ActionText.get();
                } else
                {
                    actionText = null;
                }
            } else
            {
                actionText = null;
            }
            if((dirtyFlags & 0x1840L) != 0L)
            {
                ObservableInt Max;
                if(_item != null)
                {
                    Max = _item.getMax();
                } else
                {
                    Max = null;
                }
                updateRegistration(6, Max);
                if(Max != null)
                {
                    max = Max.get();
                } else
                {
                    max = 0;
                }
            } else
            {
                max = 0;
            }
            if((dirtyFlags & 0x1880L) != 0L)
            {
                ObservableBoolean HiddenFlag;
                if(_item != null)
                {
                    HiddenFlag = _item.getHiddenFlag();
                } else
                {
                    HiddenFlag = null;
                }
                updateRegistration(7, HiddenFlag);
                boolean hidden;
                if(HiddenFlag != null)
                {
                    hidden = HiddenFlag.get();
                } else
                {
                    hidden = false;
                }
                // Inverts the flag: hidden true gives coverImageVisible false and the cover image
                // is gone; a missing observable counts as not hidden, so the image shows.
                coverImageVisible = !hidden;
            } else
            {
                coverImageVisible = false;
            }
            if((dirtyFlags & 0x1900L) != 0L)
            {
                ObservableBoolean AltVisible;
                if(_item != null)
                {
                    AltVisible = _item.getAltVisible();
                } else
                {
                    AltVisible = null;
                }
                updateRegistration(8, AltVisible);
                if(AltVisible != null)
                {
                    altVisible = AltVisible.get();
                } else
                {
                    altVisible = false;
                }
            } else
            {
                altVisible = false;
            }
            if((dirtyFlags & 0x1a00L) != 0L)
            {
                ObservableInt Progress;
                if(_item != null)
                {
                    Progress = _item.getProgress();
                } else
                {
                    Progress = null;
                }
                updateRegistration(9, Progress);
                if(Progress != null)
                {
                    progress = Progress.get();
                } else
                {
                    progress = 0;
                }
            } else
            {
                progress = 0;
            }
        } else
        {
            // Only the presenter bit was set; none of these defaults is applied, because every
            // apply mask below excludes 0x400.
            rewardString = null;
            coverImageVisible = false;
            coverHeight = 0.0F;
            coverUrl = null;
            title = null;
            authorName = null;
            actionVisible = false;
            actionIcon = null;
            coverWidth = 0.0F;
            topIcon = null;
            bookName = null;
            audio = false;
            rootSize = 0.0F;
            actionText = null;
            hiddenLayoutVisible = false;
            authorVisible = false;
            ignoreVisible = false;
            altVisible = false;
            actionIconVisible = false;
            titleVisible = false;
            subtitle = null;
            name = null;
            progress = 0;
            max = 0;
        }
        // Each apply block uses the same mask that computed its value, so a view only ever
        // receives a value computed in this pass.
        if((dirtyFlags & 0x1800L) != 0L)
        {
            MyBindingAdapter.goneUnless(mAudioIcon, audio);
            MyBindingAdapter.setImageUrl(mCoverImage, coverUrl, null);
            MyBindingAdapter.goneUnless(mIgnoreButton, ignoreVisible);
            // The same root size pads both sides, e.g. 16 gives 16 at start and 16 at end.
            ViewBindingAdapter.setPaddingStart(mboundView0, rootSize);
            ViewBindingAdapter.setPaddingEnd(mboundView0, rootSize);
            TextViewBindingAdapter.setText(mboundView11, rewardString);
            ImageViewBindingAdapter.setImageDrawable(mTopIconView, topIcon);
            TextViewBindingAdapter.setText(mTitleText, title);
            ImageViewBindingAdapter.setImageDrawable(mActionIconView, actionIcon);
            MyBindingAdapter.goneUnless(mActionIconView, actionIconVisible);
            MyBindingAdapter.setLayoutWidth(mCoverView, coverWidth);
            TextViewBindingAdapter.setText(mAuthorText, authorName);
            MyBindingAdapter.goneUnless(mAuthorText, authorVisible);
            TextViewBindingAdapter.setText(mBookNameText, bookName);
            MyBindingAdapter.setLayoutHeight(mCoverFrame, coverHeight);
        }
        // Kept apart from the URL binding so a hidden-flag change toggles visibility without
        // reloading the image.
        if((dirtyFlags & 0x1880L) != 0L)
        {
            MyBindingAdapter.goneUnless(mCoverImage, coverImageVisible);
        }
        // Only invalidateAll sets 0x1000, so listeners, the theme filter and the link colour are
        // applied once and are not re-read on item changes.
        if((dirtyFlags & 0x1000L) != 0L)
        {
            mIgnoreButton.setOnClickListener(mCallback3);
            mCoverView.setOnClickListener(mCallback1);
            MyBindingAdapterKt.setEnableThemeFilter(mThemeFilterView, Boolean.TRUE);
            mActionButton.setOnClickListener(mCallback2);
            mActionButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(mActionButton, ThemeBindingHelper.linkColor());
        }
        if((dirtyFlags & 0x1804L) != 0L)
        {
            MyBindingAdapter.goneUnless(mboundView12, actionVisible);
        }
        // Max is applied before progress because ProgressBar clamps progress to max; e.g. with old
        // max 100, new max 500 and progress 300, setting progress first would leave it at 100.
        if((dirtyFlags & 0x1840L) != 0L)
        {
            mboundView13.setMax(max);
        }
        if((dirtyFlags & 0x1a00L) != 0L)
        {
            mboundView13.setProgress(progress);
        }
        if((dirtyFlags & 0x1808L) != 0L)
        {
            TextViewBindingAdapter.setText(mboundView14, name);
        }
        if((dirtyFlags & 0x1802L) != 0L)
        {
            TextViewBindingAdapter.setText(mboundView7, subtitle);
        }
        if((dirtyFlags & 0x1801L) != 0L)
        {
            MyBindingAdapter.goneUnless(mTitleLayout, titleVisible);
        }
        if((dirtyFlags & 0x1900L) != 0L)
        {
            MyBindingAdapter.goneUnless(mAltLayout, altVisible);
        }
        if((dirtyFlags & 0x1810L) != 0L)
        {
            MyBindingAdapter.goneUnless(mHiddenLayout, hiddenLayoutVisible);
        }
        if((dirtyFlags & 0x1820L) != 0L)
        {
            TextViewBindingAdapter.setText(mActionButton, actionText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg)
    {
        // Source ids: 1 is the cover view, 2 the action button, 3 the ignore button.
        switch(sourceId)
        {
        case 1:
        {
            // Fields are read at click time, so the most recently set presenter and item are used.
            IStoreBookCellPresenter _presenter = presenter;
            BookCellItem _item = item;
            if(_presenter != null)
            {
                // Called even when no item is bound, in which case it receives null.
                _presenter.onClickBookCell(_item);
            }
            break;
        }
        case 2:
        {
            IBuyBookPresenter _presenter = presenter;
            BookCellItem _item = item;
            if(_presenter != null && _item != null)
            {
                // Requires an item; the book passed may still be null.
                _presenter.onClickBuyBook(_item.getBook(), _item);
            }
            break;
        }
        case 3:
        {
            IStoreBookCellPresenter _presenter = presenter;
            BookCellItem _item = item;
            if(_presenter != null && _item != null)
            {
                Book2 book = _item.getBook();
                // Ignoring needs the book's series id, so the click does nothing without a book.
                if(book != null)
                {
                    _presenter.onClickIgnoreBook(_item, book.getSeriesId());
                }
            }
            break;
        }
        default:
            break;
        }
    }

    static
    {
        // No included layouts and no id-only views for this layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
