/*
 * Binds a member badge row to a LimitedTimeBannerState whose five ObservableBoolean flags each
 * drive one view, and includes an expire-date badge binding inside the layout. Each flag is
 * observed in its own slot (1 to 5), and each change sets one bit in dirtyFlags; setBannerState
 * and invalidateAll set bits that every mask covers. executeBindings takes and clears the bits,
 * re-reads only the flags whose masks hit, updates the matching views, then runs the included
 * binding's own pending bindings.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class MemberBadgeBinding extends BadgeBinding {
	public static final ViewDataBinding.IncludedLayouts INCLUDES;
	public static final SparseIntArray VIEWS_WITH_IDS;
	public final LinearLayout rootLayout;
	/**
	 * Bit 1 means the included badge changed; 2, 4, 8, 16 and 32 mean the shelf, student, trial,
	 * badge and member flags changed; 64 means the banner state was set; 128 means a full refresh.
	 */
	public long dirtyFlags;

	static {
		ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
		// The expire_date_badge layout sits inside root view 0 and lands at index 4 of the mapped
		// bindings, which the constructor casts to ExpireDateBadgeBinding2.
		includes.setIncludes(0, new String[]{"expire_date_badge"}, new int[]{4}, new int[]{R.layout.expire_date_badge});
		INCLUDES = includes;
		VIEWS_WITH_IDS = null;
	}
	public MemberBadgeBinding(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 5, INCLUDES, VIEWS_WITH_IDS));
	}

	public final boolean onChangeShelfFlag(ObservableBoolean object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 2L;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		// Pending work in the included badge counts as pending for this binding too.
		return expireDateBadge.hasPendingBindings();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
		dirtyFlags = 128L;
		}

		// The included badge is invalidated along with this binding so both redraw fully.
		expireDateBadge.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slots 1 to 5 match the updateRegistration calls in executeBindings, and the six cases
		// match the six slots requested from super.
		switch(localFieldId) {
			case 0:
				return onChangeExpireBadge((ExpireDateBadgeBinding2)object, fieldId);
			case 1:
				return onChangeShelfFlag((ObservableBoolean)object, fieldId);
			case 2:
				return onChangeStudentFlag((ObservableBoolean)object, fieldId);
			case 3:
				return onChangeTrialFlag((ObservableBoolean)object, fieldId);
			case 4:
				return onChangeBadgeFlag((ObservableBoolean)object, fieldId);
			case 5:
				return onChangeMemberFlag((ObservableBoolean)object, fieldId);
			default:
				return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// 57 is the variable id this binding accepts for the banner state, the same id
		// setBannerState notifies with; any other id returns false.
		if(57 == variableId) {
			setBannerState((LimitedTimeBannerState)variable);
		} else {
			return false;
		}

		return true;
	}

	@Override
	public void setBannerState(LimitedTimeBannerState state) {
		bannerState = state;
		synchronized(this) {
			dirtyFlags |= 64L;
		}

		notifyPropertyChanged(57);
		super.requestRebind();
	}

	public final boolean onChangeExpireBadge(ExpireDateBadgeBinding2 object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}

	public final boolean onChangeTrialFlag(ObservableBoolean object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 8L;
				return true;
			}
		}
		return false;
	}

	public final boolean onChangeBadgeFlag(ObservableBoolean object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 16L;
				return true;
			}
		}
		return false;
	}

	public final boolean onChangeMemberFlag(ObservableBoolean object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 32L;
				return true;
			}
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirty;
		synchronized(this) {
			dirty = dirtyFlags;
			dirtyFlags = 0L;
		}

		LimitedTimeBannerState state = bannerState;
		int shelfVisibility;
		int studentVisibility;
		ExpireDateBadgeState badgeState;
		Drawable memberDrawable;
		int badgeVisibility;
		int memberVisibility;
		// 0xfe is every bit but 1, so a change reported only by the included badge skips all
		// recomputation here and just reaches executeBindingsOn at the end.
		if ((dirty & 0xfeL) != 0L) {
			// Each per-flag mask is that flag's bit plus 64 and 128. setBannerState (dirty 64)
			// hits all five masks and re-reads every flag from the new state, while a shelf toggle
			// alone (dirty 2) passes only 0xc2.
			long shelfDirty = dirty & 0xc2L;
			if (shelfDirty != 0L) {
				ObservableBoolean shelfFlag;
				if(state != null) {
					shelfFlag = state.getShelfFlag();
				} else {
					shelfFlag = null;
				}

				updateRegistration(1, shelfFlag);
				boolean shelf;
				if(shelfFlag != null) {
					shelf = shelfFlag.get();
				} else {
					shelf = false;
				}

				if(shelfDirty != 0L) {
					dirty |= shelf ? 2048L : 1024L;
				}
				// A true flag gives 0 (View.VISIBLE); a false or missing flag gives 8 (View.GONE).
				shelfVisibility = shelf ? 0 : 8;
			} else {
				shelfVisibility = 0;
			}

			long studentDirty = dirty & 0xc4L;
			if(studentDirty != 0L) {
				ObservableBoolean studentFlag;
				if(state != null) {
					studentFlag = state.getStudentFlag();
				} else {
					studentFlag = null;
				}

				updateRegistration(2, studentFlag);
				boolean student;
				if(studentFlag != null) {
					student = studentFlag.get();
				} else {
					student = false;
				}

				if(studentDirty != 0L) {
					dirty |= student ? 8192L : 4096L;
				}
				studentVisibility = student ? 0 : 8;
			} else {
				studentVisibility = 0;
			}

			long trialDirty = dirty & 0xc8L;
			if(trialDirty != 0L) {
				if(state != null) {
					// The badge state is read only in the trial branch, but 0xc8 contains 0xc0, so
					// it is always recomputed whenever it is pushed to the included badge below.
					badgeState = state.getExpireDateBadgeState();
				} else {
					badgeState = null;
				}

				ObservableBoolean trialFlag;
				if(badgeState != null) {
					trialFlag = badgeState.getTrialFlag();
				} else {
					trialFlag = null;
				}

				updateRegistration(3, trialFlag);
				boolean trial;
				if(trialFlag != null) {
					trial = trialFlag.get();
				} else {
					trial = false;
				}

				if(trialDirty != 0L) {
					dirty |= trial ? 32768L : 16384L;
				}

				// A true trial flag swaps the image to the expired member drawable.
				memberDrawable = DrawableHelper.getDrawable(imageView.getContext(),
						trial ? R.drawable.badge_shelf_member_expired : R.drawable.badge_shelf_member);
			} else {
				memberDrawable = null;
				badgeState = null;
			}

			long badgeDirty = dirty & 0xd0L;
			if(badgeDirty != 0L) {
				ObservableBoolean badgeFlag;
				if(state != null) {
					badgeFlag = state.getBadgeFlag();
				} else {
					badgeFlag = null;
				}

				updateRegistration(4, badgeFlag);
				boolean badge;
				if(badgeFlag != null) {
					badge = badgeFlag.get();
				} else {
					badge = false;
				}

				if(badgeDirty != 0L) {
					dirty |= badge ? 131072L : 65536L;
				}
				badgeVisibility = badge ? 0 : 8;
			} else {
				badgeVisibility = 0;
			}

			long memberDirty = dirty & 0xe0L;
			if(memberDirty != 0L) {
				ObservableBoolean memberFlag;
				if(state != null) {
					memberFlag = state.getMemberFlag();
				} else {
					memberFlag = null;
				}

				updateRegistration(5, memberFlag);
				boolean member;
				if(memberFlag != null) {
					member = memberFlag.get();
				} else {
					member = false;
				}

				if(memberDirty != 0L) {
					dirty |= member ? 512L : 256L;
				}
				memberVisibility = member ? 0 : 8;
			} else {
				memberVisibility = 0;
			}
		} else {
			memberDrawable = null;
			badgeState = null;
			memberVisibility = 0;
			shelfVisibility = 0;
			studentVisibility = 0;
			badgeVisibility = 0;
		}

		// The views follow these flags: image drawable from trial, image visibility from member,
		// included badge root from student, badgeView from shelf and priceView from badge.
		if((dirty & 0xc8L) != 0L) {
			ImageViewBindingAdapter.setImageDrawable(imageView, memberDrawable);
		}

		if((dirty & 0xe0L) != 0L) {
			imageView.setVisibility(memberVisibility);
		}

		if((dirty & 0xc4L) != 0L) {
			expireDateBadge.getRoot().setVisibility(studentVisibility);
		}

		if((dirty & 0xc0L) != 0L) {
			// The state is pushed only on a banner state change or a full refresh; a trial toggle
			// alone (dirty 8) updates the drawable but does not re-send the state.
			expireDateBadge.setBadgeState(badgeState);
		}

		if((dirty & 0xc2L) != 0L) {
			badgeView.setVisibility(shelfVisibility);
		}

		if((dirty & 0xd0L) != 0L) {
			priceView.setVisibility(badgeVisibility);
		}

		// Runs after the badge state has been pushed, so the included binding renders the new
		// state in this same pass.
		ViewDataBinding.executeBindingsOn(expireDateBadge);
	}

	public final boolean onChangeStudentFlag(ObservableBoolean object, int fieldId) {
		if(fieldId == BR._all) {
			synchronized(this) {
				dirtyFlags |= 4L;
				return true;
			}
		}
		return false;
	}

	public MemberBadgeBinding(DataBindingComponent component, View view, Object[] bindings) {
		// 6 is the number of observed slots, matching cases 0 to 5 in onFieldChange; element 4 is
		// the included badge binding.
		super(component, view, 6, (ImageView)bindings[3], (ExpireDateBadgeBinding2)bindings[4], (ImageView)bindings[2], (ImageView)bindings[1]);
		dirtyFlags = -1L;
		imageView.setTag(null);
		setContainedBinding(expireDateBadge);
		rootLayout = (LinearLayout)bindings[0];
		rootLayout.setTag(null);
		badgeView.setTag(null);
		priceView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

}
