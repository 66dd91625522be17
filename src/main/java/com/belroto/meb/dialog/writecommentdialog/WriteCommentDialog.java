/*
 * Dialog fragment for writing a top-level comment, a reply or a rating, with bold, italic,
 * underline and spoiler formatting. Callers get an instance from newInstance and open it with
 * showForReply, showForRating or showDialog. These store the request state and then call show.
 * onCreate picks the theme and rebuilds the view model after recreation. onViewCreated binds the
 * layout and runs setupDialogWindow and setupEditCallback in that order. submitComment sends
 * through CommentApi or BookReviewSubmitter depending on AppConfig.isAsk, and results come back
 * through the listener methods, which switch between the form, loading, success and failure panels
 * and forward to callback.
 */
package com.belroto.meb.dialog.writecommentdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.R;
import com.belroto.meb.dialog.IDialogShowResultPresenter;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.view.knifeEditText.CommentEditTextCallback;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import unnamed.AppConfig;
import unnamed.DialogFragmentWriteCommentBinding;
import unnamed.ServiceLocator;
import unnamed.BindingInflater;
import unnamed.GlobalState;
import unnamed.LocalizationHelper;
import unnamed.WriteCommentViewModel;
import unnamed.BookSupport;
import unnamed.StoreUrls;
import unnamed.CommentApi;
import unnamed.CommentResultListener;
import unnamed.BookDetailText;
import unnamed.BaseDialogFragment;
import unnamed.DisplayUtils;
import unnamed.ThemeMode;
import androidx.fragment.app.FragmentManager;
import unnamed.BookReviewSubmitter;
import unnamed.User;
import unnamed.HtmlParseOptions;
import unnamed.UnitObject;
import unnamed.HtmlSpanParser;
import unnamed.HtmlSpanWriter;

public class WriteCommentDialog extends BaseDialogFragment implements CommentResultListener, IWriteCommentDialogPresenter, IDialogShowResultPresenter {

    /**
     * Holds the latest dialog so that newInstance can dismiss one still attached before creating
     * another.
     */
    public static WriteCommentDialog instance;

    public boolean isBold = false;
    public boolean isUnderline = false;
    public boolean isItalic = false;
    /**
     * isTopLevel, isReply and isRating pick the submit branch. submitComment tests them in that
     * order, then falls back to bookId.
     */
    public boolean isTopLevel = false;
    public boolean isReply = false;
    public boolean isRating = false;

    public DialogFragmentWriteCommentBinding binding;
    /**
     * Success and error are reported only when the host activity is an ASKActivity. Cancel
     * switches this dialog to the failure panel instead.
     */
    public FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            if (getActivity() instanceof ASKActivity) {
                ((ASKActivity) getActivity()).showAlertMessage("facebook shared.");
            }
        }

        @Override
        public void onCancel() {
            showFailureTitle();
        }

        @Override
        public void onError(FacebookException error) {
            if (getActivity() instanceof ASKActivity) {
                ((ASKActivity) getActivity()).showAlertDialog("Fail to share to facebook", error.getMessage());
            }
        }
    };
    public WriteCommentViewModel viewModel;
    public CommentResultListener callback;
    /**
     * Stays 0 by default. showForReply and showForRating pass -1, so the bookId > 0 branches never
     * run for them.
     */
    public int bookId = 0;
    public int publisherId = 0;

    public boolean isTablet = false;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public String commentText = "";
    public String commentKey = "";
    /**
     * -1 marks no parent. showForReply overwrites it.
     */
    public int parentCommentId = -1;

    /**
     * Orientation saved in setupDialogWindow before locking. onDismiss restores it and resets it
     * to null, so a second dismiss does not restore it again.
     */
    private Integer previousOrientation;

    public WriteCommentDialog() {
    }

    public static WriteCommentDialog newInstance() {
        if(instance != null && instance.isAdded()){
            instance.dismiss();
        }
        instance = new WriteCommentDialog();
        return instance;
    }

    /**
     * Also hides the soft keyboard, which the other panel switches do not.
     */
    public final void showSuccessView() {
        binding.successLayout.container.setVisibility(View.VISIBLE);
        binding.formLayout.setVisibility(View.GONE);
        binding.failureLayout.container.setVisibility(View.GONE);
        binding.loadingLayout.container.setVisibility(View.GONE);

        binding.commentEditText.hideSoftInput();
    }

    // commentKey identifies the comment being replied to; parentCommentText is prefilled into the editor
    public void showForReply(FragmentManager fragmentHost, String commentKey, int parentCommentId, String parentCommentText, WriteCommentViewModel viewModel, CommentResultListener comment) {
        this.commentText = parentCommentText;
        this.commentKey = commentKey;
        this.parentCommentId = parentCommentId;
        // Parent ids of 0 or below mean top-level. For example, -1 gives isTopLevel true, while 42
        // gives isReply true. Both flags are always opposites here.
        this.isTopLevel = parentCommentId <= 0;
        this.isReply = !isTopLevel;
        // bookId and publisherId become -1, so this path relies on commentKey and parentCommentId.
        showDialog(fragmentHost, -1, -1, viewModel, comment);
    }

    /**
     * The editor reports the formatting at the cursor, and these callbacks keep the flags in step
     * with it. Bold goes to viewModel.saving and underline to viewModel.loading, the same
     * observables the button handlers set. Italic swaps the button icon directly.
     */
    public final void setupEditCallback() {
        binding.commentEditText.setCallback(new CommentEditTextCallback() {
            @Override
            public void checkIsUnderLine(boolean isUnderline) {
                WriteCommentDialog.this.isUnderline = isUnderline;
                viewModel.loading.set(isUnderline);
            }

            @Override
            public void checkIsBold(boolean isBold) {
                WriteCommentDialog.this.isBold = isBold;
                viewModel.saving.set(isBold);
            }

            @Override
            public void checkIsItalic(boolean _isItalic) {
                WriteCommentDialog.this.isItalic = _isItalic;
                if (_isItalic) {
                    binding.italicButton.setImageDrawable(DisplayUtils.getDrawable(R.mipmap.text_i_active));
                } else {
                    binding.italicButton.setImageDrawable(DisplayUtils.getDrawable(R.mipmap.text_i));
                }
            }
        });
    }

    /**
     * Returns without changes if the dialog, its window or the context is missing. Colors come
     * from the current theme setting.
     */
    public final void applyStatusBarStyle() {
        // Apply system bar colors of the current theme
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        final Context context = getContext();
        if (context == null) {
            return;
        }

        final ThemeMode currentTheme = ServiceLocator.getSettingsProvider().getSettings().getThemeMode();
        final int navigationColorRes = currentTheme.getNavigationBackgroundResId();
        final int navigationColor = ContextCompat.getColor(context, navigationColorRes);
        // Only the Light theme asks for dark system bar icons.
        final boolean darkIcons = currentTheme == ThemeMode.Light;

        DisplayUtils.applySystemBarColors(window, binding.rootLayout, navigationColor, darkIcons);
    }

    @Override
    public void dismiss() {
        // Removes the listener added in setupDialogWindow so updateKeyboardState stops running
        // after the dialog closes. Versions before JELLY_BEAN use the older method name.
        if(layoutListener != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                binding.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Activity activity = getActivity();
        if (activity != null && previousOrientation != null) {
            activity.setRequestedOrientation(previousOrientation);
            previousOrientation = null;
        }
        super.onDismiss(dialogInterface);
    }

    /**
     * The book title is kept in commentKey and later sent by addRatingComment. Only isRating is
     * set, so the rating branch is reached only when the reply flags are still false.
     */
    public void showForRating(FragmentManager fragmentHost, String bookTitle, WriteCommentViewModel _viewModel, CommentResultListener _callback) {
        commentKey = bookTitle;
        callback = _callback;
        isRating = true;
        showDialog(fragmentHost, -1, -1, _viewModel, _callback);
    }

    // The title bar goes before the dialog gets its content (the served DialogFragment sets the
    // content before onViewCreated, where setupDialogWindow runs).
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Runs from onViewCreated after the binding is set, so binding and getDialog are non-null
     * here. Screen orientation stays locked until onDismiss restores it.
     */
    public final void setupDialogWindow(){
        Activity activity = getActivity();
        if(activity != null) {
            previousOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

            applyStatusBarStyle();
        }
        getDialog().setCanceledOnTouchOutside(false);

        // Tablets are editable. On phones, send enabling additionally depends on
        // updateKeyboardState.
        if(viewModel != null) {
            viewModel.setEditable(isTablet);
        }

        // for mobile size, which be full screen, it needs to have this code
        if(!isTablet){
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.formLayout.setLayoutParams(relativeParams);
        }

        // Prefill happens only when text was passed, for example by showForReply. A fixed markup
        // suffix is appended, the whole string is parsed into spans, and the cursor is placed at
        // the end.
        if (!commentText.isEmpty()) {
            commentText = commentText + "<br><\\br>";

            HtmlSpanParser textParser = new HtmlSpanParser(getContext(), binding.commentEditText, HtmlParseOptions.getDefault(), commentText);
            Spanned sequence = textParser.parse();

            binding.commentEditText.setText(sequence);
            binding.commentEditText.setSelection(binding.commentEditText.getText().length());
        }

        // The listener is kept in a field so dismiss can remove the same instance.
        layoutListener = () -> updateKeyboardState();
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Estimates whether the soft keyboard is showing, but only for phones in portrait or tablets
     * in landscape. heightDiff is the root view height minus the visible frame bottom. The
     * threshold is the content view's top plus 150 px. Example: root 2000, visible bottom 1200
     * gives 800. With content top 60 the threshold is 210, so send is enabled.
     */
    private void updateKeyboardState() {
        Rect r = new Rect();
        binding.rootLayout.getWindowVisibleDisplayFrame(r);

        if ((getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !isTablet)
                || (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isTablet)) {
            int heightDiff = binding.rootLayout.getRootView().getHeight() - r.bottom;
            int heightDiffStatusBar = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() + 150;

            if (viewModel != null) {
                viewModel.setSendEnabledIfEditable(heightDiff > heightDiffStatusBar);
            }
        }
    }

    /**
     * State must be stored before show, because onViewCreated reads viewModel. The fragment is
     * added with an empty tag.
     */
    public void showDialog(FragmentManager fragmentHost, int _bookId, int _publisherId, WriteCommentViewModel _viewModel, CommentResultListener _callback) {
        bookId = _bookId;
        callback = _callback;
        publisherId = _publisherId;
        viewModel = _viewModel;
        show(fragmentHost, "");
    }

    public final void showFormView() {
        binding.formLayout.setVisibility(View.VISIBLE);
        binding.failureLayout.container.setVisibility(View.GONE);
        binding.loadingLayout.container.setVisibility(View.GONE);
        binding.successLayout.container.setVisibility(View.GONE);
    }

    public final void showFailureTitle() {
        showErrorMessage(LocalizationHelper.getString(R.string.comment_fail_title_text));
    }

    /**
     * Sets the text first, then shows only the failure panel. onClickFailBtn returns to the form.
     */
    public final void showErrorMessage(String message) {
        binding.failureLayout.messageText.setText(message);

        binding.failureLayout.container.setVisibility(View.VISIBLE);
        binding.formLayout.setVisibility(View.GONE);
        binding.loadingLayout.container.setVisibility(View.GONE);
        binding.successLayout.container.setVisibility(View.GONE);
    }

    @Override
    public void onClickBoldBtn() {
        isBold = !isBold;
        binding.commentEditText.bold();
        if (isBold) {
            viewModel.saving.set(true);
        } else {
            viewModel.saving.set(false);
        }
    }

    @Override
    public void onClickItalicBtn() {
        isItalic = !isItalic;
        binding.commentEditText.italic();
        if (isItalic) {
            binding.italicButton.setImageDrawable(DisplayUtils.getDrawable(R.mipmap.text_i_active));
        } else {
            binding.italicButton.setImageDrawable(DisplayUtils.getDrawable(R.mipmap.text_i));
        }
    }

    @Override
    public void onClickUnderLineBtn() {
        isUnderline = !isUnderline;
        binding.commentEditText.underline();
        if (isUnderline) {
            viewModel.loading.set(true);
        } else {
            viewModel.loading.set(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = GlobalState.isTablet(getActivity());

        final ThemeMode themeMode = ServiceLocator.getSettingsProvider().getSettings().getThemeMode();
        if (isTablet) {
            if (themeMode == ThemeMode.Dark)
                setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme_Dark);
            else {
                setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
            }
        } else {
            if (themeMode == ThemeMode.Dark)
                setStyle(STYLE_NO_TITLE, R.style.DialogFragmentThemeFullScreen_Dark);
            else {
                setStyle(STYLE_NO_TITLE, R.style.DialogFragmentThemeFullScreen);
            }
        }

        if(savedInstanceState != null){
            bookId = savedInstanceState.getInt("bookId");
            publisherId = savedInstanceState.getInt("publisherID");
            final String bookName = savedInstanceState.getString("viewModel.bookName");
            if (bookName != null) {
                viewModel = new WriteCommentViewModel(
                        bookName,
                        savedInstanceState.getInt("viewModel.userRating"),
                        savedInstanceState.getBoolean("viewModel.isTablet"),
                        savedInstanceState.getBoolean("viewModel.isHideRatingBar")
                );
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (DialogFragmentWriteCommentBinding) BindingInflater.inflate(
                inflater, R.layout.dialog_fragment_write_comment, container, false);

        // Resize mode changes the visible window frame when the keyboard opens, and
        // updateKeyboardState measures exactly that frame.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle instance) {
        super.onSaveInstanceState(instance);
        instance.putInt("bookId", bookId);
        instance.putInt("publisherID", publisherId);

        if (viewModel != null) {
            instance.putString("viewModel.bookName", viewModel.getHeaderText());
            instance.putInt("viewModel.userRating", viewModel.getMaxLength());
            instance.putBoolean("viewModel.isTablet", viewModel.isEditable());
            instance.putBoolean("viewModel.isHideRatingBar", viewModel.isDismissible());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GlobalState.logInfo("WriteCommentDialog onViewCreated " + (viewModel != null));
        binding.setViewModel(viewModel);
        binding.setPresenter(this);
        binding.failureLayout.setPresenter(this);
        binding.loadingLayout.setPresenter(this);
        binding.executePendingBindings();

        setupDialogWindow();
        setupEditCallback();
    }

    @Override
    public void submitComment() {
        if (binding.ratingBar.getRating() != 0 || !binding.commentEditText.getText().toString().isEmpty()) {
            User user = ServiceLocator.getAccountProvider().getCurrentUser();

            if (user != null && user.isFacebookConnected()) {
                if (user.shouldAskFacebookShare()) {
                    GlobalState.disableFacebookShow();
                    if (getActivity() instanceof ASKActivity) {
                        ((ASKActivity) getActivity()).showAlertDialog(
                                GlobalState.getDeviceType()== 0 ? "แชร์ลงเฟสบุ๊ค !" : "Share on Facebook !",
                                "Do you also want to rate your favorite books on Facebook? \n คุณต้องการแชร์การรีวิวหนังสือลงบน facebook ด้วยหรือไม่",
                                (dialogInterface, i) -> shareOnFacebook(dialogInterface, i),
                                (dialogInterface, i) -> declineFacebookRate(dialogInterface, i)
                        );
                    }
                } else if (AppConfig.secureStorage) {
                    String story = StoreUrls.bookDetailUrl(String.valueOf(bookId));
                    FacebookManager.getInstance().shareLinkOnFacebook(
                            getActivity(), story, viewModel.getHeaderText(), bookId, facebookCallback);
                } else {
                    String url = StoreUrls.bookDetailUrl(String.valueOf(bookId));
                    FacebookManager.getInstance().rateBookOnFacebook(
                            getActivity(), url, viewModel.getHeaderText(), bookId, (int) binding.ratingBar.getRating(), binding.commentEditText.getText().toString(), facebookCallback);
                }
            }

            showSuccessView();
            binding.commentEditText.clearComposingText();

            if (AppConfig.isAsk) {
                // The Ask path sends the editor spans converted to HTML. Top-level comments and
                // replies still reject empty text: rating 4 with no text passes the outer check
                // but shows the empty-text error.
                String commentStr = HtmlSpanWriter.toHtml(binding.commentEditText.getText(), 0);
                if (isTopLevel) {
                    if(binding.commentEditText.getText().toString().isEmpty()) {
                        showErrorMessage(LocalizationHelper.getString(R.string.comment_fail_empty_text));
                    } else {
                        // Removes one fixed entity-encoded string from the HTML before sending.
                        // The reply branch does the same.
                        commentStr = commentStr.replace("&#3649;&#3626;&#3604;&#3591;&#3626;&#3611;&#3629;&#3618;&#3621;&#3660;", "");
                        CommentApi.addComment(commentKey, commentStr, (int)
                                binding.ratingBar.getRating(), this);
                    }
                } else if (isReply) {
                    if(binding.commentEditText.getText().toString().isEmpty()) {
                        showErrorMessage(LocalizationHelper.getString(R.string.comment_fail_empty_text));
                    } else {
                        commentStr = commentStr.replace("&#3649;&#3626;&#3604;&#3591;&#3626;&#3611;&#3629;&#3618;&#3621;&#3660;", "");
                        CommentApi.addReplyComment(commentKey, commentStr, parentCommentId, this);
                    }
                } else if (isRating) {
                    // The rating branch sends no matter whether the text is empty and does not
                    // strip that string.
                    CommentApi.addRatingComment(bookId, commentKey, commentStr, this);
                } else if (bookId > 0) {
                    CommentApi.addBookComment(bookId, publisherId, commentStr, (int)
                            binding.ratingBar.getRating(), this);
                }
            } else {
                // The other path sends plain text and submits only for a real bookId. The expanded
                // flag, which onClickSpoilBtn toggles, goes with the review.
                String commentStr = binding.commentEditText.getText().toString();
                int rating = (int) binding.ratingBar.getRating();
                if (bookId > 0) {
                    BookReviewSubmitter reviewSubmitter = new BookReviewSubmitter();
                    reviewSubmitter.submitReview(bookId, commentStr, rating, viewModel.expanded.get(),
                            this::onSubmitError,
                            (message) -> onSubmitFailure(rating, message));
                }
            }
        } else {
            BookSupport.showAlert(
                    "เกิดข้อผิดพลาด",
                    "แสดงความเห็นก่อนนะจ๊ะ",
                    getContext());
        }
    }

    /**
     * Positive choice of the share prompt. It follows the same secureStorage split as
     * submitComment: secureStorage shares a link, otherwise it posts the rating and text.
     */
    private void shareOnFacebook(DialogInterface dialogInterface, int i) {
        if (AppConfig.secureStorage) {
            String story = StoreUrls.bookDetailUrl(String.valueOf(bookId));
            FacebookManager.getInstance().shareLinkOnFacebook(
                    getActivity(), story, viewModel.getHeaderText(), bookId, facebookCallback);
        } else {
            String url = StoreUrls.bookDetailUrl(String.valueOf(bookId));
            FacebookManager.getInstance().rateBookOnFacebook(
                    getActivity(), url, viewModel.getHeaderText(), bookId, (int) binding.ratingBar.getRating(), binding.commentEditText.getText().toString(), facebookCallback);
        }
    }

    /**
     * Negative choice of the share prompt. It flips the share switch through
     * onClickShareFacebookBtn.
     */
    private void declineFacebookRate(DialogInterface dialogInterface, int i) {
        onClickShareFacebookBtn();
    }

    @Override
    public void onClickShareFacebookBtn() {
        // Flips viewModel.loggedIn and stores the new value as the allow-post setting, so both
        // always agree after a click.
        boolean isLoggedIn = !viewModel.loggedIn.get();
        viewModel.loggedIn.set(isLoggedIn);
        GlobalState.setAllowFacebookToPost(isLoggedIn);
    }

    @Override
    public void onClickSpoilBtn() {
        // Ask builds insert spoiler markup in the editor. Other builds toggle viewModel.expanded
        // instead.
        if (AppConfig.isAsk) {
            binding.commentEditText.spoiler();
        } else {
            viewModel.toggleExpanded();
        }
    }

    @Override
    public void onClickCloseDialogBtn() {
        this.dismiss();
    }

    @Override
    public void onClickSuccessBtn() {
        this.dismiss();
    }

    @Override
    public void onClickFailBtn() {
        showFormView();
    }

    public final void showLoadingView() {
        binding.loadingLayout.container.setVisibility(View.VISIBLE);
        binding.formLayout.setVisibility(View.GONE);
        binding.failureLayout.container.setVisibility(View.GONE);
        binding.successLayout.container.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to FacebookManager after the default handling.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCommentResult(String comment, int i, int j, String message, boolean result) {
        // Shows the success panel on every result before notifying the caller.
        showSuccessView();
        if (callback != null) {
            callback.onCommentResult(comment, i, j, message, result);
        }
    }

    @Override
    public void onFailure(int statusCode, String statusText, Throwable error) {
        showErrorMessage(statusText);
        if (callback != null) {
            try {
                callback.onFailure(statusCode, statusText, error);
            } catch (IllegalArgumentException ex) {
                callback.onFailure(statusCode, statusText, ex);
            }
        }
    }

    /**
     * Shows success and reports an empty comment with id -1. result is true only when reason is
     * empty: "" gives true, any other text gives false.
     */
    private UnitObject onSubmitFailure(int rating, String reason) {
        showSuccessView();
        if (callback != null) {
            callback.onCommentResult("", -1, rating, reason, reason.isEmpty());
        }

        return UnitObject.INSTANCE;
    }

    /**
     * Maps the submitter's result to display text and shows it in the failure panel. The unit
     * return value satisfies the callback type.
     */
    private UnitObject onSubmitError(BookReviewSubmitter.ReviewResult error) {
        String errorMessage = BookDetailText.errorMessage(error);
        showErrorMessage(errorMessage);
        return UnitObject.INSTANCE;
    }
}
