/*
 * Screen that lists the user's book collections and lets the user pick one, create one, rename one
 * or delete one, handing the chosen id and name back to the caller through setResult. Collections
 * come from CollectionManager into the collections list shown by CollectionAdapter. Renames,
 * deletions and positions are written straight to the SQLite collections and mybooks tables
 * through DatabaseManager, with each write bracketed by acquire and release. The activity passes
 * itself to the adapter and implements CollectionListListener, whose methods handle selection,
 * editing and deletion. Delete goes through a confirmation dialog, and the name dialog must be
 * built by showCollectionDialog before it is shown. Positions and statuses are written back after
 * each delete and on pause.
 */
package com.belroto.meb.collection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.Book2;
import unnamed.CollectionListListener;
import unnamed.AppConfig;
import unnamed.BookCollection;
import unnamed.CollectionManager;
import unnamed.Clock;
import unnamed.DatabaseManager;
import unnamed.DateTimeUtils;
import unnamed.GlobalState;
import unnamed.LocalizationHelper;
import unnamed.CollectionAdapter;
import unnamed.CollectionTouchCallback;

public class ViewMyCollectionActivity
        extends ASKActivity
        implements CollectionListListener
{
    /**
     * Collections shown in the list; refilled in place by loadCollections, edited by index in
     * onOK, and renumbered in deleteCollection.
     */
    public ArrayList<BookCollection> collections;
    /**
     * Books of one collection as read by loadBooksFromDb, used by moveBooksOutOfCollection to
     * build its id list.
     */
    public ArrayList<Book2> books;

    /**
     * Name dialog most recently built by showCollectionDialog; each call replaces it with a fresh
     * Dialog.
     */
    public Dialog dialog;
    public RecyclerView recyclerView;
    public CollectionAdapter adapter;
    public CollectionTouchCallback swipeCallback;
    public ItemTouchHelper itemTouchHelper;
    public LinearLayout buttonContainer;


    public RelativeLayout headerLayout;
    public TextView headerView;
    public Button closeButton;
    public Button newButton;
    public Button editButton;
    /**
     * True while the Edit button is in its Done state; it is mirrored into the adapter with
     * setEditMode, and the New button is disabled while it holds.
     */
    public boolean editMode;
    /**
     * Keyed by collection server id; created empty in onCreate, and entries are only removed, in
     * deleteCollection.
     */
    public HashMap<Integer, Integer> collectionIndexMap;
    /**
     * Local id of the collection being renamed, set in onEditCollection before the dialog opens
     * and read by updateCollectionName.
     */
    public int editingCollectionId;


    static
    {
        String str = AppConfig.apiHost;
        String fetchCollectionApi = "https://"+str+"/private/meb/api/released/index.php";
        String syncCollectionApi = "https://"+str+"/private/meb/api/released/index.php";
    }

    /**
     * Runs after the delete confirmation: it removes or marks the database row, moves the
     * collection's books to collection id 0, drops it from the list, renumbers the collections
     * that followed it and persists them. Example: with four collections at positions 0 to 3,
     * deleting position 1 leaves three items, and the loop turns the last two positions from 2 and
     * 3 into 1 and 2.
     */
    private void deleteCollection(BookCollection collection, DialogInterface dialogInterface, int which)
    {

        deleteCollectionRecord(collection.getServerId(), collection.getCollectionId());
        moveBooksOutOfCollection(collection.getCollectionId());

        // Status 1 is the value deleteCollectionRecord writes for a synced row; the object leaves
        // the list right after, so saveCollectionPositions never sees it.
        collection.setStatus(1);
        // The index is taken before removal, so afterwards it points at the first collection that
        // followed the deleted one.
        int i = this.collections.indexOf(collection);
        this.collections.remove(collection);

        // shift the following collections up by one position
        if (i < this.collections.size())
        {
            for (;;)
            {
                if (i >= this.collections.size())
                {
                    break;
                }
                // Followers that are synced, or unsynced but moved, get status 2, while unsynced
                // and unmoved ones keep their status; every follower's position drops by one.
                if (!this.collections.get(i).isSynced())
                {
                    if (!this.collections.get(i).isMoved())
                    {

                    }
                    else
                    {
                        this.collections.get(i).setStatus(2);

                    }

                }
                else
                {
                    this.collections.get(i).setStatus(2);
                }
                this.collections.get(i).setPosition(this.collections.get(i).getPosition() - 1);
                i++;
            }
        }
        // Writes each remaining collection's new position and status to the database.
        saveCollectionPositions();
        if ((this.collectionIndexMap != null) &&
                (this.collectionIndexMap.containsKey(Integer.valueOf(collection.getServerId())))) {
            this.collectionIndexMap.remove(Integer.valueOf(collection.getServerId()));
        }
        // A full refresh, since both a removal and position changes happened.
        this.adapter.notifyDataSetChanged();

        // With no collections left there is nothing to edit, so edit mode is left and the buttons
        // go back to their idle state.
        if (this.collections.size() == 0)
        {
            this.editButton.setEnabled(false);
            this.newButton.setEnabled(true);
            this.editMode = false;
            this.adapter.setEditMode(false);
            // Device type 1 gets the English label; any other type gets the escaped Unicode one.
            if (GlobalState.getDeviceType() == 1) {
                this.editButton.setText("Edit");
            } else {
                this.editButton.setText("\u0E41\u0E01\u0E49\u0E44\u0E02");
            }
            this.editButton.setBackgroundResource(R.drawable.button_round_corner);
        }
    }

    /**
     * Opens the name dialog in New mode; -1 is passed as the index because the New branch of onOK
     * never indexes the list.
     */
    private void newCollectionButton(View view)
    {
        showCollectionDialog("New", "", -1);
        this.dialog.show();
    }

    /**
     * Close button handler: it sets a cancelled result, then takes the normal back path.
     */
    private void closeCollectionButton(View view)
    {
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    /**
     * Toggles edit mode. The English label is set first and is overwritten with the escaped
     * Unicode one when the device type is 0, the same choice refreshLabels makes.
     */
    private void editCollectionButton(View view)
    {
        if (!this.editMode)
        {
            this.editButton.setText("Done");
            this.editButton.setBackgroundResource(R.drawable.newcollectionbutton);
            this.newButton.setEnabled(false);
            this.editMode = true;
            this.adapter.setEditMode(true);
            if (GlobalState.getDeviceType() == 0) {
                this.editButton.setText("\u0E40\u0E2A\u0E23\u0E47\u0E08");
            }
        }
        else
        {
            this.editButton.setText("Edit");
            this.editButton.setBackgroundResource(R.drawable.button_round_corner);
            this.newButton.setEnabled(true);
            this.editMode = false;
            this.adapter.setEditMode(false);
            if (GlobalState.getDeviceType() == 0) {
                this.editButton.setText("\u0E41\u0E01\u0E49\u0E44\u0E02");
            }
        }
    }

    /**
     * Runs on both gaining and losing focus; mode 5 is
     * WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE, asking for the keyboard to show
     * with the dialog.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        dialog.getWindow().setSoftInputMode(5);
    }

    /**
     * OK handler; the dialog closes first, whatever the text. Non-empty text in Edit mode renames
     * the database row through updateCollectionName and updates the list entry at collectionIndex.
     * In New mode CollectionManager creates the collection and the list is reloaded. Empty text,
     * or text that is exactly one space, brings up an alert.
     */
    private void onOK(EditText input, String mode, int collectionIndex, View view)
    {
        dialog.dismiss();

        if (!"".equals(input.getText().toString()))
        {
            // update collection
            if (!"New".equals(mode))
            {
                updateCollectionName(input.getText().toString());

                // Status -1 is left as it is; any other status becomes 0, the value
                // updateCollectionName writes to the row.
                if (this.collections.get(collectionIndex).getStatus() != -1)
                {
                    this.collections.get(collectionIndex).setStatus(0);
                }

                this.collections.get(collectionIndex).setName(input.getText().toString());
                adapter.notifyDataSetChanged();
            }
            else
            {
                CollectionManager.getInstance().createCollection(input.getText().toString());
                loadCollections();
                // Edit is enabled once at least one collection exists, undoing the disable from
                // onCreate or deleteCollection.
                this.editButton.setEnabled(!this.collections.isEmpty());
            }

            // The last accepted name is kept in GlobalState.cachedText.
            GlobalState.cachedText = input.getText().toString();
        }

        if (("".equals(input.getText().toString())) || (" ".equals(input.getText().toString()))) {
            showAlertMessage("\u0e01\u0e23\u0e38\u0e13\u0e32\u0e43\u0e2a\u0e48\u0e0a\u0e37\u0e48\u0e2d\u0e02\u0e2d\u0e07\u0e04\u0e2d\u0e25\u0e40\u0e25\u0e01\u0e0a\u0e31\u0e19");
        }
    }

    private void closeDialog(View view)
    {
        dialog.dismiss();
    }

    @Override
    public void onAllBooksSelected()
    {
        // -1 is the collection id reported for the all-books choice.
        returnCollection(-1, "All Books");
    }

    @Override
    public void returnCollection(int returnCode, String arg)
    {
        Intent intent = new Intent();
        intent.putExtra("collection_id", returnCode);
        intent.putExtra("collection_name", arg);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the current user's books in one collection from mybooks. A new books list is created
     * only when at least one row comes back, and each row yields a Book2 carrying its book_id and
     * collection_id.
     */
    public void loadBooksFromDb(int collectionId)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        Cursor cursor = db.rawQuery("SELECT * FROM mybooks WHERE user_name = ? and collection_id = ?", new String[]{GlobalState.getCurrentUser().getUserName(), collectionId+""});
        if (cursor.moveToFirst())
        {
            GlobalState.logDebugTagged("Check", "loadBookMapFromDB total book in database " + cursor.getCount());
            books = new ArrayList<>();
            while (!cursor.isAfterLast())
            {
                Book2 book = new Book2(cursor.getInt(cursor.getColumnIndex("book_id")));

                book.setCollectionId(cursor.getInt(cursor.getColumnIndex("collection_id")));
                this.books.add(book);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the database is released back to DatabaseManager.
        cursor.close();
        DatabaseManager.getInstance().release();
    }

    @Override
    public void onDeleteCollection(final BookCollection contextEntry, int position)
    {
        // Asks for confirmation; the supplied click listener runs deleteCollection with the chosen
        // entry.
        showAlertDialog("WARNING",LocalizationHelper.getString(R.string.confirm_delete_collection_title),
                (dialog, which) -> deleteCollection(contextEntry, dialog,which),null);
    }

    /**
     * Refills collections from CollectionManager, keeping the same list object once it exists, and
     * hands it to the adapter, so the adapter must already be created.
     */
    public void loadCollections()
    {
        if (this.collections == null) {
            this.collections = new ArrayList<>();
        } else {
            this.collections.clear();
        }
        this.collections.addAll(CollectionManager.getInstance().getCollections());
        this.adapter.setCollections(this.collections);
    }

    @Override
    public void onEditCollection(BookCollection contextEntry, int collectionIndex)
    {
        // Stored for updateCollectionName, which runs when OK is pressed.
        editingCollectionId = contextEntry.getCollectionId();
        showCollectionDialog("Edit", contextEntry.getName(), collectionIndex);
        dialog.show();
    }

    /**
     * Sets collection_id to 0, the same id onMyShelfSelected returns, for every book
     * loadBooksFromDb found in the given collection. The IN list is built by hand: book ids 3 and
     * 7 give "(3," and then "(3,7,", and the trailing comma is cut to give "(3,7)".
     */
    public void moveBooksOutOfCollection(int collectionId)
    {
        loadBooksFromDb(collectionId);
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        String bookIds = "(";
        if (this.books != null)
        {
            Iterator<Book2> iterator = this.books.iterator();
            while (iterator.hasNext())
            {
                Book2 book = iterator.next();
                GlobalState.logDebug("Book = " + book.getBookName() + " :: ready for moving isOpened :: " + db.isOpen());
                bookIds = bookIds + book.getBookId() + ",";
            }
        }
        String inClause;
        if (bookIds.endsWith(",")) {
            inClause = bookIds.substring(0, bookIds.length() - 1) + ")";
        } else {
            inClause = bookIds + ")";
        }

        // The user name is bound as a parameter, while the id list is spliced into the statement
        // text.
        String sql = "UPDATE mybooks SET collection_id = 0 WHERE user_name = ? AND " + "book_id IN " + inClause + ";";
        db.execSQL(sql, new Object[]{GlobalState.getCurrentUser().getUserName()});
        DatabaseManager.getInstance().release();
    }

    /**
     * Builds the screen. It loads the user if none is set, styles and sizes the header and buttons
     * by the inherited scale factors, and wires the adapter, the swipe helper and the click
     * handlers. Then it loads the collections and sets the labels.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collection_view_layout);

        // Load user profile
        if (GlobalState.getCurrentUser() == null)
        {
            LogD("StoreMyCollectionActivity", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
        }

        headerLayout = ((RelativeLayout)findViewById(R.id.collectionViewHeaderLayout));
        this.headerLayout.setBackgroundColor(Color.parseColor(GlobalState.themeColor));

        getIntent().getIntExtra("currentCollection", 0);
        collectionIndexMap = new HashMap<Integer, Integer>();

        this.headerView = ((TextView)findViewById(R.id.collectionViewHeader));
        this.headerView.setTypeface(fontType);
        // Store code DMR gets black header text; every other store code gets white.
        if("DMR".equals(AppConfig.storeCode)){
            this.headerView.setTextColor(Color.BLACK);
        }
        else {
            this.headerView.setTextColor(Color.WHITE);
        }
        this.headerView.setTextSize(this.textSizeScaleFactor * 40.0F);
        ViewGroup.LayoutParams layoutParams = this.headerView.getLayoutParams();
        layoutParams.height = ((int)(40.0F * this.sizeScaleFactor));

        this.closeButton = ((Button)findViewById(R.id.closeCollectionButton));
        this.closeButton.setTypeface(fontType);
        this.newButton = ((Button)findViewById(R.id.newCollectionButton));
        this.newButton.setTypeface(fontType);
        this.editButton = ((Button)findViewById(R.id.editCollectionButton));
        this.editButton.setTypeface(fontType);
        // Replaces the 40-unit header height set above with 60 units.
        this.headerView.getLayoutParams().height = ((int)(60.0F * this.sizeScaleFactor));
        this.closeButton.setTextSize(this.buttonTextSizeScaleFactor * 38.0F);


        this.buttonContainer = ((LinearLayout)findViewById(R.id.myCollectionButtonContainerLayout));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        layoutParams = new LinearLayout.LayoutParams(-1, -2);

        ((LinearLayout.LayoutParams)layoutParams).leftMargin = ((int)(20.0F * this.sizeScaleFactor));
        ((LinearLayout.LayoutParams)layoutParams).rightMargin = ((int)(20.0F * this.sizeScaleFactor));
        ((LinearLayout.LayoutParams)layoutParams).bottomMargin = ((int)(10.0F * this.sizeScaleFactor));
        this.buttonContainer.setLayoutParams(layoutParams);

        this.newButton.getLayoutParams().height = ((int)(40.0F * this.sizeScaleFactor));
        this.newButton.getLayoutParams().width = ((int)(90.0F * this.sizeScaleFactor));
        this.newButton.setTextSize(this.buttonTextSizeScaleFactor * 36.0F);
        this.editButton.setTextSize(this.buttonTextSizeScaleFactor * 36.0F);
        this.editButton.getLayoutParams().height = ((int)(40.0F * this.sizeScaleFactor));
        this.editButton.getLayoutParams().width = ((int)(90.0F * this.sizeScaleFactor));
        // The adapter is created here, before loadCollections, which calls its setCollections.
        this.adapter = new CollectionAdapter(this, this.sizeScaleFactor, this.textSizeScaleFactor, this);
        this.swipeCallback = new CollectionTouchCallback(this.adapter);
        this.recyclerView = ((RecyclerView)findViewById(R.id.collectionRecyclerview));


        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        // ItemTouchHelper handles drag and swipe gestures on the list through
        // CollectionTouchCallback.
        this.itemTouchHelper = new ItemTouchHelper(this.swipeCallback);
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        this.editMode = false;
        this.newButton.setOnClickListener((view) ->
        {
            newCollectionButton(view);
        });

        loadCollections();
        this.closeButton.setOnClickListener((view) ->
        {
            closeCollectionButton(view);
        });
        this.editButton.setOnClickListener((view) ->{
            editCollectionButton(view);
        });
        // Edit starts disabled when there are no collections; onOK and deleteCollection change
        // this later.
        if (this.collections.size() == 0) {
            this.editButton.setEnabled(false);
        }
        // Runs last, so its labels replace any text set earlier.
        refreshLabels();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes with a cancelled result. Returning false lets the event
        // fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onPause()
    {
        // Persists the current order and statuses whenever the screen leaves the foreground.
        saveCollectionPositions();
        super.onPause();
    }

    /**
     * Device type 0 gets the escaped Unicode labels; any other type gets the English ones.
     */
    public void refreshLabels()
    {
        if (GlobalState.getDeviceType() == 0)
        {
            this.headerView.setText("\u0E04\u0E2D\u0E25\u0E40\u0E25\u0E01\u0E0A\u0E31\u0E19");
            this.closeButton.setText("\u0E01\u0E25\u0E31\u0E1A");
            this.newButton.setText("\u0E2A\u0E23\u0E49\u0E32\u0E07");
            this.editButton.setText("\u0E41\u0E01\u0E49\u0E44\u0E02");
            return;
        }
        this.headerView.setText("My Collection");
        this.closeButton.setText("Back");
        this.newButton.setText("New");
        this.editButton.setText("Edit");
    }

    /**
     * Builds a new name dialog into the dialog field without showing it, so callers must call
     * dialog.show() afterwards. The mode is "New" or "Edit", and position is the list index that
     * onOK edits.
     */
    public void showCollectionDialog(String mode, String collectionName, int position)
    {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCanceledOnTouchOutside(false);
        LinearLayout dialogLayout = new LinearLayout(this);
        LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setLayoutParams(dialogLayoutParams);
        dialogLayout.setBackgroundColor(getResources().getColor(R.color.maintabviewbuttontextcolor));

        TextView caption = new TextView(this);
        caption.setTypeface(fontType);
        caption.setTextColor(Color.WHITE);
        caption.setBackgroundColor(Color.parseColor(GlobalState.themeColor));
        if ("New".equals(mode))
        {
            if(GlobalState.getDeviceType() == 0) {
                caption.setText("\u0E2A\u0E23\u0E49\u0E32\u0E07\u0E04\u0E2D\u0E25\u0E40\u0E25\u0E01\u0E0A\u0E31\u0E19\u0E43\u0E2B\u0E21\u0E48");
            } else {
                caption.setText("New Collection");
            }
        }
        else
        {
            if(GlobalState.getDeviceType() == 0) {
                caption.setText("\u0E41\u0E01\u0E49\u0E44\u0E02\u0E0A\u0E37\u0E48\u0E2D\u0E04\u0E2D\u0E25\u0E40\u0E25\u0E01\u0E0A\u0E31\u0E19");
            } else {
                caption.setText("Edit Collection");
            }
        }
        caption.setId(1000);
        LinearLayout.LayoutParams captionLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        captionLayoutParams.bottomMargin = ((int)GlobalState.dpToPx(5.0F, this));
        caption.setGravity(Gravity.CENTER);
        caption.setLayoutParams(captionLayoutParams);
        // The caption width is set after its layout params are applied, so it overrides the
        // MATCH_PARENT width.
        caption.getLayoutParams().width = ((int)(300.0F * this.sizeScaleFactor));
        dialogLayout.addView(caption);

        final EditText nameInput = (EditText)getLayoutInflater().inflate(R.layout.newcollection_edittext, null);
        nameInput.setHint("type your new collection");
        // Default text that is selected in full on focus, so typing replaces it; Edit mode swaps
        // in the current name below.
        nameInput.setText("New Collection");
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.setSelectAllOnFocus(true);
        nameInput.setTextColor(Color.BLACK);

        nameInput.setGravity(Gravity.CENTER);

        nameInput.setBackgroundResource(R.drawable.rounded_edittext);
        dialogLayout.addView(nameInput);

        // The input has no params until addView gives it LinearLayout.LayoutParams, so this cast
        // and the margins must follow addView.
        LinearLayout.LayoutParams nameInputLayoutParams = (LinearLayout.LayoutParams)nameInput.getLayoutParams();

        nameInputLayoutParams.setMargins((int)(3.0F * this.sizeScaleFactor), 0, (int)(3.0F * this.sizeScaleFactor), 0);
        if ("Edit".equals(mode)) {
            nameInput.setText(collectionName);
        }
        nameInput.setOnFocusChangeListener((v, hasFocus) -> {
            onFocusChanged(v, hasFocus);
        });

        LinearLayout okCancelButtonContainer = new LinearLayout(this);
        LinearLayout.LayoutParams buttonContainerLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        buttonContainerLayoutParams.topMargin = ((int)GlobalState.dpToPx(5.0F, this));
        buttonContainerLayoutParams.rightMargin = ((int)GlobalState.dpToPx(10.0F, this));
        buttonContainerLayoutParams.leftMargin = ((int)GlobalState.dpToPx(10.0F, this));
        buttonContainerLayoutParams.bottomMargin = ((int)GlobalState.dpToPx(5.0F, this));
        okCancelButtonContainer.setLayoutParams(buttonContainerLayoutParams);
        okCancelButtonContainer.setOrientation(LinearLayout.HORIZONTAL);

        Button okButton = new Button(this);
        LinearLayout.LayoutParams okButtonLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        okButtonLayoutParams.weight = 1.0F;
        okButton.setText("OK");
        okButton.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        okButton.setGravity(Gravity.CENTER);
        okButton.setLayoutParams(okButtonLayoutParams);
        okCancelButtonContainer.addView(okButton);
        final int position0 = position;
        okButton.setOnClickListener((v) ->
        {
            onOK(nameInput, mode, position0, v);
        });

        Button cancelButton = new Button(this);
        LinearLayout.LayoutParams cancelButtonLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        cancelButtonLayoutParams.leftMargin = ((int)GlobalState.dpToPx(8.0F, this));
        cancelButtonLayoutParams.weight = 1.0F;
        cancelButton.setText("Cancel");
        cancelButton.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setLayoutParams(cancelButtonLayoutParams);
        okCancelButtonContainer.addView(cancelButton);
        cancelButton.setOnClickListener((v) ->
        {
            closeDialog(v);
        });

        // Labels and hint are set again here by device type, replacing the text given when the
        // buttons were created.
        if(GlobalState.getDeviceType() == 0){
            okButton.setText("\u0E15\u0E01\u0E25\u0E07");
            cancelButton.setText("\u0E22\u0E01\u0E40\u0E25\u0E34\u0E01");
            nameInput.setHint("\u0E1E\u0E34\u0E21\u0E1E\u0E4C\u0E0A\u0E37\u0E48\u0E2D\u0E04\u0E2D\u0E25\u0E40\u0E25\u0E01\u0E0A\u0E31\u0E19\u0E43\u0E2B\u0E21\u0E48");
        }
        else
        {
            okButton.setText("OK");
            cancelButton.setText("Cancel");
            nameInput.setHint("type your new collection");
        }
        dialogLayout.addView(okCancelButtonContainer);
        caption.setTextSize(30.0F * textSizeScaleFactor);
        caption.getLayoutParams().height = ((int)(40.0F * this.sizeScaleFactor));
        this.dialog.setContentView(dialogLayout);
    }

    /**
     * Deletes a collection that was never synced (server id 0), otherwise marks it as deleted.
     */
    public void deleteCollectionRecord(int serverId, int collectionId) {
        final SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        // Unsynced rows are deleted by collection id alone. Synced rows are kept with status 1 and
        // a new edit_date, scoped to the current user.
        if (serverId == 0) {
            db.delete("collections", "collection_id = " + collectionId, null);
        } else {
            String str = "";
            str = "UPDATE collections SET status = 1 , edit_date = \"" + Clock.format(DateTimeUtils.now()) + "\" WHERE user_name = ?" + " AND " + "collection_id =" + collectionId + ";";
            db.execSQL(str, new Object[]{GlobalState.getCurrentUser().getUserName()});
        }
        DatabaseManager.getInstance().release();
    }

    @Override
    public void onCollectionMoved(BookCollection first, BookCollection second) {
    }


    /**
     * Renames the collection whose id is in editingCollectionId, so onEditCollection must have set
     * it first. It also resets the row's status to 0 and stamps edit_date with the formatted
     * current time.
     */
    public void updateCollectionName(String name)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        String sql = "";
        sql = "UPDATE collections SET collection_name = ?  , status = 0 , edit_date = \"" + Clock.format(DateTimeUtils.now()) + "\" WHERE user_name = ?" + " AND " + "collection_id =" + this.editingCollectionId + ";";
        db.execSQL(sql, new Object[]{name, GlobalState.getCurrentUser().getUserName()});
        // Logs an equivalent statement with the values written inline.
        GlobalState.logDebug( "UPDATE collections SET collection_name = \""+ name + "\" , edit_date = \"" + Clock.format(DateTimeUtils.now()) + "\" WHERE user_name = " + "\"" + GlobalState.getCurrentUser().getUserName() + "\"" + " AND " + "collection_id =" + this.editingCollectionId + ";");


        DatabaseManager.getInstance().release();
    }

    /**
     * Writes position, status and edit_date for each collection in the list except those with
     * status -2. The release call sits inside the null check, so a null from acquire is never
     * released.
     */
    public final void saveCollectionPositions()
    {
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        if (db != null)
        {
            for (BookCollection collection : this.collections)
            {
                if (collection.getStatus() != -2)
                {
                    String sql = "";
                    sql = "UPDATE collections SET position = \""+collection.getPosition() + "\"  , status = \""+ collection.getStatus() + "\" , edit_date = \""+ Clock.format(DateTimeUtils.now()) + "\" WHERE user_name = ?" + " AND " + "collection_id =" + collection.getCollectionId() + ";";
                    db.execSQL(sql, new Object[]{GlobalState.getCurrentUser().getUserName()});
                }
            }
            DatabaseManager.getInstance().release();
        }
    }

    @Override
    public void onMyShelfSelected() {
        // 0 is the id reported for the user's shelf, with the user name followed by "'s Shelf" as
        // its name.
        returnCollection(0, GlobalState.getCurrentUser().getUserName() + "'s Shelf");
    }



}
