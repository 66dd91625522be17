/*
 * Opens the detail page of book 1001, asks its presenter to share, finds the share dialog's bound
 * buttons, and checks both targets. The Facebook button leaves the book's store URL and title in
 * static fields of FacebookManager. The Twitter button starts a VIEW intent to twitter.com that
 * carries the same URL as its url query parameter. The binding helper walks a view tree for a data
 * binding of a given class and is used on both the activity window and the dialog window. A
 * browser activity is registered before the Twitter tap so an https VIEW intent can resolve.
 */
package com.belroto.meb.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.AppRun;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BookDetailArgs;
import unnamed.FragmentBookDetailRootLayoutBinding;
import unnamed.NavigationUrisKt;
import unnamed.ShareButtonsBinding;
import unnamed.StoreUrls;

/** Share a book: the detail page's share dialog hands the book's page to Facebook, and to Twitter as a link. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareBookTest {

    /**
     * Searches depth-first, checking the view's own binding before its children and the children
     * in index order, so the match nearest the top of the tree wins. It returns null when no view
     * in the tree carries a binding of that type. The unchecked cast is sound because isInstance
     * was checked first.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T binding(View view, Class<T> type) {
        ViewDataBinding b = DataBindingUtil.getBinding(view);
        // A view without a binding gives null, which fails isInstance, so such views fall through
        // to the child search.
        if (type.isInstance(b)) {
            return (T) b;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = binding(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theShareDialogSendsTheBookPage() throws Exception {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUrisKt.createBookDetailPagerUri(BookDetailArgs.create(1001)), null);
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.until(() -> BookDetailTest.shows(root, "Harbour Lights 1"), 15000));
        // Resetting first means getLatestDialog below can only find a dialog opened by this share
        // call.
        ShadowDialog.reset();
        binding(root, FragmentBookDetailRootLayoutBinding.class).presenter.onClickButtonShare();
        // A one-slot array lets the lambda, which may only capture effectively final locals, pass
        // the found binding back out.
        ShareButtonsBinding[] share = new ShareButtonsBinding[1];
        assertTrue("the share dialog shows", AppRun.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The assignment inside the condition keeps the binding found on the last, successful
            // poll for use after the wait.
            return d != null && (share[0] = binding(d.getWindow().getDecorView(), ShareButtonsBinding.class)) != null;
        }, 15000));
        // Both labels must be among the texts shown under the dialog's root, not just present in
        // the binding.
        assertTrue("the share buttons show their words", AppRun.until(() -> AppRun.shownTexts(share[0].getRoot())
                .containsAll(java.util.List.of("Facebook", "Twitter")), 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !ShadowDialog.getLatestDialog().getWindow().getDecorView().getRootView().isLayoutRequested(), 15000);
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "share_dialog");
        // The expected link is the store's detail URL for the id given as a string, and both share
        // targets are compared against it.
        String page = StoreUrls.bookDetailUrl("1001");

        share[0].facebookButton.performClick();
        // A condition that is constantly false makes until run out its full 500 ms, giving the
        // click's work time to set FacebookManager's static fields before they are read.
        AppRun.until(() -> false, 500);
        // The fields are read by name through reflection, so renaming link or book_name in
        // FacebookManager breaks these checks at run time, not at compile time.
        assertEquals(page, ReflectionHelpers.getStaticField(FacebookManager.class, "link"));
        assertEquals("Harbour Lights 1", ReflectionHelpers.getStaticField(FacebookManager.class, "book_name"));

        // The phone has a browser for the link.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        ShadowPackageManager packages = Shadows.shadowOf(main.getPackageManager());
        // The component is registered first; the filter below makes it match VIEW intents with the
        // default category and an https scheme, so a lookup for the share link finds an activity.
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        share[0].twitterButton.performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the wait keeps taking them
        // until a VIEW one turns up or 3 s pass. Any other intent started meanwhile is dropped.
        assertTrue("a link opens", AppRun.until(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(next[0].getAction()), 3000));
        Uri link = next[0].getData();
        assertEquals("twitter.com", link.getHost());
        // getQueryParameter returns the url value decoded, so it compares equal to the plain page
        // URL even if the intent carried it percent-encoded.
        assertEquals(page, link.getQueryParameter("url"));
    }
}
