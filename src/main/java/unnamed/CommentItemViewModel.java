/*
 * View model for one comment row, or for a plain display item built by create. It holds fixed
 * comment data plus observable vote counts, their display texts, vote icons, selection flags and
 * an action state for the layout to bind. Callbacks registered in the constructor keep the count
 * texts and icons in step whenever voteState or a count changes, so toggleVote only updates the
 * raw values. The diff methods let a list adapter match items by comment id and compare their html
 * and role.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.belroto.meb.R;
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class CommentItemViewModel extends SpoilerContentItem implements SelectableListItem {


   @Override
   public void onPageJump(int maxLines) {

   }

   @Override
   public void onFontLink(String title) {

   }

   @Override
   public int getLayoutId() {
      return R.layout.recyclerview_item_comment;
   }

   @Override
   public void setRelativeSize(double screenWidth, boolean forceLarge) {

   }

   @Override
   public Typeface getTypeface(boolean isBold, boolean isItalic) {
      return null;
   }

   public void setThumbUpSelected(boolean selected) {
      thumbUpSelected.set(selected);
   }

   public void setThumbDownSelected(boolean selected) {
      thumbDownSelected.set(selected);
   }

   /**
    * Uses the comment id as the title.
    */
   @Override
   public String getTitle() {
      return commentId;
   }

   /**
    * actionState values used below: 1 error, 2 default, 3 success.
    */
   public final ObservableInt replyLimit = new ObservableInt();
   public final ObservableInt actionState = new ObservableInt();
   public final ObservableInt voteState = new ObservableInt();
   public final ObservableInt thumbUpCount = new ObservableInt();
   public final ObservableInt thumbDownCount = new ObservableInt();

   public final ObservableBoolean thumbUpSelected = new ObservableBoolean();
   public final ObservableBoolean thumbDownSelected = new ObservableBoolean();

   /**
    * Display texts for the counts, refreshed by callbacks whenever the counts change.
    */
   public final ObservableHolder<String> thumbUpCountText = new ObservableHolder<>();
   public final ObservableHolder<String> thumbDownCountText = new ObservableHolder<>();

   public final ObservableHolder<Drawable> thumbUpIcon = new ObservableHolder<>();
   public final ObservableHolder<Drawable> thumbDownIcon = new ObservableHolder<>();

   public final String commentId;
   public final String date;
   public final String content;
   public final String imageUrl;
   public final int iconResId;
   public final CommentRole role;
   public final boolean isMine;
   public final String roleLabel;
   public final int roleVisibility;
   public final Drawable nameBackground;
   /**
    * Mutable and filled from the constructor's list; getReplies returns this same list.
    */
   public List<ChoiceItem> replies = new ArrayList<>();
   public final Drawable avatarBackground;
   public final ObservableBoolean showThumbUp = new ObservableBoolean(true);
   public final ObservableBoolean showThumbDown = new ObservableBoolean(true);
   public final ObservableBoolean showVoteCount = new ObservableBoolean(true);
   public final ObservableBoolean showActions = new ObservableBoolean(true);
   // How the comment is shown; CommentAdapter.appendComments sets 3 on the main comment once its replies follow.
   public final ObservableInt displayMode = new ObservableInt();

   public CommentItemViewModel(String commentId,
                               CommentRole role,
                               String date,
                               String content,
                               String imageUrl,
                               int iconResId,
                               boolean unusedFlag,
                               String spoilerText,
                               int thumbUpCount,
                               int thumbDownCount,
                               int replyLimit,
                               int voteState,
                               boolean showingPlaceholder,
                               boolean thumbUpSelected,
                               boolean thumbDownSelected,
                               String unusedText,
                               int actionState,
                               List<ChoiceItem> replies) {
      // The spoiler text and 0 go to the superclass chain, which supplies the html, expanded and
      // showingPlaceholder members used here.
      super(spoilerText, 0);
      this.commentId = commentId;
      this.date = date;
      this.content = content;
      this.imageUrl = imageUrl;
      this.iconResId = iconResId;
      this.avatarBackground = DisplayUtils.getRatingDrawable(iconResId);
      this.showingPlaceholder.set(showingPlaceholder);
      this.replyLimit.set(replyLimit);
      // A null reply list leaves the empty list in place; otherwise the entries are copied into
      // it.
      if(replies != null){
         this.replies.addAll(replies);
      }
      this.thumbUpCount.set(thumbUpCount);
      // Count texts are set directly here because the change callbacks are only added further
      // down.
      this.thumbUpCountText.set(DateFormatter.format(this.thumbUpCount.get()));
      this.thumbDownCount.set(thumbDownCount);
      this.thumbDownCountText.set(DateFormatter.format(this.thumbDownCount.get()));
      this.actionState.set(actionState);
      this.voteState.set(voteState);

      this.thumbUpSelected.set(thumbUpSelected);
      this.thumbDownSelected.set(thumbDownSelected);
      // isMine is true when the spoiler text contains SPOILER_OPEN_TAG, and hasSpoiler returns it;
      // a null spoiler text throws here.
      this.isMine = spoilerText.contains(SPOILER_OPEN_TAG);

      // Icons are set directly since the voteState callback is not registered yet.
      updateVoteIcons(voteState);

      // From here on any change to voteState, such as one from toggleVote, redraws both icons.
      this.voteState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
         @Override
         public void onPropertyChanged(Observable sender, int propertyId) {
            refreshVoteIcons(CommentItemViewModel.this, CommentItemViewModel.this.voteState.get());
         }
      });

      this.thumbDownCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
         @Override
         public void onPropertyChanged(Observable sender, int propertyId) {
            CommentItemViewModel.this.thumbDownCountText.set(DateFormatter.format(CommentItemViewModel.this.thumbDownCount.get()));
         }
      });

      this.thumbUpCount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
         @Override
         public void onPropertyChanged(Observable sender, int propertyId) {
            CommentItemViewModel.this.thumbUpCountText.set(DateFormatter.format(CommentItemViewModel.this.thumbUpCount.get()));
         }
      });

      // The role picks the label, name background and label visibility; a null role throws in the
      // switch, and DEFAULT or any other role hides the label with View.GONE.
      this.role = role;
      switch (role) {
         case OWNER:
            this.roleLabel = "คุณ";
            this.nameBackground = DisplayUtils.getDrawable(R.drawable.own_comment_user_name_bg);
            this.roleVisibility = View.VISIBLE;
            break;
         case PUBLISHER:
            this.roleLabel = "นักเขียน";
            this.nameBackground = DisplayUtils.getDrawable(R.drawable.publisher_comment_user_name_bg);
            this.roleVisibility = View.VISIBLE;
            break;
         case OFFICER:
            this.roleLabel = "ทีมงาน";
            this.nameBackground = DisplayUtils.getDrawable(R.drawable.officer_comment_user_name_bg);
            this.roleVisibility = View.VISIBLE;
            break;
         case DEFAULT:
         default:
            this.roleLabel = "";
            this.nameBackground = null;
            this.roleVisibility = View.GONE;
            break;
      }

   }

   public static void refreshVoteIcons(CommentItemViewModel model, int vote) {
      model.updateVoteIcons(vote);
   }

   /**
    * Builds a display-only item: resId becomes the comment id, title the content, role DEFAULT,
    * counts zero, action state 1, and the thumbs, vote count and actions are hidden; canExpand
    * sets expanded.
    */
   public static CommentItemViewModel create(int resId, String title, String imageUrl, int image, String spoilerString, boolean canExpand) {
      CommentItemViewModel viewModel = new CommentItemViewModel(String.valueOf(resId), CommentRole.DEFAULT, "", title, imageUrl, image, false, spoilerString, 0, 0, 0, 0, false, false, false, "", 1, new ArrayList<>());
      viewModel.expanded.set(canExpand);
      viewModel.showThumbUp.set(false);
      viewModel.showThumbDown.set(false);
      viewModel.showVoteCount.set(false);
      viewModel.showActions.set(false);
      return viewModel;
   }

   public void showSuccess() {
      actionState.set(3);
   }

   public void showDefault() {
      actionState.set(2);
   }

   public void showError() {
      actionState.set(1);
   }

   // The page of the book's comment list this comment came from; a like is sent with it.
   public int page = 1;
   // True while a request to hide or show the comment runs.
   public final ObservableBoolean hiding = new ObservableBoolean();
   // True while a spoiler's text stays covered.
   public final ObservableBoolean spoilerHidden = new ObservableBoolean();

   public int getPage() {
      return page;
   }

   public void setHiding(boolean hiding) {
      this.hiding.set(hiding);
   }

   public List<ChoiceItem> getReplies() {
      return this.replies;
   }

   // Vote states: 1 is a thumb up, -1 a thumb down
   public final void updateVoteIcons(int voteState) {
      // Any other state, such as 0, shows both inactive icons.
      this.thumbUpIcon.set(DisplayUtils.getDrawable(voteState == 1 ? R.mipmap.ic_thumbsup_active : R.mipmap.ic_thumb_up));
      this.thumbDownIcon.set(DisplayUtils.getDrawable(voteState == -1 ? R.mipmap.ic_thumbsdown_active : R.mipmap.ic_thumb_down));
   }

   public boolean hasSpoiler() {
      return isMine;
   }

   /**
    * Cycles the thumb-up vote and returns the resulting vote, 1 or 0. Example: up 5, down 2, state
    * -1 gives up 6, down 1, state 1 and returns 1; from state 1, up 5 becomes 4, state 0, and it
    * returns 0; from state 0 it adds one up and returns 1. Any other state changes nothing and
    * returns 1. Each set fires the callbacks that refresh texts and icons.
    */
   public int toggleVote() {
      int affectedVote = 1;
      int currentUpCount = this.thumbUpCount.get();
      int currentDownCount = this.thumbDownCount.get();
      int currentVote = this.voteState.get();
      switch (currentVote) {
         case -1:
            this.thumbUpCount.set(currentUpCount + 1);
            this.thumbDownCount.set(currentDownCount - 1);
            this.voteState.set(1);
            break;
         case 1:
            this.thumbUpCount.set(currentUpCount - 1);
            this.voteState.set(0);
            affectedVote = 0;
            break;
         case 0:
            this.thumbUpCount.set(currentUpCount + 1);
            this.voteState.set(1);
            break;
         default:
            break;
      }
      return affectedVote;
   }

   @Override
   public boolean areItemsTheSame(IBaseAdapterItemWithDiffCallback another) {
      // Items are the same only when both are comment view models with equal non-null ids; a null
      // id on either side never matches.
      if (!(another instanceof CommentItemViewModel)) {
         return false;
      }
      if (this.commentId != null && ((CommentItemViewModel) another).commentId != null) {
         return ((CommentItemViewModel) another).commentId.equals(this.commentId);
      }
      return false;
   }

   @Override
   public boolean areContentsTheSame(IBaseAdapterItemWithDiffCallback another) {
      if (!(another instanceof CommentItemViewModel)) {
         return false;
      }
      // Contents match when the other item's html ends with this item's html and the roles are
      // equal; a null html on either side counts as changed.
      if (this.html != null && ((CommentItemViewModel) another).html != null) {
         return ((CommentItemViewModel) another).html.endsWith(this.html) && ((CommentItemViewModel) another).role == this.role;
      }
      return false;
   }
}
