/*
 * Binds a create-or-edit collection dialog, made of a title, a name EditText and cancel and
 * confirm buttons, to a CreateCollectionDialogPresenter and an editing Boolean. The name text is
 * two-way: executeBindings pushes the presenter's name observable into the EditText, and the text
 * watcher attached on a full refresh writes user edits back into that same observable. The editing
 * flag picks the title and the confirm-button strings, and button clicks come back through
 * onViewClicked, which calls the presenter. Setters and observable changes set bits in
 * mDirtyFlags, and executeBindings applies only the parts whose masks match.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.myshelf.mycollection.CreateCollectionDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

public class CreateCollectionDialogBinding extends CreateCollectionBase implements OnClickListener.ClickHandler {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = null;
   /**
    * Bits: 0x1 name observable in slot 0, 0x2 presenter, 0x4 editing, 0x8 full refresh; the value
    * stays -1 until the constructor's invalidateAll.
    */
   public long mDirtyFlags = -1L;
   public final LinearLayout rootLayout;
   public final RoundRectButton cancelButton;
   public final android.view.View.OnClickListener cancelClickListener;
   public final RoundRectButton confirmButton;
   public final android.view.View.OnClickListener confirmClickListener;
   // Writes the edited text back into the presenter's name field.
   public InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
         String text = TextViewBindingAdapter.getTextString(CreateCollectionDialogBinding.this.nameEditText);
         CreateCollectionDialogPresenter presenter = CreateCollectionDialogBinding.this.presenter;
         if (presenter != null) {
            ObservableField<String> name = presenter.getName();
            if (name != null) {
               name.set(text);
            }
         }
      }
   };

   public CreateCollectionDialogBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   public CreateCollectionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (EditText) bindings[2], (TextView) bindings[1]);
      this.nameEditText.setTag(null);
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.cancelButton = (RoundRectButton) bindings[3];
      this.cancelButton.setTag(null);
      this.confirmButton = (RoundRectButton) bindings[4];
      this.confirmButton.setTag(null);
      this.titleView.setTag(null);
      setRootTag(root);
      // The ids 1 and 2 are the sourceId values that onViewClicked uses to tell cancel from
      // confirm.
      this.cancelClickListener = new OnClickListener(this, 1);
      this.confirmClickListener = new OnClickListener(this, 2);
      invalidateAll();
   }

   public final boolean onChangeViewModelText(ObservableField<String> name, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      CreateCollectionDialogPresenter presenter = this.presenter;
      Boolean editing = this.editing;
      String name;
      // 0xb is 0x1|0x2|0x8, so the name is re-read when its observable fires, when the presenter
      // changes or on a full refresh; a null presenter or null field gives a null name.
      if ((dirtyFlags & 0xbL) != 0L) {
         ObservableField<String> nameField;
         if (presenter != null) {
            nameField = presenter.getName();
         } else {
            nameField = null;
         }
         // Re-points slot 0 at the current presenter's name field, so later set() calls, including
         // those from editTextAttrChanged, come back as bit 0x1.
         this.updateRegistration(0, nameField);
         if (nameField != null) {
            name = nameField.get();
         } else {
            name = null;
         }
      } else {
         name = null;
      }
      long editingFlags = dirtyFlags & 0xcL;
      String title;
      String confirmText;
      if (editingFlags != 0L) {
         // safeUnbox turns a null editing value into false, so an unset flag gives the create
         // title and the create confirm label.
         boolean isEditing = ViewDataBinding.safeUnbox(editing);
         if (editingFlags != 0L) {
            long withTitleFlag;
            long confirmFlag;
            if (isEditing) {
               withTitleFlag = dirtyFlags | 0x20L;
               confirmFlag = 128L;
            } else {
               withTitleFlag = dirtyFlags | 0x10L;
               confirmFlag = 64L;
            }
            // These extra bits go only into the local copy and record which branch was taken; the
            // later checks test only 0x8, 0xb and 0xc, so they don't change which views update.
            dirtyFlags = withTitleFlag | confirmFlag;
         }
         title = this.titleView.getResources()
               .getString(isEditing ? R.string.edit_collection_title : R.string.create_new_collection_title);
         Resources resources;
         int textId;
         if (isEditing) {
            resources = this.confirmButton.getResources();
            textId = R.string.dialog_confirm;
         } else {
            resources = this.confirmButton.getResources();
            textId = R.string.dialog_create;
         }
         confirmText = resources.getString(textId);
      } else {
         confirmText = null;
         title = null;
      }
      // One-time setup after invalidateAll()
      if ((dirtyFlags & 8L) != 0L) {
         MyBindingAdapterKt.setEnableThemeFilterBackground(this.nameEditText, Boolean.TRUE);
         MyBindingAdapterKt.setDisableEmojiInEdittext(this.nameEditText, true);
         // Attached once on a full refresh; from then on each text change runs
         // editTextAttrChanged.
         TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, this.editTextAttrChanged);
         this.cancelButton.setOnClickListener(this.cancelClickListener);
         this.cancelButton.setTextColor(ThemeBindingHelper.linkColor());
         MyBindingAdapter.setRoundRectBorderColor(this.cancelButton, ThemeBindingHelper.linkColor());
         this.confirmButton.setOnClickListener(this.confirmClickListener);
         MyBindingAdapter.setBackgroundColor(this.confirmButton, ThemeBindingHelper.linkColor());
         MyBindingAdapter.setRoundRectBorderColor(this.confirmButton, ThemeBindingHelper.linkColor());
      }
      if ((dirtyFlags & 0xbL) != 0L) {
         // When the user's own typing set the field and triggered this pass,
         // TextViewBindingAdapter.setText finds the same text and leaves the EditText unchanged,
         // so the round trip stops here.
         TextViewBindingAdapter.setText(this.nameEditText, name);
      }
      if ((dirtyFlags & 0xcL) != 0L) {
         // Worked example: setEditing(true) sets bit 0x4, so 0xc matches and the title becomes
         // edit_collection_title with the confirm label dialog_confirm; false or null gives
         // create_new_collection_title and dialog_create.
         TextViewBindingAdapter.setText(this.confirmButton, confirmText);
         TextViewBindingAdapter.setText(this.titleView, title);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only slot 0 is observed; any other slot returns false, so no rebind is scheduled for it.
      return localFieldId != 0 ? false : this.onChangeViewModelText((ObservableField) object, fieldId);
   }

   @Override
   public final void onViewClicked(int sourceId, View view) {
      // sourceId 1 is cancel and 2 is confirm; any other id is ignored, and without a presenter
      // nothing happens.
      if (sourceId != 1) {
         if (sourceId == 2) {
            CreateCollectionDialogPresenter presenter = this.presenter;
            if (presenter != null) {
               presenter.onClickConfirmAddNewCollection();
            }
         }
      } else {
         CreateCollectionDialogPresenter presenter = this.presenter;
         if (presenter != null) {
            presenter.onClickCancel();
         }
      }
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      if (BR.presenter == variableId) {
         this.setPresenter((CreateCollectionDialogPresenter) value);
      } else {
         // Variable id 23 is the editing flag, the same id that setEditing notifies; unknown ids
         // return false.
         if (23 != variableId) {
            return false;
         }
         this.setEditing((Boolean) value);
      }
      return true;
   }

   @Override
   public void setEditing(Boolean editing) {
      this.editing = editing;
      synchronized (this) {
         this.mDirtyFlags |= 4L;
      }
      this.notifyPropertyChanged(23);
      super.requestRebind();
   }

   @Override
   public void setPresenter(CreateCollectionDialogPresenter presenter) {
      this.presenter = presenter;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }
      this.notifyPropertyChanged(BR.presenter);
      super.requestRebind();
   }
}
