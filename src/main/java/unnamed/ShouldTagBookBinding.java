/*
 * Binds a book card to a ShouldTagBookItemViewModel. The view model's tablet flag shows or hides
 * both the tablet view and the book-name text, and its book name fills that text. Eight views are
 * gathered, five through the id table and three by binding tags, and then handed to the base
 * class. setBookInfo sets 0x2 and requests a rebind, while setAnchorView only stores its view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ShouldTagBookBinding extends BaseBookBinding  {

  
  public static final ViewDataBinding.IncludedLayouts includes;
  public static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.should_review_book_cardview_item_container, 3);
    viewsWithIds.put(R.id.should_tag_book_image, 4);
    // This id comes from a different R class than the others; it fills slot 5, the ProgressBar
    // passed first to the base constructor.
    viewsWithIds.put(com.belroto.naiinpann.sataporn.R.id.book_cover_spinner, 5);
    viewsWithIds.put(R.id.should_tag_book_item, 6);
    viewsWithIds.put(R.id.delete_should_tag_book_button, 7);
  }
  public final ConstraintLayout rootLayout;

  // dirty flags: 0x2L bookInfo, 0x4L full rebind
  public long dirtyFlags = -1L;
  public ShouldTagBookBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: root (0), book name (1), tablet view (2), and slots 3 to 7 from viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }
  public ShouldTagBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class takes the views in slot order 5, 7, 2, 3, 4, 6, 1, not in ascending order.
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[5]
        , (ImageView) bindings[7]
        , (View) bindings[2]
        , (CardView) bindings[3]
        , (ImageView) bindings[4]
        , (Button) bindings[6]
        , (TextView) bindings[1]
        );
    this.tabletView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bookNameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (56 == variableId) {
        setAnchorView((View) variable);
      }
      else if (57 == variableId) {
        setBookInfo((ShouldTagBookItemViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Sets no flag and requests no rebind, so a new anchor view alone never runs executeBindings.
   */
  public void setAnchorView(View AnchorView) {
    this.anchorView = AnchorView;
  }

  public void setBookInfo(ShouldTagBookItemViewModel BookInfo) {
    this.bookInfo = BookInfo;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String bookInfoBookName = null;
    ShouldTagBookItemViewModel bookInfo = this.bookInfo;
    boolean bookInfoTablet = false;
    int bookInfoIsTabletViewVISIBLEViewGONE = 0;

    // 0x6 means bookInfo or full rebind. With a null bookInfo the name stays null and tablet stays
    // false, so both views become GONE.
    if ((dirtyFlags & 0x6L) != 0) {

            if (bookInfo != null) {
                // read bookInfo.tablet
                bookInfoTablet = bookInfo.isTablet();
                // read bookInfo.bookName
                bookInfoBookName = bookInfo.getBookName();
            }
        if ((dirtyFlags & 0x6L) != 0) {
            if (bookInfoTablet) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


            // read bookInfo.tablet ? View.VISIBLE : View.GONE
            bookInfoIsTabletViewVISIBLEViewGONE = ((bookInfoTablet) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // One visibility value drives both views, so the name shows only when isTablet returns
        // true.
        this.tabletView.setVisibility(bookInfoIsTabletViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.bookNameView, bookInfoBookName);
        this.bookNameView.setVisibility(bookInfoIsTabletViewVISIBLEViewGONE);
    }
  }
}
