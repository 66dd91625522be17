/*
 * Shows a dialog-style screen where the signed-in user rates a book from one to five and may write
 * a review. The review is posted to the review API, and the user can also share it on Facebook.
 * onCreate loads the phone or tablet layout and wires the five rating views to the shared rating
 * field. It also wires the submit, reset and Facebook switch handlers, then applies the per-app
 * theme and labels. The server reply comes back through getASKAsyncTaskFinishedResponseString,
 * which reports the outcome, sets the activity result and may finish the screen. Share outcomes
 * come back through facebookCallback, and onActivityResult forwards results to FacebookManager.
 */
package com.belroto.meb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroto.meb.facebook.FacebookManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.GlobalState;
import unnamed.ApiRequestTask;
import unnamed.StoreUrls;

public class StoreAddCommentActivity extends ASKActivity {
	
	/**
	 * Built from AppConfig.apiHost once, when the class loads, and every review submission is
	 * posted here.
	 */
	public static final String API_URL = "https://" + AppConfig.apiHost
			+ "/private/meb/api/released/index.php";
	
	public TextView titleView;
	public EditText reviewEditText;
	public LinearLayout ratingBarLayout;
	public RelativeLayout dialogBackground;
	public TextView rateLabel;
	public TextView reviewLabel;
	public TextView oneRatingView;
	public TextView twoRatingView;
	public TextView threeRatingView;
	public TextView fourRatingView;
	public TextView fiveRatingView;
	public Button resetButton;
	public Button submitButton;
	public CheckBox spoilerCheckBox;
	public TextView spoilerDescription;

	public int bookId;
	public String bookName;
	public ImageView fbSwitch;
	/**
	 * Kept in step with the switch image; onCreate replaces this default with the current user's
	 * Facebook setting.
	 */
	public boolean fbSwitchOn = true;
	/**
	 * Set only after the server confirms the review, so the decline handler of the share prompt
	 * closes the screen only once the review is stored.
	 */
	public boolean reviewSubmitted = false;
	
	public String reviewText = "";
	/**
	 * Zero means no star has been chosen, and the click handlers set 1 to 5; validateReview treats
	 * 0 with empty text as nothing to submit.
	 */
	public int rating = 0;

	/**
	 * Passed to FacebookManager on both share paths; success, cancel and error all call finish, so
	 * the screen closes after any share attempt.
	 */
	public FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {

		@Override
		public void onSuccess(Sharer.Result result) {
			StoreAddCommentActivity.this.showAlertMessage("facebook shared.");
			finish();
		}

		@Override
		public void onCancel() {
			finish();			
		}

		@Override
		public void onError(FacebookException error) {
			StoreAddCommentActivity.this.showAlertDialog("Fail to share to facebook", error.getMessage());
			StoreAddCommentActivity.this.LogD("fbshare", "fbshare error " + error.getMessage());
			error.printStackTrace();
			finish();		
		}
	};


	/**
	 * Sizes come from the inherited scale factors, and the background is chosen by checking the
	 * news flag first, then CUB, then the default. It dereferences the bound views, so onCreate
	 * calls it only after binding them.
	 */
	public void applyTheme()
	{
		rateLabel.setTextSize(textSizeScaleFactor*26);				
		ViewGroup.LayoutParams params0 = rateLabel.getLayoutParams();  
	    // The cast truncates: a factor of 1.5 gives 39, while 1.3 gives 33.8, which becomes 33.
	    params0.height = (int) (sizeScaleFactor*26);
		rateLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		
		reviewLabel.setTextSize(textSizeScaleFactor*26);				
		ViewGroup.LayoutParams params1 = reviewLabel.getLayoutParams();  
	    params1.height = (int) (sizeScaleFactor*26);
		reviewLabel.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
		
		submitButton.setTextSize(textSizeScaleFactor*26);
		
		ViewGroup.LayoutParams params2 = spoilerDescription.getLayoutParams();  
	    params2.height = (int) (sizeScaleFactor*15);
	    
		spoilerDescription.setTextSize(textSizeScaleFactor*18);		
		spoilerDescription.setTypeface(fontType);
		
		// The news flag is checked first, so a CUB build with news enabled gets the news colours.
		if ( AppConfig.isNewsEnabled ) {
			dialogBackground.setBackgroundColor(getResources().getColor(R.color.legacy_app_theme_background_color));
			submitButton.setTextColor(getResources().getColor(R.color.legacy_app_theme_main_text_color));
			reviewEditText.setBackgroundResource(R.drawable.rounded_corner_white);
			reviewEditText.setTextColor(getResources().getColor(R.color.legacy_app_theme_main_text_color));
			resetButton.setBackgroundResource(R.drawable.ic_close);
		}
		else if ("CUB".equals(AppConfig.appCode)) {
			dialogBackground.setBackgroundColor(getResources().getColor(R.color.header_gradient_center));
		} else {
			dialogBackground.setBackgroundColor(getResources().getColor(R.color.legacy_app_theme_background_color));

		}
		
	}
	/**
	 * Device type 0 gets Thai labels and any other value gets English; NIP builds get their own
	 * rate prompt.
	 */
	public void updateTexts(){
		if (GlobalState.getDeviceType() == 0) {
			titleView.setText("แสดงความคิดเห็น");
			if ("NIP".equals(AppConfig.appCode)) {
				rateLabel.setText("กรุณาแตะที่ดาวเพื่อให้คะแนน");
			} else {
				rateLabel.setText("กรุณาแตะที่หัวใจเพื่อให้คะแนน");
			}
			reviewLabel.setText("ความคิดเห็น");
			submitButton.setText("ตกลง");
		} else {
			titleView.setText("Add Review");
			if ("NIP".equals(AppConfig.appCode)) {
				rateLabel.setText("Click Heart to Rate");
			} else {
				rateLabel.setText("Click Star to Rate");
			}
			reviewLabel.setText("Review");
			submitButton.setText("Submit");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		String appCode = AppConfig.appCode;
		// requestWindowFeature must run before setContentView, so this comes before the layout is
		// loaded.
		if (!"NIP".equals(appCode)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		// The Facebook switch setup and the submit handler call methods on the current user, so it
		// is loaded here first when missing.
		if (GlobalState.getCurrentUser() == null) {
			LogD("StoreAddCommentActivity", "GlobalVariables.loadUserProfile");
			GlobalState.refreshUser(this);
		}	
		
		if (GlobalState.isTablet(this)){
			setContentView(R.layout.storeaddcommentviewlayouttablet);
		} else {
			setContentView(R.layout.storeaddcommentviewlayout);
		}

		titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setTypeface(fontType);
		
		reviewEditText = (EditText) findViewById(R.id.reviewText);
		reviewEditText.setTypeface(fontType);
		
		ratingBarLayout = (LinearLayout) findViewById(R.id.rattingBarLayout);		
		// Starts with the empty bar, matching the initial rating of 0.
		ratingBarLayout.setBackgroundResource(R.drawable.ratingbar_0);

		dialogBackground = (RelativeLayout) findViewById(R.id.addReviewDialogbackground);	
		
		rateLabel = (TextView) findViewById(R.id.rateLabel);
		rateLabel.setTypeface(fontType);
		
		reviewLabel = (TextView) findViewById(R.id.reviewLabel);
		reviewLabel.setTypeface(fontType);		
		
		oneRatingView = (TextView) findViewById(R.id.oneRatting);
		oneRatingView.setClickable(true);
		twoRatingView = (TextView) findViewById(R.id.twoRatting);
		twoRatingView.setClickable(true);
		threeRatingView = (TextView) findViewById(R.id.threeRatting);	
		threeRatingView.setClickable(true);
		fourRatingView = (TextView) findViewById(R.id.fourRatting);		
		fourRatingView.setClickable(true);
		fiveRatingView = (TextView) findViewById(R.id.fiveRatting);		
		fiveRatingView.setClickable(true);		
		
		resetButton = (Button) findViewById(R.id.resetButton);
		
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setTypeface(fontType);
		
		spoilerCheckBox = (CheckBox) findViewById(R.id.spoilerCheckBox);
		spoilerDescription = (TextView) findViewById(R.id.spoilerDescription);
		
		// Retrieve passed book ID
		bookId = this.getIntent().getIntExtra("bookId", 0);
		// bookId falls back to 0 and bookName is null when the caller leaves out these extras.
		bookName = this.getIntent().getStringExtra("bookName");
		
		
		// Each of the five handlers sets rating to its own value and swaps in the matching bar
		// drawable, so tapping a different view replaces the rating rather than adding to it.
		oneRatingView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rating = 1;
				ratingBarLayout.setBackgroundResource(R.drawable.ratingbar_1);
				
			}
		});

		
		twoRatingView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rating = 2;
				ratingBarLayout.setBackgroundResource(R.drawable.ratingbar_2);
				
			}
		});

		threeRatingView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rating = 3;
				ratingBarLayout.setBackgroundResource(R.drawable.ratingbar_3);
				
			}
		});

		fourRatingView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rating = 4;
				ratingBarLayout.setBackgroundResource(R.drawable.ratingbar_4);
				
			}
		});

		fiveRatingView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rating = 5;
				ratingBarLayout.setBackgroundResource(R.drawable.ratingbar_5);
				
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {
			// The flag lives on this listener instance, so it keeps its value across taps for as
			// long as the activity lives.
			public boolean needFirstTimeConfirmation = true;
			
			@Override
			public void onClick(View arg0) {

				// Returns before reading the text, so nothing is sent or shared while offline.
				if ( !StoreAddCommentActivity.this.checkInternetConnection() ) {
					if ("NIP".equals(AppConfig.appCode)) {
						StoreAddCommentActivity.this.showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
					} else {
						StoreAddCommentActivity.this.showAlertMessage("No internet connection. Cannot review book");
					}

					return;
				}
				
				
				// Captured once so that the server request and the Facebook rate path use the same
				// text.
				reviewText = reviewEditText.getText().toString();
				// submitReview only starts the request, so the Facebook steps below run in the
				// same tap without waiting for the reply.
				if (validateReview()) {
					submitReview();
				}

				// A linked, enabled account clears the global show flag and then gets a two-button
				// prompt; the positive listener shares and the negative one turns posting off.
				if (GlobalState.getCurrentUser().hasFacebookLinked() && GlobalState.getCurrentUser().isFacebookEnabled()) {
					GlobalState.disableFacebookShow();
					DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// With secureStorage only the book link is shared; otherwise
							// rateBookOnFacebook also sends the rating and review text. Both paths
							// build the link from bookId.
							if (AppConfig.secureStorage) {
								String bId = String.valueOf(bookId);
								String url = StoreUrls.bookDetailUrl(bId);
								FacebookManager manager = FacebookManager.getInstance();
								manager.shareLinkOnFacebook(StoreAddCommentActivity.this, url, bookName, bookId,
										facebookCallback);
							} else {
								String bId = String.valueOf(bookId);
								String url = StoreUrls.bookDetailUrl(bId);
								FacebookManager manager = FacebookManager.getInstance();
								manager.rateBookOnFacebook(StoreAddCommentActivity.this, url, bookName, bookId,
										rating, reviewText, facebookCallback);
							}

						}				
					};

					// Declining turns posting off both globally and on the switch; it closes the
					// screen only if the server has already confirmed the review.
					DialogInterface.OnClickListener needFayListener = new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							GlobalState.setAllowFacebookToPost(false);
							fbSwitchOn = false;
							fbSwitch.setImageResource(R.drawable.switch_off);
							if ( reviewSubmitted ) {
								finish();
							}
						}
					};

					if (GlobalState.getDeviceType() == 0) {
						StoreAddCommentActivity.this.showAlertDialog("แชร์ลงเฟสบุ๊ค !", 
								"Do you also want to rate your favorite books on Facebook? \n " +
										"คุณต้องการแชร์การรีวิวหนังสือลงบน facebook ด้วยหรือไม่"
								, listner, needFayListener);						
					} else {
						StoreAddCommentActivity.this.showAlertDialog("Share on Facebook !", 
								"Do you also want to rate your favorite books on Facebook? \n " +
										"คุณต้องการแชร์การรีวิวหนังสือลงบน facebook ด้วยหรือไม่"
								, listner, needFayListener);
					}
				} else if (GlobalState.getCurrentUser().isFacebookEnabled()) {
					// An enabled but unlinked account clears the flag, so the block below shares
					// without a prompt on this tap and on later taps.
					GlobalState.logDebugTagged("fbtest", "disable flag needFirstTimeConfirmation");
					needFirstTimeConfirmation = false;					
				}
				
				// Shares directly only once the branch above has cleared the flag on this or an
				// earlier tap.
				if (GlobalState.getCurrentUser().isFacebookEnabled() && !needFirstTimeConfirmation) {
					GlobalState.logDebugTagged("fbtest", "n th sharing");
					if (AppConfig.secureStorage) {
						String bId = String.valueOf(bookId);
						String url = StoreUrls.bookDetailUrl(bId);
						FacebookManager manager = FacebookManager.getInstance();
						manager.shareLinkOnFacebook(StoreAddCommentActivity.this, url, bookName, bookId,
								facebookCallback);
					} else {
						String bId = String.valueOf(bookId);
						String url = StoreUrls.bookDetailUrl(bId);
						FacebookManager manager = FacebookManager.getInstance();
						manager.rateBookOnFacebook(StoreAddCommentActivity.this, url, bookName, bookId,
								rating, reviewText, facebookCallback);
					}

				}
			}
		});

		
		// Reset discards the text and closes without calling setResult, so the caller gets the
		// default canceled result.
		resetButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reviewText = "";
				reviewEditText.setText("");
				finish();
			}
		});
		
		fbSwitch = (ImageView) findViewById(R.id.fbSwitch);
		// The switch starts from the user's stored Facebook setting.
		if(GlobalState.getCurrentUser().isFacebookEnabled()){
			fbSwitch.setImageResource(R.drawable.switch_on);
			fbSwitchOn = true;			
		}else{
			fbSwitch.setImageResource(R.drawable.switch_off);
			fbSwitchOn = false;
		}
		
		fbSwitch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap updates the image, the global posting flag and the user's preference
				// together, so all three stay in step.
				if(fbSwitchOn){
					fbSwitch.setImageResource(R.drawable.switch_off);
					GlobalState.setAllowFacebookToPost(false);
					fbSwitchOn = false;
				}else{
					fbSwitch.setImageResource(R.drawable.switch_on);
					GlobalState.setAllowFacebookToPost(true);
					fbSwitchOn = true;
				}
				GlobalState.getCurrentUser().setFacebookPostEnabled(fbSwitchOn);
			}
		});
		
		if ("ASK".equals(appCode) || "CUB".equals(appCode) || "BS7".equals(appCode))
			applyTheme();
		
		updateTexts();
		


	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded so FacebookManager can finish the share flow it started and report
        // through facebookCallback.
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager manager = FacebookManager.getInstance();
        manager.onActivityResult(requestCode, resultCode, data);
    }	

	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}
	
	/**
	 * The loading dialog stays up until the response handler dismisses it. Rating 4 with the
	 * spoiler box checked is sent as rating 4 and is_spoiled 1. The task name must match the one
	 * the response handler checks.
	 */
	public void submitReview() {
		// Notify user about progress
		this.showLoadingDialog("Add a Review", "Connecting to server...Please wait.");

		// Prepare parameter for RPC
		JSONObject postData = new JSONObject();
		try {			
			postData.put("token", GlobalState.getCurrentUser().getToken());
			postData.put("book_id", this.bookId);
			postData.put("rating", this.rating);
			postData.put("review_detail", this.reviewText);
			postData.put("is_spoiled", (spoilerCheckBox.isChecked()) ? 1 : 0);

			// Log the request without the user's token
			JSONObject logData = new JSONObject(postData.toString());
			logData.remove("token");
			GlobalState.logInfoTagged("StoreAddCommentActivity", logData.toString(2));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Call add review RPC
		ApiRequestTask addReviewTask = new ApiRequestTask("addBookReview", "MyBook", "addBookReview", postData, this, false);
		addReviewTask.execute(API_URL);
	}
	
	/**
	 * Passes when there is text or a rating: rating 3 with empty text passes, while empty text
	 * with rating 0 shows an alert and returns false.
	 */
	public boolean validateReview() {
		if (reviewEditText.length() == 0 && rating == 0) {
			if ("NIP".equals(AppConfig.appCode)) {
				showAlertMessage("โปรดแสดงความคิดเห็นหรือให้คะแนน \nPlease enter a comment or tap on stars to rate.");
			} else {
				this.showAlertMessage("Please add a review or rating before submit");
			}

			return false;
		} else  {
			return true;
		}
	}

	
	//================ASKActivity Override Function ==============================
	@Override
	public void getASKAsyncTaskFinishedResponseString (String asyncTaskName, String response){
		
		// Reloaded when missing, because the success path below calls methods on the current user.
		if (GlobalState.getCurrentUser() == null) {
			LogD("ASKActivity", "GlobalVariables.loadUserProfile");
			GlobalState.refreshUser(this);
		}		

		// ret stays false when parsing fails, so a malformed reply falls into the failure branch.
		Boolean ret = false;
		String msg = null;

		if (response != null && response != ""){
			
			try {
				JSONObject jsonObjRecv = new JSONObject(response);
				LogD("StoreAddCommentActivity", "jsonObjRecv = " + jsonObjRecv.toString());
				
				JSONObject logStatus = jsonObjRecv.getJSONObject("status");
				msg = logStatus.getString("message");
				// The cast needs "success" to hold a JSON boolean.
				ret = (Boolean) logStatus.get("success");
				LogD("StoreAddCommentActivity", "success = " + ret);
				LogD("StoreAddCommentActivity", "message = " + msg);
			
			} catch (JSONException e) {
				    	e.printStackTrace();
			}
			
			if (asyncTaskName == "addBookReview")
			{
				// On success the handler sets RESULT_OK with a "true" extra and marks the review
				// submitted. It finishes now only when Facebook is disabled; otherwise a share
				// callback or a declined prompt closes the screen.
				if (ret) {
					this.dismissLoadingDialog();
					if ("NIP".equals(AppConfig.appCode)) {
						this.showAlertMessage("Review successfully submitted");
					} else {
						this.showAlertMessage("Success add book review");
					}

					Intent returnIntent = new Intent();
					returnIntent.putExtra("success", "true");
					setResult(RESULT_OK, returnIntent);

					reviewSubmitted = true;

					if (!GlobalState.getCurrentUser().isFacebookEnabled()) {
						finish();
					}
				} else {
					// Known error codes become readable bilingual text and unknown codes are shown
					// as received; NIP builds wrap most codes in a generic label with the code in
					// parentheses.
					if (msg != null && msg != "")
					{
						if ("NIP".equals(AppConfig.appCode)) {
							if ("MYBOOKInvalidInput".equals(msg)) {
								msg = "Error อื่นๆ ("+msg+")";
							} else if ("MYBOOKInvalidToken".equals(msg)) {
								msg = "Error อื่นๆ ("+msg+")";
							} else if ("MYBOOKNotFoundBook".equals(msg)) {
								msg = "Book not found. \nไม่พบหนังสือที่ต้องการ";
							} else if ("MYBOOKAddReviewCreateReviewCacheFailed".equals(msg)) {
								msg = "Error อื่นๆ ("+msg+")";
							} else if ("MYBOOKAddReviewUnknownError".equals(msg)) {
								msg = "Error อื่นๆ ("+msg+")";
							}
							this.showAlertMessage("Submission Failed: " +msg);
						} else {
							if ("MYBOOKInvalidInput".equals(msg)) {
								msg = "ค่าที่รับมาไม่ถูกต้อง\nInvalid input.";
							} else if ("MYBOOKInvalidToken".equals(msg)) {
								msg = "โทเค็นไม่ถูกต้อง\nInvalid token.";
							} else if ("MYBOOKNotFoundBook".equals(msg)) {
								msg = "หาหนังสือไม่พบ\nBook not found.";
							} else if ("MYBOOKAddReviewCreateReviewCacheFailed".equals(msg)) {
								msg = "การแสดงความคิดเห็นล้มเหลว\nCreate review cache failed.";
							} else if ("MYBOOKAddReviewUnknownError".equals(msg)) {
								msg = "เกิดข้อผิดพลาดบางประการ\nUnknown error.";
							}
							this.showAlertMessage("Fail to add review: "+ msg);
						}
					}

					// The loading dialog is dismissed after the failure alert, whether or not a
					// message was present.
					this.dismissLoadingDialog();
				}
			}
		}
		else
			{
				

				// A null or empty reply is treated as a connection failure.
				this.showAlertMessage("Cannot connect to server");
				this.dismissLoadingDialog();
			}
		// The parent handler runs last, after the local handling, on every path.
		super.getASKAsyncTaskFinishedResponseString(asyncTaskName, response);
	}
}
