/*
 * Binds one shelf entry layout to a MyShelfBookViewModel item and a ShelfItemController, and
 * routes the layout's clicks and long clicks back to the controller. Setters and observable-change
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, reads just the values whose bits are set, re-registers the observables it
 * reads, and writes text, visibility and listeners to the views. The included badge binding is
 * invalidated, checked for pending work and executed together with this one. Each click listener
 * carries a small integer id that onViewClicked and handleLongClick switch on to choose the
 * controller call.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implementing both callback interfaces lets this one binding serve as the handler for all the
 * listeners it creates, with the listener id telling them apart.
 */
public class ShelfItemBinding extends GridBookBinding implements OnClickListener.ClickHandler, PositionLongClickListener.LongClickCallback {

    /**
     * Describes the badge layout included at binding slot 19 of the root view; 25 is the total
     * number of view slots that mapBindings fills.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to slots 20 to 24, so that
     * mapBindings can still find them by id.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener coverClickListener;
    public final View.OnLongClickListener rootLongClickListener;
    public final View.OnClickListener editClickListener;
    public final View.OnClickListener menuClickListener;
    public final View.OnClickListener readClickListener;
    public final View.OnClickListener rootClickListener;
    /**
     * Starts at all ones so the binding counts as dirty until the constructor's invalidateAll
     * replaces it with the full-rebind bit; each observed slot n uses bit 1 << n.
     */
    public long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, new String[]{"myshelf_badge"}, new int[]{19}, new int[]{R.layout.myshelf_badge});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImageGuideLine, 20);
        sViewsWithIds.put(R.id.coverImage, 21);
        sViewsWithIds.put(R.id.menuButtonIcon, 22);
        sViewsWithIds.put(R.id.readingStatus, 23);
        sViewsWithIds.put(R.id.editRadio, 24);
    }

    public ShelfItemBinding(DataBindingComponent bindingComponent, View view) {
        // Collects the 25 views into an array laid out as sIncludes and sViewsWithIds describe,
        // then hands it to the main constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, sIncludes, sViewsWithIds));
    }

    public ShelfItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 10 is the number of local observable slots, ids 0 to 9, that updateRegistration and
        // onFieldChange use; each cast below must match the view type found at that slot of the
        // layout.
        super(bindingComponent, view, 10

                , (TextView) bindings[7]

                , (BadgeBinding) bindings[19]

                , (ConstraintLayout) bindings[0]

                , (ImageView) bindings[21]

                , (Guideline) bindings[20]

                , (ImageView) bindings[12]

                , (RelativeLayout) bindings[13]

                , (FrameLayout) bindings[17]

                , (ImageView) bindings[24]

                , (ImageView) bindings[18]

                , (ImageView) bindings[1]

                , (ImageView) bindings[3]

                , (LinearLayout) bindings[5]

                , (ImageView) bindings[22]

                , (ProgressBar) bindings[14]

                , (TextView) bindings[8]

                , (TextView) bindings[11]

                , (TextView) bindings[10]

                , (FrameLayout) bindings[23]

                , (TextView) bindings[4]

                , (ProgressBar) bindings[2]

                , (FrameLayout) bindings[16]

                , (TextView) bindings[6]

                , (TextView) bindings[9]

                , (ProgressBar) bindings[15]

        );
        // Clearing the tags removes the markers that mapBindings used to find these views;
        // setContainedBinding ties the included badge binding to this one.
        this.authorView.setTag(null);
        setContainedBinding(this.badge);
        this.rootLayout.setTag(null);
        this.alignmentOptions.setTag(null);
        this.popupDialog.setTag(null);
        this.themeSelectorDialog.setTag(null);
        this.themeIcon.setTag(null);
        this.overlayContainer.setTag(null);
        this.freeLabel.setTag(null);
        this.readButton.setTag(null);
        this.progressBar.setTag(null);
        this.publisherView.setTag(null);
        this.progressTextView.setTag(null);
        this.pageToggleViewA.setTag(null);
        this.countView.setTag(null);
        this.pageToggleViewC.setTag(null);
        this.pageToggleViewD.setTag(null);
        this.subtitleView.setTag(null);
        this.pageToggleViewB.setTag(null);
        this.bottomBar.setTag(null);
        // Tags the root view with this binding so the binding can be looked up again from its
        // view.
        setRootTag(view);
        // Each listener forwards to onViewClicked or handleLongClick with the id given here;
        // executeBindings attaches them to views only on a full rebind.
        this.coverClickListener = new OnClickListener(this, 1);
        this.rootLongClickListener = new PositionLongClickListener(this, 2);
        this.editClickListener = new OnClickListener(this, 5);
        this.menuClickListener = new OnClickListener(this, 6);
        this.readClickListener = new OnClickListener(this, 4);
        this.rootClickListener = new OnClickListener(this, 3);
        // Sets the full-rebind bit and schedules the first executeBindings, so every view is
        // filled once before any change arrives.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Bit 0x1000 requests a full rebind, 0x400/0x800 mark the variables, the low bits the observed fields.
        long dirtyFlags;
        // The mask is copied and zeroed under the lock, so a change that arrives while the views
        // are being written sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both variables are read once into locals; every getter call below is guarded against a
        // null model and falls back to false, 0 or null.
        ShelfItemController viewModel = this.viewModel;
        MyShelfBookViewModel itemModel = this.itemModel;
        int readingCount = 0;
        boolean loading;
        // 0x1404 covers a full rebind, a new controller (0x400) or a change of the controller's
        // loading flag in slot 2 (0x4).
        if ((dirtyFlags & 0x1404L) != 0L) {
            ObservableBoolean viewModelLoadingState;
            if (viewModel != null) {
                viewModelLoadingState = viewModel.getLoadingState();
            } else {
                viewModelLoadingState = null;
            }
            // Registering slot 2 on the current observable, or on null, replaces any listener left
            // on an earlier controller's flag, so only the live flag can set bit 0x4.
            updateRegistration(2, viewModelLoadingState);
            if (viewModelLoadingState != null) {
                loading = viewModelLoadingState.get();
            } else {
                loading = false;
            }
        } else {
            loading = false;
        }
        double progress = 0.0;
        LimitedTimeBannerState stats;
        boolean isFree;
        String countText;
        boolean hasCount;
        boolean bottomBarVisible;
        boolean progressVisible;
        boolean percentAtLeastOne;
        boolean percentComplete;
        ObservableBoolean bottomBarFlag;
        boolean percentNonNegative;
        String publisher;
        String subtitle;
        int progressValue;
        String author;
        boolean bannerLoading;
        boolean selected;
        String progressText;
        // 0x1afb joins the full-rebind bit, the item-variable bit and the bits of every item-owned
        // slot; when none is set, the else branch resets all item-derived locals to their
        // defaults.
        if ((0x1afbL & dirtyFlags) != 0L) {
            // The banner loading flag sits three getters deep; a null at any level yields false
            // and registers slot 6 on null.
            if ((dirtyFlags & 0x1840L) != 0L) {
                if (itemModel != null) {
                    stats = itemModel.getStats();
                } else {
                    stats = null;
                }
                ScreenState bannerState;
                if (stats != null) {
                    bannerState = stats.getBannerState();
                } else {
                    bannerState = null;
                }
                ObservableBoolean bannerLoadingState;
                if (bannerState != null) {
                    bannerLoadingState = bannerState.getLoading();
                } else {
                    bannerLoadingState = null;
                }
                updateRegistration(6, bannerLoadingState);
                if (bannerLoadingState != null) {
                    bannerLoading = bannerLoadingState.get();
                } else {
                    bannerLoading = false;
                }
            } else {
                bannerLoading = false;
                stats = null;
            }
            if ((dirtyFlags & 0x1801L) != 0L) {
                ObservableBoolean selectedState;
                if (itemModel != null) {
                    selectedState = itemModel.getSelectedState();
                } else {
                    selectedState = null;
                }
                updateRegistration(0, selectedState);
                if (selectedState != null) {
                    selected = selectedState.get();
                } else {
                    selected = false;
                }
            } else {
                selected = false;
            }
            // These item properties are not observable, so they refresh only on a full rebind or a
            // new item (0x1800).
            if ((dirtyFlags & 0x1800L) != 0L) {
                if (itemModel != null) {
                    isFree = itemModel.isFree();
                    publisher = itemModel.getPublisher();
                    subtitle = itemModel.getSubtitle();
                    readingCount = itemModel.getCount();
                    author = itemModel.getAuthor();
                } else {
                    isFree = false;
                    publisher = null;
                    subtitle = null;
                    author = null;
                }
                // With no item the count stays 0, giving countText "0" and hasCount false; a count
                // of 3 gives "3" and hasCount true.
                countText = "" + readingCount;
                hasCount = readingCount > 0;
            } else {
                isFree = false;
                hasCount = false;
                countText = null;
                publisher = null;
                subtitle = null;
                author = null;
            }
            // The bottom-bar observable is kept in a local as well as its value, because the
            // re-read after this branch can fall back to it.
            if ((dirtyFlags & 0x1802L) != 0L) {
                if (itemModel != null) {
                    bottomBarFlag = itemModel.getBottomBarFlag();
                } else {
                    bottomBarFlag = null;
                }
                updateRegistration(1, bottomBarFlag);
                if (bottomBarFlag != null) {
                    bottomBarVisible = bottomBarFlag.get();
                } else {
                    bottomBarVisible = false;
                }
            } else {
                bottomBarFlag = null;
                bottomBarVisible = false;
            }
            // 0x181a includes the theme (0x10), progress-visible (0x8) and bottom-bar (0x2) slots,
            // because the combined visibility computed later depends on all three.
            long progressVisibleDirty = dirtyFlags & 0x181aL;
            if (progressVisibleDirty != 0L) {
                ObservableBoolean progressVisibleState;
                if (itemModel != null) {
                    progressVisibleState = itemModel.getProgressVisible();
                } else {
                    progressVisibleState = null;
                }
                updateRegistration(3, progressVisibleState);
                if (progressVisibleState != null) {
                    progressVisible = progressVisibleState.get();
                } else {
                    progressVisible = false;
                }
                if (progressVisibleDirty != 0L) {
                    // The result is kept as an extra local bit: the hidden case sets 0x80000,
                    // which the block after the item branch uses to read the bottom-bar flag
                    // again.
                    if (progressVisible) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                progressVisible = false;
            }
            // Progress is tested against 0, 1 and 99, and the outcome is stored as local bits
            // 0x4000 or 0x2000 and 0x40000 or 0x20000, which pick the label after the branch.
            long progressDirty = dirtyFlags & 0x1820L;
            if (progressDirty != 0L) {
                ObservableDouble progressState;
                if (itemModel != null) {
                    progressState = itemModel.getProgress();
                } else {
                    progressState = null;
                }
                updateRegistration(5, progressState);
                if (progressState != null) {
                    progress = progressState.get();
                } else {
                    progress = 0.0;
                }
                percentAtLeastOne = progress >= 1.0;
                percentComplete = progress > 99.0;
                percentNonNegative = progress >= 0.0;
                if (progressDirty != 0L) {
                    if (percentAtLeastOne) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // Negative progress, for example -1, sets 0x20000 here and 0x2000 above, so
                // neither label can be chosen later.
                if ((dirtyFlags & 0x1820L) != 0L) {
                    if (percentNonNegative) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                progress = 0.0;
                percentNonNegative = false;
                percentAtLeastOne = false;
                percentComplete = false;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                ObservableHolder<String> progressTextState;
                if (itemModel != null) {
                    progressTextState = itemModel.getProgressText();
                } else {
                    progressTextState = null;
                }
                updateRegistration(7, progressTextState);
                if (progressTextState != null) {
                    progressText = progressTextState.get();
                } else {
                    progressText = null;
                }
            } else {
                progressText = null;
            }
            // The integer progress is observed separately from the double progress and only feeds
            // the progress bar's value.
            if ((dirtyFlags & 0x1a00L) != 0L) {
                ObservableInt progressValueState;
                if (itemModel != null) {
                    progressValueState = itemModel.getProgressValue();
                } else {
                    progressValueState = null;
                }
                updateRegistration(9, progressValueState);
                if (progressValueState != null) {
                    progressValue = progressValueState.get();
                } else {
                    progressValue = 0;
                }
            } else {
                progressValue = 0;
            }
        } else {
            subtitle = null;
            author = null;
            bannerLoading = false;
            selected = false;
            stats = null;
            isFree = false;
            progressVisible = false;
            hasCount = false;
            countText = null;
            publisher = null;
            percentNonNegative = false;
            bottomBarFlag = null;
            progressText = null;
            progressValue = 0;
            bottomBarVisible = false;
            percentAtLeastOne = false;
            percentComplete = false;
        }
        // Runs when progress visibility was read as false: it fetches the bottom-bar flag again
        // from the item, or takes the earlier local when there is no item, and re-registers slot
        // 1.
        if ((dirtyFlags & 0x80000L) != 0L) {
            ObservableBoolean bottomBarFlagState = itemModel != null ? itemModel.getBottomBarFlag() : bottomBarFlag;
            updateRegistration(1, bottomBarFlagState);
            if (bottomBarFlagState != null) {
                bottomBarVisible = bottomBarFlagState.get();
            }
        }
        // For progress 50, the 0x4000 bit is set and 50 <= 99, so the percent label shows; 0x40000
        // is set but 50 is not below 1, so the incomplete label hides. At 0.5 only the incomplete
        // label shows, above 99 only progressTextView shows, and below 0 none does.
        boolean showIncompleteLabel = (dirtyFlags & 0x40000L) != 0L && progress < 1.0;
        boolean showPercentLabel = (dirtyFlags & 0x4000L) != 0L && progress <= 99.0;
        // The band flags mean something only when progress was re-read in this pass; otherwise
        // both labels stay false, and the same mask skips the matching view updates.
        if ((dirtyFlags & 0x1820L) != 0L) {
            if (!percentAtLeastOne) {
                showPercentLabel = false;
            }
            if (!percentNonNegative) {
                showIncompleteLabel = false;
            }
        } else {
            showIncompleteLabel = false;
            showPercentLabel = false;
        }
        long visibilityDirty = dirtyFlags & 0x181aL;
        boolean progressOrBottomBar;
        // progressOrBottomBar is true when either progress or the bottom bar is visible; the false
        // case sets 0x8000, the only path that reads the theme flag.
        if (visibilityDirty != 0L) {
            if (progressVisible) {
                progressOrBottomBar = true;
            } else {
                progressOrBottomBar = bottomBarVisible;
            }
            if (visibilityDirty != 0L) {
                if (progressOrBottomBar) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            progressOrBottomBar = false;
        }
        boolean themeFlag;
        // The theme flag is read and slot 4 registered only when neither progress nor the bottom
        // bar is visible.
        if ((dirtyFlags & 0x8000L) != 0L) {
            ObservableBoolean themeFlagState;
            if (itemModel != null) {
                themeFlagState = itemModel.getThemeFlag();
            } else {
                themeFlagState = null;
            }
            updateRegistration(4, themeFlagState);
            if (themeFlagState != null) {
                themeFlag = themeFlagState.get();
            } else {
                themeFlag = false;
            }
        } else {
            themeFlag = false;
        }
        long alignmentDirty = dirtyFlags & 0x181aL;
        // Alignment options get true when progress or the bottom bar is visible, and otherwise the
        // theme flag; when no relevant bit is set, the value is false and is not applied.
        boolean hideAlignmentOptions = alignmentDirty != 0L ? progressOrBottomBar ? true : themeFlag : false;
        // The unobservable item fields and the badge's stats are written together whenever the
        // item changes or a full rebind runs.
        if ((dirtyFlags & 0x1800L) != 0L) {
            TextViewBindingAdapter.setText(this.authorView, author);
            this.badge.setStats(stats);
            MyBindingAdapter.goneUnless(this.freeLabel, isFree);
            TextViewBindingAdapter.setText(this.publisherView, publisher);
            TextViewBindingAdapter.setText(this.countView, countText);
            MyBindingAdapter.goneUnless(this.countView, hasCount);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        // Listeners and fixed theme filters depend on no variable, so they are set only on a full
        // rebind; rootLayout gets ids 1 (click) and 2 (long click), readButton 3, alignmentOptions
        // 4, popupDialog 5 and themeSelectorDialog 6.
        if ((0x1000L & dirtyFlags) != 0L) {

            rootLayout.setOnClickListener(this.coverClickListener);

            rootLayout.setOnLongClickListener(this.rootLongClickListener);

            alignmentOptions.setOnClickListener(this.readClickListener);

            MyBindingAdapterKt.setEnableThemeFilter(this.alignmentOptions, true);

            popupDialog.setOnClickListener(this.editClickListener);

            themeSelectorDialog.setOnClickListener(this.menuClickListener);

            MyBindingAdapterKt.setEnableThemeFilter(this.themeIcon, true);

            readButton.setOnClickListener(this.rootClickListener);

            MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, true);

            MyBindingAdapterKt.setEnableThemeFilterBackground(this.countView, true);

            MyBindingAdapterKt.setEnableThemeFilter(this.pageToggleViewC, true);

            // The link color is read from ThemeBindingHelper only here, so a later change to it
            // shows only after another full rebind.
            ColorBindingAdapter.setColor(this.pageToggleViewD, ColorConverters.convert(ThemeBindingHelper.linkColor()));

            MyBindingAdapterKt.setEnableThemeFilter(this.bottomBar, true);
        }
        // Each view update below is guarded by the same mask that computed its value, so a value
        // that was skipped keeps its earlier state on the view.
        if (alignmentDirty != 0L) {
            MyBindingAdapter.showUnless(this.alignmentOptions, hideAlignmentOptions);
        }
        // 0x180a leaves out the theme bit, because popupDialog depends only on progress and
        // bottom-bar visibility.
        if ((0x180aL & dirtyFlags) != 0L) {
            MyBindingAdapter.goneUnless(this.popupDialog, progressOrBottomBar);
        }
        if ((0x1404L & dirtyFlags) != 0L) {
            MyBindingAdapter.goneUnless(this.themeSelectorDialog, loading);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            MyBindingAdapter.goneUnless(this.themeIcon, selected);
        }
        if ((dirtyFlags & 0x1840L) != 0L) {
            MyBindingAdapter.goneUnless(this.overlayContainer, bannerLoading);
        }
        if ((0x1a00L & dirtyFlags) != 0L) {
            this.progressBar.setProgress(progressValue);
        }
        if ((0x1808L & dirtyFlags) != 0L) {
            MyBindingAdapter.goneUnless(this.progressBar, progressVisible);
        }
        // The same progress text goes to three views; the progress bands below decide which of
        // them is visible.
        if ((0x1880L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.progressTextView, progressText);
            TextViewBindingAdapter.setText(this.pageToggleViewA, progressText);
            TextViewBindingAdapter.setText(this.pageToggleViewB, progressText);
        }
        if ((dirtyFlags & 0x1820L) != 0L) {
            MyBindingAdapter.goneUnless(this.progressTextView, percentComplete);
            MyBindingAdapter.goneUnless(this.pageToggleViewA, showPercentLabel);
            MyBindingAdapter.goneUnless(this.pageToggleViewB, showIncompleteLabel);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            MyBindingAdapter.goneUnless(this.bottomBar, bottomBarVisible);
        }
        // Runs the badge's own pending bindings after this layout's, on every pass regardless of
        // the mask.
        ViewDataBinding.executeBindingsOn(this.badge);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing is enough, because every mask that tests stored bits
            // includes 0x1000; the badge is invalidated too, so both rebuild in the same pass.
            this.dirtyFlags = 0x1000L;
        }
        this.badge.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists when this binding has any bit set or when the badge reports its own.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.badge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration was given; each handler sets bit 1 <<
        // slot, so slot 5 sets 0x20 and slot 9 sets 0x200, and any slot outside 0 to 9 returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeBoolean0((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBoolean1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeBoolean2((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeBoolean3((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeBoolean4((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeDouble5((ObservableDouble) object, fieldId);
            case 6:
                return onChangeBoolean6((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeString7((ObservableHolder<String>) object, fieldId);
            case 8:
                return onChangeBadge8((BadgeBinding) object, fieldId);
            case 9:
                return onChangeInt9((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeString7(ObservableHolder<String> progressText, int fieldId) {
        // Only a BR._all notification marks the slot dirty; a change reported for any other field
        // id returns false and leaves the mask alone, as in every handler below.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBoolean4(ObservableBoolean themeFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBoolean0(ObservableBoolean selectedState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeInt9(ObservableInt progressValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBoolean6(ObservableBoolean loadingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBoolean1(ObservableBoolean bottomBarFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBoolean3(ObservableBoolean progressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBadge8(BadgeBinding badgeBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBoolean2(ObservableBoolean loadingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDouble5(ObservableDouble progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 only drives the controller's loading flag; 30 is the id that setVariable routes to
     * this setter.
     */
    public void setViewModel(ShelfItemController viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 0x800 re-reads every item-derived value and re-registers every item slot; 57 is the id
     * that setVariable routes here.
     */
    public void setItemModel(MyShelfBookViewModel itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller can tell the variable does not belong to this
        // layout; an object of the wrong type for 30 or 57 fails at the cast with
        // ClassCastException.
        if (30 == variableId) {
            setViewModel((ShelfItemController) variable);
        } else if (57 == variableId) {
            setItemModel((MyShelfBookViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onViewClicked(int viewId, View view) {
        // The ids come from the listeners built in the constructor: 1 and 6 call addItem, 5 calls
        // addListener, 4 calls removeListener and 3 calls removeItem, each with the current item,
        // which may be null. Nothing happens while no controller is set, and any other id is
        // ignored.
        switch (viewId) {

            case 1: {
                MyShelfBookViewModel itemModel = this.itemModel;
                ShelfItemController viewModel = this.viewModel;

                boolean itemViewModelProgressViewGONEViewModelAddItemItemModelANDROID = (viewModel) != (null);
                if (itemViewModelProgressViewGONEViewModelAddItemItemModelANDROID) {
                    viewModel.addItem(itemModel);
                }
                break;
            }

            case 5: {
                MyShelfBookViewModel itemModel = this.itemModel;
                ShelfItemController viewModel = this.viewModel;

                boolean itemViewModelProgressViewGONEViewModelRemoveListenerItemModelANDROI = (viewModel) != (null);
                if (itemViewModelProgressViewGONEViewModelRemoveListenerItemModelANDROI) {
                    viewModel.addListener(itemModel);
                }
                break;
            }

            case 6: {
                MyShelfBookViewModel itemModel = this.itemModel;
                ShelfItemController viewModel = this.viewModel;

                boolean itemViewModelProgressViewGONEViewModelAddItemItemModelANDROID = (viewModel) != (null);
                if (itemViewModelProgressViewGONEViewModelAddItemItemModelANDROID) {
                    viewModel.addItem(itemModel);
                }
                break;
            }

            case 4: {
                MyShelfBookViewModel itemModel = this.itemModel;
                ShelfItemController viewModel = this.viewModel;

                boolean itemViewModelProgressViewGONEViewModelRemoveListenerItemModelANDROI = (viewModel) != (null);
                if (itemViewModelProgressViewGONEViewModelRemoveListenerItemModelANDROI) {
                    viewModel.removeListener(itemModel);
                }
                break;
            }

            case 3: {
                MyShelfBookViewModel itemModel = this.itemModel;
                ShelfItemController viewModel = this.viewModel;

                boolean itemViewModelProgressViewGONEViewModelAddItemItemModelANDROID = (viewModel) != (null);
                if (itemViewModelProgressViewGONEViewModelAddItemItemModelANDROID) {
                    viewModel.removeItem(itemModel);
                }
                break;
            }
        }
    }

    @Override
    public final boolean handleLongClick(int viewId, View view) {
        // viewId is not consulted because only the root long-click listener is wired here; the
        // result is whatever containsItem returns for the current item, or false when no
        // controller is set.
        MyShelfBookViewModel itemModel = this.itemModel;
        ShelfItemController viewModel = this.viewModel;

        boolean ViewModelRemoveListenerItemModelANDROID = (viewModel) != (null);
        if (ViewModelRemoveListenerItemModelANDROID) {
            return viewModel.containsItem(itemModel);
        }
        return false;
    }
}
