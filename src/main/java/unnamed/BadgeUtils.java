package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.internal.ParcelableSparseArray;

/** Utility class for {@link BadgeDrawable} related operations. */
public class BadgeUtils {

  /**
   * Below API 18 View overlays are not used; the badge goes on the custom FrameLayout's foreground
   * instead.
   */
  public static final boolean USE_COMPAT_PARENT = Build.VERSION.SDK_INT < 18;

  /**
   * Attaches a {@link BadgeDrawable} to a {@link View}. Below API 18 the badge becomes the
   * foreground of {@code customAnchorView}, otherwise it is added to the anchor's overlay.
   */
  public static void attachBadge(
      BadgeDrawable badgeDrawable, View anchor, FrameLayout customAnchorView) {
    // Bounds are set before attaching so the badge draws at the right spot on its first frame.
    updateBadgeBounds(badgeDrawable, anchor, customAnchorView);

    if (USE_COMPAT_PARENT) {
      customAnchorView.setForeground(badgeDrawable);
    } else  {
      anchor.getOverlay().add(badgeDrawable);
    }
  }

  /**
   * Restores {@link BadgeDrawable} instances from a {@link ParcelableSparseArray}, keyed by the
   * same view ids they were saved with.
   */
  public static SparseArray<BadgeDrawable> restoreBadges(
      Context context, ParcelableSparseArray savedBadges) {
    // Result keys are the saved view ids; an empty input gives an empty array.
    SparseArray<BadgeDrawable> result = new SparseArray<>(savedBadges.size());
    for (int i = 0; i < savedBadges.size(); i++) {
      int viewId = savedBadges.keyAt(i);
      BadgeDrawable.SavedState savedState = (BadgeDrawable.SavedState) savedBadges.valueAt(i);
      if (savedState == null) {
        // One null entry fails the whole restore instead of being skipped.
        throw new IllegalArgumentException("BadgeDrawable's savedState cannot be null");
      }
      BadgeDrawable badgeDrawable = BadgeDrawable.c(context, savedState);
      result.put(viewId, badgeDrawable);
    }
    return result;
  }

  public static ParcelableSparseArray saveBadges(SparseArray<BadgeDrawable> badges) {
    ParcelableSparseArray result = new ParcelableSparseArray();
    for (int i = 0; i < badges.size(); i++) {
      int viewId = badges.keyAt(i);
      BadgeDrawable badgeDrawable = badges.valueAt(i);
      if (badgeDrawable == null) {
        // A null badge fails the whole save with no partial result.
        throw new IllegalArgumentException("badgeDrawable cannot be null");
      }
      result.put(viewId, badgeDrawable.i());
    }
    return result;
  }

  /** Detaches a {@link BadgeDrawable} from a {@link View}; a null badge is ignored. */
  public static void detachBadge(BadgeDrawable badgeDrawable, View anchor, FrameLayout customBadgeParent) {
    // The null check runs first, so a missing badge never clears the compat parent's foreground.
    if (badgeDrawable == null) {
      return;
    }
    if (USE_COMPAT_PARENT) {
      customBadgeParent.setForeground(null);
    } else  {
      anchor.getOverlay().remove(badgeDrawable);
    }
  }

  /**
   * Sets the {@link BadgeDrawable} bounds to the drawing rect of the anchor (of the custom parent
   * below API 18) and passes the anchor and parent on to the badge.
   */
  public static void updateBadgeBounds(
      BadgeDrawable badgeDrawable, View anchor, FrameLayout customAnchorView) {
    Rect rect = new Rect();
    (USE_COMPAT_PARENT ? customAnchorView : anchor).getDrawingRect(rect);
    badgeDrawable.setBounds(rect);
    badgeDrawable.u(anchor, customAnchorView);
  }

  /**
   * The width and height are added on each side of the center, so the rect is twice as wide and
   * tall; center (50,50) with 10 and 5 gives (40,45,60,55).
   */
  public static void setRectAroundCenter(Rect rect, float centerX, float centerY, float backgroundWidth, float backgroundHeight) {
    // Each edge is cut to int separately, so fractional edges shift toward zero.
    rect.set((int) (centerX - backgroundWidth), (int) (centerY - backgroundHeight), (int) (centerX + backgroundWidth), (int) (centerY + backgroundHeight));
  }
}
