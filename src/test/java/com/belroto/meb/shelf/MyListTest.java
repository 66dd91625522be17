/*
 * Follows an author through the wish-list repository, then drives the main screen: it opens My
 * list, taps the edit button, finds the follow editor's list holding that author, and taps the
 * row's button to unfollow. It then reloads the repository's list and checks that the follow is
 * gone there. Finally it goes back and waits for the My list page to show without the editor. Each
 * step polls with AppRun.until and a timeout. The one-element arrays let the waiting lambdas keep
 * what they find for later steps.
 */
package com.belroto.meb.shelf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.RoundRectButton;

import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.FollowItem;
import unnamed.NavigationUrisKt;
import unnamed.SearchTargetType;
import unnamed.ServiceLocator;
import unnamed.WishListRepository;

/** My list: the follow editor (the list's edit button) lists what the user follows and unfollows a row on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyListTest {

    @Test
    public void unfollowAnAuthorInTheFollowEditor() {
        MainActivity main = AppRun.mainScreen();
        WishListRepository follows = ServiceLocator.getWishListRepository();
        // reader1 follows an author, as the book page's follow dialog does it
        boolean[] done = {false};
        // The repository answers through Kotlin functions, so each lambda returns Unit.INSTANCE.
        // Only the success callback sets the flag, so a failed call shows up as the 15-second wait
        // below timing out.
        follows.createWishList(SearchTargetType.AUTHOR, "Mara Quill", "Mara Quill", () -> {
            done[0] = true;
            return Unit.INSTANCE;
        }, message -> Unit.INSTANCE);
        assertTrue("followed", AppRun.until(() -> done[0], 15000));

        main.openUri(NavigationUrisKt.getMY_LIST_ROOT_URI(), null);
        // Both waits come before the picture and the click: the edit button has to be on screen,
        // and the page's first RecyclerView must have drawn cells.
        AppRun.until(() -> main.findViewById(R.id.editFollowButton) != null && main.findViewById(R.id.editFollowButton).isShown(), 15000);
        AppRun.until(() -> AppRun.first(main.getWindow().getDecorView(), RecyclerView.class) != null
                && AppRun.first(main.getWindow().getDecorView(), RecyclerView.class).getChildCount() > 0, 15000);
        AppRun.picture(main.getWindow().getDecorView(), "my_list");
        main.findViewById(R.id.editFollowButton).performClick();
        // the follow editor opens on the main screen, showing the author
        FollowItem[] row = new FollowItem[1];
        RecyclerView[] list = new RecyclerView[1];
        // Each poll walks the window again, so list[0] and row[0] hold the latest match. The
        // condition needs the author's name drawn, since names() marks undrawn rows as "(not
        // shown) " plus the name.
        AppRun.until(() -> (list[0] = followList(main.getWindow().getDecorView(), row)) != null
                && names(list[0]).contains("Mara Quill"), 15000);
        assertNotNull("the editor lists the author", row[0]);
        assertTrue("the editor shows the author: " + names(list[0]), names(list[0]).contains("Mara Quill"));
        AppRun.picture(list[0], "follow_editor");
        // AppRun.until returns false on timeout without failing, so these asserts are what fail
        // the test, and they report the texts actually seen.
        assertTrue("the row's button reads unfollow: " + rowTexts(list[0], row[0]), rowTexts(list[0], row[0]).contains(main.getString(R.string.unfollow_text)));

        // The cell is found through the item's index in the adapter's items, taken as its adapter
        // position. The click goes to the first RoundRectButton inside that cell.
        int position = ((BindableRecyclerViewAdapter) list[0].getAdapter()).getItems().indexOf(row[0]);
        AppRun.first(list[0].findViewHolderForAdapterPosition(position).itemView, RoundRectButton.class).performClick();
        // The tap's result comes back asynchronously, so the test polls until the row's cell is
        // rebound with the follow label, checking the item's flag too.
        AppRun.until(() -> row[0].getFollowing() && rowTexts(list[0], row[0]).contains(main.getString(R.string.follow_text)), 15000);
        assertTrue("the row now offers to follow again: " + rowTexts(list[0], row[0]), rowTexts(list[0], row[0]).contains(main.getString(R.string.follow_text)));
        boolean[] reloaded = {false};
        // A fresh load, with its first argument true, makes the next check read the list as the
        // repository loads it after the unfollow.
        follows.loadWishAndFollowList(true, () -> {
            reloaded[0] = true;
            return Unit.INSTANCE;
        }, failure -> Unit.INSTANCE);
        AppRun.until(() -> reloaded[0], 15000);
        assertFalse("the server no longer lists the follow", follows.canRenameWishList(SearchTargetType.AUTHOR, "Mara Quill"));
        // back: the My list tab shows its own page's list again, the editor gone
        main.onBackPressed();
        // A fresh array is passed, so this search cannot overwrite row[0]. The condition holds
        // only once no list in the window holds the author.
        assertTrue("My list is back", AppRun.until(() -> main.findViewById(R.id.editFollowButton) != null
                && main.findViewById(R.id.editFollowButton).isShown() && followList(main.getWindow().getDecorView(), new FollowItem[1]) == null
                && AppRun.first(main.getWindow().getDecorView(), RecyclerView.class).getChildCount() > 0, 3000));
    }

    /** What the window shows of the row's cell (nothing while the list has no cell for it). */
    private static List<String> rowTexts(RecyclerView list, FollowItem row) {
        // indexOf gives -1 for an item not in the adapter, and no cell holds position -1, so that
        // case also yields an empty list.
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(((BindableRecyclerViewAdapter) list.getAdapter()).getItems().indexOf(row));
        return cell == null ? List.of() : AppRun.shownTexts(cell.itemView);
    }

    /** The follows the editor's list shows. */
    private static List<String> names(RecyclerView list) {
        // Only FollowItem rows are named. A row whose cell does not show its name comes back as
        // "(not shown) " plus the name, so contains checks on the bare name pass only for drawn
        // rows.
        return ShelfRows.shown(list, ((BindableRecyclerViewAdapter) list.getAdapter()).getItems(), FollowItem.class, FollowItem::getName);
    }

    /** The list whose rows hold the follow of "Mara Quill" (put in row[0]). */
    private static RecyclerView followList(View view, FollowItem[] row) {
        // The search is pre-order and depth-first: a RecyclerView is checked before its children.
        // The first one whose adapter items hold the author wins, and row[0] is set as a side
        // effect.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BindableRecyclerViewAdapter) {
            for (Object item : ((BindableRecyclerViewAdapter) ((RecyclerView) view).getAdapter()).getItems()) {
                if (item instanceof FollowItem && "Mara Quill".equals(((FollowItem) item).getName())) {
                    row[0] = (FollowItem) item;
                    return (RecyclerView) view;
                }
            }
        }
        // Other views, and RecyclerViews without the author, are searched through their children
        // in order. Null means no list in this subtree holds the author.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = followList(((ViewGroup) view).getChildAt(i), row);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
