/*
 * Binds one row of a download list to a DownloadItemViewModel, so that twelve observable values on
 * the model and four plain getters set the text and visibility of the row's views. All change
 * tracking goes through one bit mask, mDirtyFlags. setViewModel, invalidateAll and the onChange
 * handlers only set bits and request a rebind. executeBindings later takes and clears the mask
 * under the object lock, re-reads only the values whose bits are set, and writes them to the
 * views. Bits 0x1 to 0x800 mark the twelve observables by registration slot, 0x2000 marks a new
 * view model and 0x4000 a full invalidation; executeBindings also sets higher bits itself to
 * record which branch of a condition it took.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.myshelf.downloadlist.IDownloadListPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class DownloadItemBinding extends DownloadItemBindingBase {

    // Included layouts.
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with resource ids.
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only downloadStatus is found by id, into slot 20. mapBindings fills the other slots of
        // the 21-entry array from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.downloadStatus, 20);
    }

    // Bound views.
    public final ImageView newBadge;
    public final TextView titleText;
    public final TextView authorText;
    public final TextView newLabel;
    public final TextView statusText;
    public final TextView themeText;
    public final ImageView cardImage;
    public final TextView subtitleText;
    public final RelativeLayout rootLayout;

    // One bit per observable field or variable that changed since the last binding pass.
    public long mDirtyFlags = -1;

    /**
     * Maps the inflated tree into a 21-slot array, then hands that array to the main constructor.
     */
    public DownloadItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public DownloadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed up is the number of observable slots, matching the localFieldId cases 0 to
        // 11 in onFieldChange and the slots used by updateRegistration. Each cast assumes the
        // layout puts that view type at the given index; otherwise construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 12
                , (TextView) bindings[5]
                , (LinearLayout) bindings[20]
                , (RelativeLayout) bindings[15]
                , (ImageView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ProgressBar) bindings[17]
                , (ImageView) bindings[19]
                , (FrameLayout) bindings[18]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[16]

        );

        // Each bound view's tag is cleared once mapping is done, so the layout's binding tags do
        // not stay on the views.
        this.pathText.setTag(null);
        this.statusContainer.setTag(null);
        this.progressContainer.setTag(null);
        this.fileSizeText.setTag(null);
        this.detailText.setTag(null);
        this.locationText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newBadge = (ImageView) bindings[1];
        this.newBadge.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.authorText = (TextView) bindings[11];
        this.authorText.setTag(null);
        this.newLabel = (TextView) bindings[12];
        this.newLabel.setTag(null);
        this.statusText = (TextView) bindings[13];
        this.statusText.setTag(null);
        this.themeText = (TextView) bindings[14];
        this.themeText.setTag(null);
        this.cardImage = (ImageView) bindings[2];
        this.cardImage.setTag(null);
        this.subtitleText = (TextView) bindings[9];
        this.subtitleText.setTag(null);
        this.downloadProgress.setTag(null);
        this.actionButton.setTag(null);
        this.ratingLabel.setTag(null);
        this.overlayContainer.setTag(null);
        this.checkIcon.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the initial
        // all-ones mask with 0x4000 and requests the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4000 lies inside every 0x60xx mask tested in executeBindings, so a full
            // invalidation re-reads every value. It is also the only bit that runs the theme
            // block.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the presenter and viewModel ids; for any other id the variable is
        // ignored and false is returned.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IDownloadListPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((DownloadItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IDownloadListPresenter Presenter) {
        // Only stores the presenter: no dirty bit is set and no rebind is requested.
        this.presenter = Presenter;
    }

    public void setViewModel(DownloadItemViewModel ViewModel) {
        // 0x2000 lies in every 0x60xx mask, so a new model re-reads and re-registers all twelve
        // observables and the plain getters. The theme block is not run again.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each case casts to the type
        // registered there. Each handler sets bit 1 << localFieldId; for example, slot 9
        // (progress) sets 0x200.
        switch (localFieldId) {
        case 0:
            return onChangeIsSelectedLiveData((ObservableBoolean) object, fieldId);
        case 1:
            return onChangeSizeLiveData((ObservableField<String>) object, fieldId);
        case 2:
            return onChangeAuthorLiveData((ObservableField<String>) object, fieldId);
        case 3:
            return onChangeIsNewLiveData((ObservableBoolean) object, fieldId);
        case 4:
            return onChangeSubtitleLiveData((ObservableField<String>) object, fieldId);
        case 5:
            return onChangeIsLoadingLiveData((ObservableBoolean) object, fieldId);
        case 6:
            return onChangeTitleLiveData((ObservableField<String>) object, fieldId);
        case 7:
            return onChangeIsDownloadedLiveData((ObservableBoolean) object, fieldId);
        case 8:
            return onChangeThumbnailLiveData((ObservableField<String>) object, fieldId);
        case 9:
            return onChangeProgressLiveData((ObservableInt) object, fieldId);
        case 10:
            return onChangeIsReadLiveData((ObservableBoolean) object, fieldId);
        case 11:
            return onChangeStatusLiveData((ObservableField<String>) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is rebound.
        return false;
    }
        /**
         * Only a whole-object change (BR._all) marks the bit. Returning true asks for a rebind,
         * and false leaves the views as they are. Every handler below follows this pattern with
         * its own bit.
         */
        public final boolean onChangeIsNewLiveData(ObservableBoolean IsNewLiveData, int fieldId) {
            if (fieldId == BR._all) {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
        }
            /**
             * 0x4 controls the text of titleText, which receives the author value.
             */
            public final boolean onChangeAuthorLiveData(ObservableField<String> AuthorLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x100 controls the text of authorText, which receives the thumbnail string.
             */
            public final boolean onChangeThumbnailLiveData(ObservableField<String> ThumbnailLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x100L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x1 is also part of the 0x6081 mask, so a change in selection recomputes
             * showProgressText as well as the selection visibilities.
             */
            public final boolean onChangeIsSelectedLiveData(ObservableBoolean IsSelectedLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x80 controls statusContainer and subtitleText, and through 0x6081 also the
             * visibility of themeText.
             */
            public final boolean onChangeIsDownloadedLiveData(ObservableBoolean IsDownloadedLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x400 controls newBadge, newLabel and downloadProgress, and through 0x6408 also
             * readOrNew.
             */
            public final boolean onChangeIsReadLiveData(ObservableBoolean IsReadLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x400L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x2 controls the text of newLabel, which receives the size value.
             */
            public final boolean onChangeSizeLiveData(ObservableField<String> SizeLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x20 lies in 0x6028, so a change in loading state re-evaluates the visibility of
             * titleText and authorText.
             */
            public final boolean onChangeIsLoadingLiveData(ObservableBoolean IsLoadingLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x200 updates both the percent text of themeText and the value of downloadProgress.
             */
            public final boolean onChangeProgressLiveData(ObservableInt ProgressLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x200L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x10 controls the text of fileSizeText, which receives the subtitle value.
             */
            public final boolean onChangeSubtitleLiveData(ObservableField<String> SubtitleLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x40 controls the text of statusText, which receives the title value.
             */
            public final boolean onChangeTitleLiveData(ObservableField<String> TitleLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            }
            /**
             * 0x800 controls the text of subtitleText, which receives the status value.
             */
            public final boolean onChangeStatusLiveData(ObservableField<String> StatusLiveData, int fieldId) {
                if (fieldId == BR._all) {
                    synchronized (this) {
                            mDirtyFlags |= 0x800L;
                    }
                    return true;
                }
                return false;
            }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // model may be null. Every getter below is guarded, so a null model gives null text, false
        // flags and progress 0.
        DownloadItemViewModel model = this.viewModel;
        ObservableBoolean noObservable = null;
        boolean isDownloaded;
        String subtitleValue;
        BookThumbnailInfo thumbnailInfo;
        boolean notSelected;
        String locationValue;
        String statusValue;
        String progressText;
        boolean isRead;
        String pathValue;
        boolean isSelected;
        String detailValue;
        int progress;
        String authorValue;
        String thumbnailValue;
        String sizeValue;
        String titleValue;
        ObservableBoolean isSelectedObservable;
        boolean isNew;
        // 0x6fff covers the twelve observable bits plus 0x2000 and 0x4000. If none of them is set,
        // every local takes its default, and no view block below runs, since every mask tested
        // there is covered by 0x6fff or by bits set inside this branch.
        if ((0x6fffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x6001L) != 0L) {
                // updateRegistration ties slot 0 to whatever observable the current model returns,
                // so later changes to it reach onChangeIsSelectedLiveData. notSelected is the
                // inverse; for example, selected true gives false.
                isSelectedObservable = (model != null) ? model.getIsSelected() : null;
                updateRegistration(0, isSelectedObservable);
                isSelected = (isSelectedObservable != null) ? isSelectedObservable.get() : false;
                notSelected = !isSelected;
            } else {
                isSelectedObservable = null;
                isSelected = false;
                notSelected = false;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                ObservableField<String> sizeLiveData = (model != null) ? model.getSize() : null;
                updateRegistration(1, sizeLiveData);
                sizeValue = (sizeLiveData != null) ? sizeLiveData.get() : null;
            } else {
                sizeValue = null;
            }
            // These four getters are not observable, so they are read only for a new model or a
            // full invalidation.
            if ((dirtyFlags & 0x6000L) != 0L && model != null) {
                thumbnailInfo = model.getThumbnailInfo();
                pathValue = model.getPath();
                locationValue = model.getLocation();
                detailValue = model.getDetail();
            } else {
                thumbnailInfo = null;
                pathValue = null;
                locationValue = null;
                detailValue = null;
            }
            if ((dirtyFlags & 0x6004L) != 0L) {
                ObservableField<String> authorLiveData = (model != null) ? model.getAuthor() : null;
                updateRegistration(2, authorLiveData);
                authorValue = (authorLiveData != null) ? authorLiveData.get() : null;
            } else {
                authorValue = null;
            }
            // 0x6428 combines isNew (0x8), isLoading (0x20) and isRead (0x400), because each
            // combination computed later needs isNew.
            if ((0x6428L & dirtyFlags) != 0L) {
                ObservableBoolean isNewObservable = (model != null) ? model.getIsNew() : null;
                updateRegistration(3, isNewObservable);
                isNew = (isNewObservable != null) ? isNewObservable.get() : false;
                // Records the result for isNew in local high bits. True sets 0x40000 and 0x100000,
                // which later cause isLoading to be read; false sets 0x20000 and 0x80000 instead,
                // so the later 0x140000 check skips that read.
                if ((dirtyFlags & 0x6028L) != 0L) {
                    if (isNew) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x6408L) != 0L) {
                    dirtyFlags |= isNew ? 0x400000L : 0x200000L;
                }
            } else {
                isNew = false;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                ObservableField<String> subtitleLiveData = (model != null) ? model.getSubtitle() : null;
                updateRegistration(4, subtitleLiveData);
                subtitleValue = (subtitleLiveData != null) ? subtitleLiveData.get() : null;
            } else {
                subtitleValue = null;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                ObservableField<String> titleLiveData = (model != null) ? model.getTitle() : null;
                updateRegistration(6, titleLiveData);
                titleValue = (titleLiveData != null) ? titleLiveData.get() : null;
            } else {
                titleValue = null;
            }
            // The mask includes isSelected (0x1) because showProgressText depends on both the
            // downloaded flag and the selection.
            long downloadedChange = dirtyFlags & 0x6081L;
            if (downloadedChange != 0L) {
                ObservableBoolean isDownloadedObservable = (model != null) ? model.getIsDownloaded() : null;
                updateRegistration(7, isDownloadedObservable);
                isDownloaded = (isDownloadedObservable != null) ? isDownloadedObservable.get() : false;
                if (downloadedChange != 0L) {
                    // Not downloaded sets 0x800000, which later causes isSelected to be read
                    // again. Downloaded sets 0x1000000, and the selection is not needed because
                    // showProgressText is then false anyway.
                    if (isDownloaded) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                isDownloaded = false;
            }
            if ((dirtyFlags & 0x6100L) != 0L) {
                ObservableField<String> thumbnailLiveData = (model != null) ? model.getThumbnail() : null;
                updateRegistration(8, thumbnailLiveData);
                thumbnailValue = (thumbnailLiveData != null) ? thumbnailLiveData.get() : null;
            } else {
                thumbnailValue = null;
            }
            if ((dirtyFlags & 0x6200L) != 0L) {
                ObservableInt progressLiveData = (model != null) ? model.getProgress() : null;
                updateRegistration(9, progressLiveData);
                progress = (progressLiveData != null) ? progressLiveData.get() : 0;
                // Builds a percent string; for example, 42 becomes "42%". A null observable gives
                // 0 and "0%".
                progressText = progress + "%";
            } else {
                progressText = null;
                progress = 0;
            }
            long readChange = dirtyFlags & 0x6408L;
            if (readChange != 0L) {
                ObservableBoolean isReadObservable = (model != null) ? model.getIsRead() : null;
                updateRegistration(10, isReadObservable);
                isRead = (isReadObservable != null) ? isReadObservable.get() : false;
                if (readChange != 0L) {
                    dirtyFlags |= isRead ? 0x10000L : 0x8000L;
                }
            } else {
                isRead = false;
            }
            if ((dirtyFlags & 0x6800L) != 0L) {
                ObservableField<String> statusLiveData = (model != null) ? model.getStatus() : null;
                updateRegistration(11, statusLiveData);
                statusValue = (statusLiveData != null) ? statusLiveData.get() : null;
            } else {
                statusValue = null;
            }
        } else {
            pathValue = null;
            locationValue = null;
            detailValue = null;
            thumbnailValue = null;
            thumbnailInfo = null;
            authorValue = null;
            sizeValue = null;
            subtitleValue = null;
            titleValue = null;
            isSelectedObservable = null;
            statusValue = null;
            progressText = null;
            isRead = false;
            isNew = false;
            isDownloaded = false;
            notSelected = false;
            isSelected = false;
            progress = 0;
        }
        // readOrNew and newOrRead both work out to isRead || isNew. For example, read false and
        // new true gives true for both.
        long readOrNewDirty = dirtyFlags & 0x6408L;
        boolean readOrNew;
        boolean newOrRead;
        if (readOrNewDirty != 0L) {
            readOrNew = isRead ? true : isNew;
            newOrRead = isNew ? true : isRead;
        } else {
            readOrNew = false;
            newOrRead = false;
        }
        boolean showProgressText = false;
        // When the item is not downloaded, isSelected is read again. This keeps it current even
        // when only the downloaded bit was dirty and the selection block above was skipped; slot 0
        // is registered again to the same observable.
        if ((dirtyFlags & 0x800000L) != 0L) {
            if (model != null) {
                isSelectedObservable = model.getIsSelected();
            }
            updateRegistration(0, isSelectedObservable);
            if (isSelectedObservable != null) {
                isSelected = isSelectedObservable.get();
            }
        }
        boolean isLoading;
        boolean notLoading;
        // isLoading is read only when isNew was true (0x40000 or 0x100000 set), and notLoading is
        // its inverse only when 0x40000 is set.
        if ((dirtyFlags & 0x140000L) != 0L) {
            ObservableBoolean isLoadingObservable = (model != null) ? model.getIsLoading() : noObservable;
            updateRegistration(5, isLoadingObservable);
            isLoading = (isLoadingObservable != null) ? isLoadingObservable.get() : false;
            notLoading = ((dirtyFlags & 0x40000L) != 0L) ? !isLoading : false;
        } else {
            isLoading = false;
            notLoading = false;
        }
        long newDirty = dirtyFlags & 0x6028L;
        // Both loading flags are forced false unless isNew is true. With isNew true and loading
        // false, titleText gets notLoading true and authorText gets false; when isNew is false,
        // both get false.
        if (newDirty != 0L) {
            if (!isNew) {
                notLoading = false;
            }
            if (!isNew) {
                isLoading = false;
            }
        } else {
            isLoading = false;
            notLoading = false;
        }
        long downloadedDirty = dirtyFlags & 0x6081L;
        if (downloadedDirty != 0L) {
            // True only when the item is neither downloaded nor selected; for example, not
            // downloaded and not selected gives true. This value controls the visibility of
            // themeText.
            showProgressText = !(isDownloaded ? true : isSelected);
        }

        // The plain getters go to pathText, detailText and locationText, and the thumbnail info
        // goes to overlayContainer.
        if ((dirtyFlags & 0x6000L) != 0L) {
            TextViewBindingAdapter.setText(this.pathText, pathValue);
            TextViewBindingAdapter.setText(this.detailText, detailValue);
            TextViewBindingAdapter.setText(this.locationText, locationValue);
            MyBindingAdapterKt.setShelfThumbnailViewModel(this.overlayContainer, thumbnailInfo);
        }
        // isDownloaded is passed to showUnless for statusContainer and to goneUnless for
        // subtitleText.
        if ((dirtyFlags & 0x6080L) != 0L) {
            MyBindingAdapter.showUnless(this.statusContainer, isDownloaded);
            MyBindingAdapter.goneUnless(this.subtitleText, isDownloaded);
        }
        if (readOrNewDirty != 0L) {
            MyBindingAdapter.invisibleUnless(this.progressContainer, newOrRead);
            MyBindingAdapter.goneUnless(this.ratingLabel, readOrNew);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            TextViewBindingAdapter.setText(this.fileSizeText, subtitleValue);
        }
        // The selection sets visibility for two groups in opposite directions: fileSizeText,
        // statusText and actionButton get isSelected, while detailText and locationText get its
        // inverse.
        if ((dirtyFlags & 0x6001L) != 0L) {
            MyBindingAdapter.goneUnless(this.fileSizeText, isSelected);
            MyBindingAdapter.goneUnless(this.detailText, notSelected);
            MyBindingAdapter.goneUnless(this.locationText, notSelected);
            MyBindingAdapter.goneUnless(this.statusText, isSelected);
            MyBindingAdapter.goneUnless(this.actionButton, isSelected);
        }
        if ((dirtyFlags & 0x6400L) != 0L) {
            MyBindingAdapter.goneUnless(this.newBadge, isRead);
            MyBindingAdapter.goneUnless(this.newLabel, isRead);
            MyBindingAdapter.goneUnless(this.downloadProgress, isRead);
        }
        // Theme filters and colour drawables are applied only on a full invalidation, because
        // nothing else sets 0x4000.
        if ((dirtyFlags & 0x4000L) != 0L) {
            MyBindingAdapterKt.setEnableThemeFilter(this.newBadge, true);
            MyBindingAdapterKt.setEnableThemeFilter(this.newLabel, true);
            MyBindingAdapterKt.setEnableThemeFilter(this.themeText, true);
            ImageViewBindingAdapter.setImageDrawable(this.cardImage, Converters.convertColorToDrawable(ThemeBindingHelper.cardBackgroundColor()));
            MyBindingAdapterKt.setEnableThemeFilter(this.downloadProgress, true);
            MyBindingAdapterKt.setEnableThemeFilter(this.actionButton, true);
            ViewBindingAdapter.setBackground(this.ratingLabel, Converters.convertColorToDrawable(ThemeBindingHelper.linkColor()));
            MyBindingAdapterKt.setEnableThemeFilter(this.checkIcon, true);
        }
        // titleText receives the author observable's value.
        if ((dirtyFlags & 0x6004L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, authorValue);
        }
        // Uses the loading flags narrowed by isNew above.
        if (newDirty != 0L) {
            MyBindingAdapter.goneUnless(this.titleText, notLoading);
            MyBindingAdapter.goneUnless(this.authorText, isLoading);
        }
        // authorText receives the thumbnail observable's string.
        if ((dirtyFlags & 0x6100L) != 0L) {
            TextViewBindingAdapter.setText(this.authorText, thumbnailValue);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            TextViewBindingAdapter.setText(this.newLabel, sizeValue);
        }
        if ((dirtyFlags & 0x6040L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, titleValue);
        }
        // themeText and downloadProgress are both updated from the same progress read.
        if ((dirtyFlags & 0x6200L) != 0L) {
            TextViewBindingAdapter.setText(this.themeText, progressText);
            this.downloadProgress.setProgress(progress);
        }
        if (downloadedDirty != 0L) {
            MyBindingAdapter.goneUnless(this.themeText, showProgressText);
        }
        // The visibility of cardImage and checkIcon follows isNew.
        if ((dirtyFlags & 0x6008L) != 0L) {
            MyBindingAdapter.goneUnless(this.cardImage, isNew);
            MyBindingAdapter.goneUnless(this.checkIcon, isNew);
        }
        // subtitleText receives the status observable's value.
        if ((dirtyFlags & 0x6800L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, statusValue);
        }
    }
}
