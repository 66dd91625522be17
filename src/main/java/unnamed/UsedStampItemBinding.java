/*
 * Binds a used-stamp detail to a row of three texts: the name, a formatted count of stamps used
 * and a formatted count of stamps available. setDetail marks bit 1 and invalidateAll sets bit 2.
 * executeBindings clears the flags and, when either bit is present, rereads the detail and
 * rewrites all three texts.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.view.dialog.stamp.UsedStampDetail;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class UsedStampItemBinding extends BaseUsedStampItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public UsedStampItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4,
                sIncludes, sViewsWithIds));
    }

    public UsedStampItemBinding(DataBindingComponent dataBindingComponent, View view,
                                Object[] objArr) {
        super(dataBindingComponent, view, 0, (TextView) objArr[2], (TextView) objArr[1], (TextView) objArr[3]);
        // All ones only until invalidateAll below replaces the value with 2, which forces the
        // first full bind.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.totalStampText.setTag(null);
        this.nameText.setTag(null);
        this.usedStampText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so field changes never lead to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 57 is the id that setDetail notifies with; any other variable id is refused with false.
        if (57 != i) {
            return false;
        }
        setDetail((UsedStampDetail) obj);
        return true;
    }

    public void setDetail(UsedStampDetail usedStampDetail) {
        this.detail = usedStampDetail;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        String stampMib;
        String str;
        long j;
        int i;
        int i2;
        String str2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UsedStampDetail usedStampDetail = this.detail;
        // Mask 3 covers both bits, so a new detail and a full invalidation take the same path.
        if ((j & 3) != 0) {
            // A null detail leaves the name null and formats both counts with 0 rather than
            // skipping the texts.
            if (usedStampDetail != null) {
                i2 = usedStampDetail.getStampUsed();
                str = usedStampDetail.getName();
                i = usedStampDetail.getAvailableStamp();
            } else {
                str = null;
                i2 = 0;
                i = 0;
            }
            // Counts are inserted into string resources, e.g. a getStampUsed() of 5 is formatted
            // into use_stamp_amount as 5; each resource is looked up through its target view.
            str2 = this.usedStampText.getResources().getString(R.string.use_stamp_amount, Integer.valueOf(i2));
            stampMib = this.totalStampText.getResources().getString(R.string.total_meb_stamp_amount, Integer.valueOf(i));
        } else {
            str = null;
            stampMib = null;
            str2 = null;
        }
        // Repeats the mask test above, so the three texts are only touched when something was
        // dirty.
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.totalStampText, stampMib);
            TextViewBindingAdapter.setText(this.nameText, str);
            TextViewBindingAdapter.setText(this.usedStampText, str2);
        }
    }
}
