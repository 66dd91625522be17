/*
 * Shows one banner image with a centered progress bar while ImageLoader fetches it, and dispatches
 * a tap on the image according to the banner's action string. The four-argument newInstance puts
 * the banner, owner activity and pager straight into fields. A fragment built from only a resource
 * id has no banner and shows an empty layout. onCreateView derives the same density-based scale
 * factors as getViewHeight, so its image margins use the same padding formula that getViewHeight
 * adds to the height.
 */
package com.belroto.meb.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.imageLoader.ImageRequestBuilder;

import java.io.IOException;

import unnamed.AppConfig;
import unnamed.Banner;
import unnamed.GlobalState;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.LayoutConstants;

public class ImageBannerFragment extends Fragment implements Updateable {

  private static final String KEY_CONTENT = "ImageFragment:Content";
  private RelativeLayout layout;
  private ImageView bannerImageView;
  private String BannerRes;
  public ASKActivity ownerActivity;
  private Banner bannerObject;
  private Bitmap tmpBitmap = null;
  private int bgcolor = 0xFF000000;
  public float dpScaleFactor = 1.0f;
  public float sizeScaleFactor = 1.0f;
  public float buttonTextSizeScaleFactor = 1.0f;
  public float textSizeScaleFactor = 1.0f;
  private Handler handler;
  private ProgressBar mBusyIndicator;
  private Integer bannerImageViewRes;
  private ViewPager tmpViewPager;
  public static final int PADDING = 10;

  private static final int BANNER_ACTUAL_WIDTH = 728;
  private static final int BANNER_ACTUAL_HEIGHT = 314;
  private static final int BANNER_ACTUAL_HEIGHT_NIP = 280;
  private static final int BANNER_ACTUAL_WIDTH_NIP = 720;
  private static final int BANNER_ACTUAL_HEIGHT_STP = 215;
  private static final int BANNER_ACTUAL_WIDTH_STP = 750;

  /**
   * Height the banner needs: the narrower screen dimension minus padding on both sides, scaled by
   * the store's banner aspect ratio, plus the padding again. Example: 1080 px with a size factor
   * of 3 gives padding 30 and image width 1020, so the default store gets (int)(1020 * 314 / 728 +
   * 60) = 499.
   */
  public static int getViewHeight(Activity context) {
    float tabletRatio = GlobalState.isTablet(context) ? 0.8f : 1.0f;
    float dpScaleFactor = GlobalState.dpToPx(1.0f, context);
    float textSizeScaleFactor = LayoutConstants.getSizeRatio(1.0f, context) * dpScaleFactor;
    final float sizeScaleFactor = textSizeScaleFactor * tabletRatio;
    int bannerActualHeight = BANNER_ACTUAL_HEIGHT;
    int bannerActualWidth = BANNER_ACTUAL_WIDTH;

    // Store codes other than these two keep the default 728x314 ratio.
    switch (AppConfig.storeCode) {
      case "NIP":
        bannerActualHeight = BANNER_ACTUAL_HEIGHT_NIP;
        bannerActualWidth = BANNER_ACTUAL_WIDTH_NIP;
        break;
      case "STP":
        bannerActualHeight = BANNER_ACTUAL_HEIGHT_STP;
        bannerActualWidth = BANNER_ACTUAL_WIDTH_STP;
        break;
    }

    int padding = (int) (sizeScaleFactor * PADDING);
    float screenWidth = GlobalState.getScreenMinPx(context);
    float imageWidth = (screenWidth - 2 * padding);
    return (int) (imageWidth * bannerActualHeight / bannerActualWidth + 2 * padding);
  }

  public static ImageBannerFragment newInstance(Banner tmpBannerObject, String tmpBannerRes, ASKActivity tmpownerActivity, ViewPager tmpImageFragmentHandler) {
    ImageBannerFragment bannerFragment = new ImageBannerFragment();
    bannerFragment.bannerObject = tmpBannerObject;
    bannerFragment.BannerRes = tmpBannerRes;
    bannerFragment.ownerActivity = tmpownerActivity;
    bannerFragment.tmpViewPager = tmpImageFragmentHandler;
    return bannerFragment;
  }

  public static ImageBannerFragment newInstance(Integer tmpBannerImageViewRes) {
    ImageBannerFragment bannerFragment = new ImageBannerFragment();
    bannerFragment.bannerImageViewRes = tmpBannerImageViewRes;
    return bannerFragment;
  }

  private void onImageClick(View v) {
    doClick();
  }

  /**
   * Each action reads bannerObject.target differently. gotobook, gotopublisher, gotocategory and
   * gotolist parse it as an integer id, gotoappstore and gotowebsite open it as a link, none does
   * nothing, and any other value is only logged.
   */
  public void doClick() {
    GlobalState.logDebugTagged("checkBannerObjectAction", "action = " + bannerObject.action);
    if (bannerObject.action.equals("gotobook")) {
      int bid = Integer.parseInt(bannerObject.target);
      try { ownerActivity.getBookDetail(bid); } catch (IOException e) { e.printStackTrace(); }
    } else if (bannerObject.action.equals("gotoappstore")) {
      gotoBrowser(bannerObject.target);
    } else if (bannerObject.action.equals("gotopublisher")) {
      int pid = Integer.parseInt(bannerObject.target);
      try { gotoPublisherPage("publisher", pid, bannerObject.title); } catch (IOException e) { e.printStackTrace(); }
    } else if (bannerObject.action.equals("gotowebsite")) {
      gotoBrowser(bannerObject.target);
    } else if (bannerObject.action.equals("gotocategory")) {
      int cid = Integer.parseInt(bannerObject.target);
      try {
        gotoPublisherPage("category", cid, bannerObject.title);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (bannerObject.action.equals("gotolist")) {
      gotoList(bannerObject.listType, Integer.parseInt(bannerObject.target));
    } else if (bannerObject.action.equals("none")) {

    } else {
      GlobalState.logDebugTagged("Check","Unknow action: " + bannerObject.action);
    }
  }

  public void gotoList(String type, int id) {

  }
  
  public void gotoPublisherPage(String type, int id, String title) throws IOException {
    
  }
  
  public void gotoBrowser(String link) {
    GlobalState.logInfoTagged("Check", "gotoBrowser " + link);
    Intent i = new Intent(Intent.ACTION_VIEW);
    if (link.startsWith("http://") || link.startsWith("https://")) {
      i.setData(Uri.parse(link));
    } else {
      i.setData(Uri.parse("http://" + link));
    }
    ownerActivity.startActivity(i);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    handler = new Handler();
    // Falls back to the hosting activity when no owner was injected, as with the resource-id
    // factory; the host must be an ASKActivity or the cast throws.
    if (ownerActivity == null) {
      ownerActivity = (ASKActivity) getActivity();
    }

    // Same scale chain as getViewHeight: the density factor times the layout size ratio, reduced
    // to 0.8 on tablets; the text and button factors build on the result.
    float tabletRatio = GlobalState.isTablet(ownerActivity) ? 0.8f : 1.0f;
    dpScaleFactor = GlobalState.dpToPx(1.0f, ownerActivity);
    sizeScaleFactor = LayoutConstants.getSizeRatio(1.0f, ownerActivity) * dpScaleFactor;
    sizeScaleFactor = sizeScaleFactor * tabletRatio;
    buttonTextSizeScaleFactor = LayoutConstants.getButtonTextSizeRatio(1, ownerActivity) * sizeScaleFactor;
    textSizeScaleFactor = LayoutConstants.getTextSizeRatio(1, ownerActivity) * sizeScaleFactor;

    bannerImageView = new ImageView(getActivity());
    bannerImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    mBusyIndicator = new ProgressBar(getActivity());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    mBusyIndicator.setLayoutParams(layoutParams);

    // Without a banner there is nothing to load or click, so an empty layout is returned before
    // the listener and the loader are set up.
    if (bannerObject == null) {
      layout = new RelativeLayout(getActivity());
      return layout;
    }

    bannerImageView.setOnClickListener(v -> onImageClick(v));

    layout = new RelativeLayout(getActivity());
    layout.setGravity(Gravity.CENTER);
    layout.addView(bannerImageView);
    layout.addView(mBusyIndicator);
    ((ViewGroup.MarginLayoutParams)bannerImageView.getLayoutParams()).setMargins((int)(sizeScaleFactor * PADDING),
            (int)(sizeScaleFactor * PADDING),
            (int)(sizeScaleFactor * PADDING),
            (int)(sizeScaleFactor * PADDING));

    // The image stays hidden while the spinner shows until the loader reports back; on failure the
    // spinner is hidden and the image remains invisible.
    bannerImageView.setVisibility(View.INVISIBLE);
    mBusyIndicator.setVisibility(View.VISIBLE);

    // Center-crop fills the view bounds left inside the margins and crops whatever part of the
    // image overflows them.
    ImageRequestBuilder imageRequestBuilder = ImageLoader.with(this.getContext())
            .loadUrl(bannerObject.imageUrl);
    imageRequestBuilder.disableAnimation();
    imageRequestBuilder.centerCrop();
    imageRequestBuilder.load(bannerImageView, new ImageCallback<Drawable>() {
      @Override
      public boolean isSafeToAssignImage() {
        return true;
      }

      @Override
      public void onFailure(Exception exception, String url) {
        mBusyIndicator.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onSuccess(Drawable image, String url) {
        mBusyIndicator.setVisibility(View.INVISIBLE);
        bannerImageView.setVisibility(View.VISIBLE);
      }
    });
    return layout;
  }

  @Override
  public void update() {
    // Asks the ViewPager passed to newInstance to rebuild its pages; nothing happens while that
    // pager has no adapter.
    if (tmpViewPager.getAdapter() != null){
      tmpViewPager.getAdapter().notifyDataSetChanged();
    }
  }
}
