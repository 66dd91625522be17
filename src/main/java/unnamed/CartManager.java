/*
 * Keeps the signed-in user's shopping cart as an in-memory list of Book2 entries and mirrors each
 * change into the mycart table, keyed by user name, book id and selected package. Adds go through
 * addItem, which appends to items, inserts a row, logs the add event and posts a CartChangedEvent.
 * Removals go through removeInternal or removeAllItems, which delete the rows first and then drop
 * the entries. Books flagged for flexible pricing open a dialog whose chosen price becomes the
 * buying price before the book is added. Bus events about owned books prune entries for books the
 * store already has cached, and reloadFromDb rebuilds the list from stored rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belroto.meb.R;
import com.belroto.meb.facebook.FacebookManager;
import com.dorvoza.lib.gsonx.JsonParseException;

import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state is the public items list; every mutating method also writes through to mycart for
 * the current user, so code that edits items directly leaves the table out of step.
 */
public class CartManager {
    /**
     * Entries are identified by book id plus subscription package id; a package id above 0 marks a
     * row stored with a selected package, anything else maps to a NULL selected_subs_package
     * column.
     */
    public final ArrayList<Book2> items = new ArrayList<>();

    public CartManager() {
        // Registers this instance on the event bus so the @Subscribe handlers below receive
        // cart-pruning events from the moment it is built.
        BusExtKt.subscribeBus(this);
    }

    /**
     * Empties memory first, then the user's rows, and posts one change event last so listeners
     * read an already empty cart.
     */
    public void clearAll() {
        items.clear();
        clearDbCart();
        notifyChanged();
    }

    /** Forgets the loaded cart, as the user's caches are cleared; the stored rows stay. */
    public void clearCache() {
        items.clear();
    }

    public ArrayList<Book2> getItems() {
        return items;
    }

    /**
     * The listener gets true when the book was added without replacing anything; for a
     * flexible-price book shown in the dialog it is called later from the dialog instead of here.
     */
    public void addToCart(Context mContext, Book2 book, CartListener listener) {
        boolean duplicated = false;
        // Under the "NIP" app code entries are de-duplicated by article code; addByArticleCode
        // returns true when it added the book, so duplicated is its negation, and a book without a
        // usable article code is not added and reports as duplicated.
        if ("NIP".equals(AppConfig.appCode)) {
            duplicated = !addByArticleCode(book);
        } else {
            // check if this book has flexible price flag
            // then show prompt for custom price
            // else continue as always
            if (mContext != null && book.isFlexiblePricingEnable()) {
                showFlexiblePriceDialog(mContext, book, listener);
                return;
            }
            // Drops the entry this book would duplicate before adding, so the cart keeps one entry
            // per book or per subscription package.
            duplicated = removeExisting(book);
            addItem(book);
        }

        // Example: a book already in the cart is replaced, removeExisting returns true, and the
        // listener receives false.
        if (listener != null) listener.onResult(!duplicated);
    }

    /**
     * Replaces an entry without any dialog; outside the "NIP" app code only flexible-price books
     * are handled, by removing the entry stored with package id 0 and adding the book again.
     */
    public void addOrReplace(Book2 book, CartListener listener) {
        if ("NIP".equals(AppConfig.appCode)) {
            addByArticleCode(book);
        } else {
            if (book.isFlexiblePricingEnable()) {
                // no duplication
                removeByIds(book.getBookId(), 0);
                addItem(book);

                if (listener != null) listener.onResult(true);
            }
        }
    }

    /**
     * Single add path: memory, database row, the add-to-cart event log and the change notice, in
     * that order, so listeners see the entry already present in items.
     */
    public final void addItem(Book2 book) {
        items.add(book);
        // Writes nothing when no user is signed in, leaving the entry in memory only.
        insertRow(book);
        FacebookManager.logAddToCartEvent(book);
        notifyChanged();
    }

    /**
     * Public removal entry; removeInternal does nothing for a book that is not in items.
     */
    public void removeItem(Book2 book) {
        removeInternal(book);
    }

    // Removes the cart entry the given book would duplicate; returns whether one was removed
    public final boolean removeExisting(Book2 book) {
        // For a subscription, the match is another subscription entry with the same package id;
        // otherwise the match is a non-subscription entry with the same book id, but only when the
        // store has not cached the book.
        boolean isSubscription = book.getBuyAsSubscription();
        StoreDataSource store = ServiceLocator.getStoreDataSource();

        int removingBookId = -1;
        int removingSubsPackageId = -1;

        // A non-subscription book the store has cached skips the scan and targets the entry with
        // this book id and package id -1, so in that case the method returns true whenever the
        // book id is not -1, whether or not such an entry existed.
        if (isSubscription || !store.isCachedBook(book.getBookId())) {
            final List<Book2> items2 = new ArrayList<>(items);
            for (Book2 b : items2) {
                if (isSubscription) {
                    if (b.getBuyAsSubscription() && b.getSubsPackageId() == book.getSubsPackageId()) {
                        removingBookId = b.getBookId();
                        removingSubsPackageId = b.getSubsPackageId();
                        break;
                    }
                } else {
                    if (!b.getBuyAsSubscription() && b.getBookId() == book.getBookId()) {
                        removingBookId = b.getBookId();
                        removingSubsPackageId = b.getSubsPackageId();
                        break;
                    }
                }
            }
        } else {
            removingBookId = book.getBookId();
            removingSubsPackageId = -1;
        }

        if (removingBookId != -1) {
            removeByIds(removingBookId, removingSubsPackageId);
        }

        // The result reports whether a target id was chosen, which addToCart and addAllToCart read
        // as a duplicate.
        return removingBookId != -1;
    }

    /**
     * Removes the first entry whose book id and package id both match exactly; no match leaves the
     * cart and table unchanged.
     */
    public void removeByIds(int removingBookId, int removingSubsPackageId) {
        Book2 removingBook = null;
        final List<Book2> items2 = new ArrayList<>(items);
        for (Book2 b : items2) {
            if (b.getBookId() == removingBookId && b.getSubsPackageId() == removingSubsPackageId) {
                removingBook = b;
                break;
            }
        }

        if (removingBook != null) {
            removeItem(removingBook);
        }
    }

    /**
     * Builds and shows the flexible-price dialog; the user picks the base price, three times it,
     * five times it or a custom amount of at least the base, and the submit handler applies it
     * through this manager.
     */
    @SuppressLint("SetTextI18n")
    @Deprecated
    public void showFlexiblePriceDialog(final Context mContext,
                                        final Book2 book,
                                        CartListener listener) {

        // Base price every option is derived from and the lower bound for a custom amount.
        double priceBaht = book.getPriceBaht();

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog cancels it, which reaches the cancel listener below and so
        // the caller's onCancel.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // Keeps the keyboard hidden when the dialog opens; it is shown only once the custom
            // option is chosen.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        Typeface bodyFont = Typeface.createFromAsset(mContext.getAssets(), LayoutConstants.bodyFontPath);
        Typeface headingFont = Typeface.createFromAsset(mContext.getAssets(), LayoutConstants.headingFontPath);

        // Cancel covers the back key and outside touches; the close button dismisses instead, so
        // onCancel is called once per closing path.
        dialog.setOnCancelListener(dialog1 -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        View dialogView = View.inflate(mContext, R.layout.selectflexiblepricedialoglayout, null);

        dialogView.findViewById(R.id.closeButton).setOnClickListener(view -> {
            dialog.dismiss();

            if (listener != null) {
                listener.onCancel();
            }
        });

        final Button submitButton = dialogView.findViewById(R.id.submitButton);
        final TextView description = dialogView.findViewById(R.id.description);
        final TextView sellingPriceLabel = dialogView.findViewById(R.id.sellingPriceLabel);
        final TextView originalPriceLabel = dialogView.findViewById(R.id.originalPriceLabel);
        final ToggleButton priceOriginal = dialogView.findViewById(R.id.priceOriginal);
        final ToggleButton price3X = dialogView.findViewById(R.id.price3X);
        final ToggleButton price5X = dialogView.findViewById(R.id.price5X);
        final ToggleButton priceCustom = dialogView.findViewById(R.id.priceCustom);
        final ViewGroup customPriceLayout = dialogView.findViewById(R.id.customPriceLayout);
        final EditText priceEditText = dialogView.findViewById(R.id.priceEditText);
        final TextView priceUnit = dialogView.findViewById(R.id.priceUnit);
        final TextView warning = dialogView.findViewById(R.id.warning);

        description.setTypeface(headingFont);
        sellingPriceLabel.setTypeface(headingFont);
        originalPriceLabel.setTypeface(headingFont);
        priceOriginal.setTypeface(bodyFont);
        price3X.setTypeface(bodyFont);
        price5X.setTypeface(bodyFont);
        priceCustom.setTypeface(bodyFont);
        priceEditText.setTypeface(bodyFont);
        priceUnit.setTypeface(headingFont);
        warning.setTypeface(bodyFont);

        // The four toggles share one click handler that makes them act as a single-choice group.
        View.OnClickListener onClickListener = view -> updatePriceToggles(priceOriginal,
                price3X,
                price5X,
                priceCustom,
                priceEditText,
                warning,
                priceBaht,
                view);
        priceOriginal.setOnClickListener(onClickListener);
        price3X.setOnClickListener(onClickListener);
        price5X.setOnClickListener(onClickListener);
        priceCustom.setOnClickListener(onClickListener);

        // Choosing the custom option reveals the amount field; focus is cleared and requested
        // again so the field takes focus even if it already had it, then the keyboard opens and
        // the cursor moves to the end of the text.
        priceCustom.setOnCheckedChangeListener((buttonView, isChecked) -> {
            customPriceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (isChecked) {
                priceEditText.clearFocus();
                priceEditText.requestFocus();

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(priceEditText, 0);
                }

                priceEditText.setSelection(priceEditText.getText().length());
            }
        });

        // Pattern "0" shows whole numbers only and rounds half to even. Example: a base of 49.5
        // shows 50, and three times it, 148.5, shows 148, while the buying price saved later is
        // the exact 148.5.
        final DecimalFormat decimalFormat = new DecimalFormat("0");

        priceOriginal.setText(decimalFormat.format(priceBaht));
        priceOriginal.setTextOn(decimalFormat.format(priceBaht));
        priceOriginal.setTextOff(decimalFormat.format(priceBaht));

        price3X.setText(decimalFormat.format(priceBaht * 3));
        price3X.setTextOn(decimalFormat.format(priceBaht * 3));
        price3X.setTextOff(decimalFormat.format(priceBaht * 3));

        price5X.setText(decimalFormat.format(priceBaht * 5));
        price5X.setTextOn(decimalFormat.format(priceBaht * 5));
        price5X.setTextOff(decimalFormat.format(priceBaht * 5));

        priceEditText.setText(decimalFormat.format(priceBaht));
        // Input filters from ByteUtils built with 4 and 2 limit what can be typed into the amount
        // field.
        priceEditText.setFilters(ByteUtils.decimalInputFilters(4, 2));
        TextWatcher priceTextWatcher;
        // The watcher is attached after the initial setText, so the prefilled base amount does not
        // run the check below until the user edits the field.
        priceEditText.addTextChangedListener(priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A text that is empty or not a number parses as -1 and is rejected. Example: base
                // 49.4, field "49": 49 is below 49.4, so submit is disabled and the warning shows.
                boolean priceAccepted = priceOf(CartManager.this, priceEditText.getText()) >= priceBaht;
                submitButton.setEnabled(priceAccepted);
                warning.setVisibility(priceAccepted ? View.INVISIBLE : View.VISIBLE);
            }
        });

        originalPriceLabel.setText(decimalFormat.format(priceBaht) + " " + mContext.getString(R.string.default_flexible_price_unit));

        String flexibleDescription = book.getFlexiblePricingDescription();
        // A null or empty description from the book falls back to the default text resource.
        if (flexibleDescription == null || flexibleDescription.isEmpty()) {
            flexibleDescription = mContext.getString(R.string.default_flexible_price_description);
        }
        description.setText(flexibleDescription);

        submitButton.setTypeface(bodyFont);
        // The submit handler gets this manager together with the book, the toggles, the amount
        // field, the context, the listener and the dialog it needs to apply the choice.
        submitButton.setOnClickListener(new SaveClickListener(this ,book, priceOriginal, priceBaht, price3X, price5X, priceCustom, priceEditText, mContext, listener, dialog));

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Refreshes price and thumbnail data of the first in-memory entry with this id and rewrites
     * its stored row; ids of 0 or less and ids not in the cart are ignored, and no change event is
     * posted.
     */
    public void updateBookPrices(int bookId, double priceBaht, double conditionPrice, String thumbnailPath, int thumbnailEdition) {
        if (bookId <= 0) {
            return;
        }

        Book2 targetBook = null;
        for (Book2 book : items) {
            if (book.getBookId() == bookId) {
                targetBook = book;
                break;
            }
        }

        if (targetBook == null) {
            return;
        }

        // The price is only ever raised. Example: stored 59, incoming 49 keeps 59; incoming 79
        // stores 79.
        if (priceBaht > targetBook.getPriceBaht()) {
            targetBook.setPriceBaht(priceBaht);
        }

        // Zero or negative condition prices, empty thumbnail paths and negative editions are
        // treated as no data and keep the current values.
        if (conditionPrice > 0) {
            targetBook.setConditionPrice(conditionPrice);
        }

        if (thumbnailPath != null && !thumbnailPath.isEmpty()) {
            targetBook.setThumbnailPath(thumbnailPath);
        }
        if (thumbnailEdition >= 0) {
            targetBook.setThumbnailEdition(thumbnailEdition);
        }

        updateRow(targetBook);
    }

    /**
     * Rewrites every column of the stored row; the WHERE clause matches all of this user's rows
     * with the book id, whatever their selected package.
     */
    public final void updateRow(Book2 book) {
        User currentUser = ServiceLocator.getUserSession().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        SQLiteDatabase sqLiteDatabase;
        try {
            // A failure to open the database is logged and the update skipped, leaving memory
            // ahead of the table.
            sqLiteDatabase = DatabaseManager.getInstance().acquire();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        try {
            // The "NIP" variant stores the article code and no package columns; the other variant
            // stores the package columns and no article code, matching what insertRow and
            // loadCartFromDb use.
            if ("NIP".equals(AppConfig.appCode)) {
                sqLiteDatabase.execSQL("UPDATE mycart SET book_name = ? ,author = ?,publisher_name = ?,category_name = ?,book_file_size = ?,book_edition = ?,subs_id = ?,rating = ?,price_cover = ?,price_baht = ?,price_dollar = ?,has_subs_package = ?,article_code = ?,book_thumbnail_path = ? ,book_thumbnail_edition = ?,book_buying_price = ?,book_condition_discount_price = ? WHERE user_name = ? AND book_id = ?", new Object[]{
                        book.getBookName(),
                        book.getAuthor(),
                        book.getPublisherName(),
                        book.getCategoryName(),
                        book.getBookFileSize(),
                        book.getBookEdition(),
                        book.getSubsId(),
                        book.getRating(),
                        book.getPriceCover(),
                        book.getPriceBaht(),
                        book.getPriceDollar(),
                        book.getHasSubsPackage(),
                        book.getArticleCode(),
                        book.getThumbnailPath(),
                        book.getThumbnailEdition(),
                        book.getBuyingPrice(),
                        book.getConditionPrice(),
                        currentUser.getUserName(),
                        book.getBookId(),
                });
            } else {
                // Package ids of 0 or less are stored as NULL, the form deleteRow and
                // loadCartFromDb treat as no selected package.
                Integer selectedSubsPackage;

                if (book.getSubsPackageId() > 0) {
                    selectedSubsPackage = book.getSubsPackageId();
                } else {
                    selectedSubsPackage = null;
                }

                // Package book ids and package options are stored as JSON text, and an absent or
                // empty list becomes NULL rather than an empty array.
                String bookIds = null;
                List<Integer> bookList = book.getPackageBookIdList();
                if (bookList != null && !bookList.isEmpty()) {
                    bookIds = JsonExtensionsKt.toJson(bookList);
                }

                String subsPackageString = null;

                List<MagazinePurchaseOption> subsPackages = book.getSubsPackageArray();
                if (subsPackages != null && !subsPackages.isEmpty()) {
                    List<SubsPackageDTO> gSubsPackages = new ArrayList<>();
                    for (MagazinePurchaseOption subsPackage : subsPackages) {
                        gSubsPackages.add(subsPackage.toSummary());
                    }
                    subsPackageString = JsonExtensionsKt.toJson(gSubsPackages);
                }

                // The order of the values array must match the SET list and then the two WHERE
                // placeholders.
                sqLiteDatabase.execSQL("UPDATE mycart SET book_name = ? ,author = ? ,publisher_name = ? ,category_name = ? ,book_file_size = ? ,book_edition = ? ,subs_id = ? ,rating = ? ,price_cover = ? ,price_baht = ? ,price_dollar = ? ,has_subs_package = ? , selected_subs_package = ? , subs_package = ? , book_package = ? ,book_thumbnail_path = ? ,book_thumbnail_edition = ? ,book_buying_price = ?,book_condition_discount_price = ? WHERE user_name = ? AND book_id = ?", new Object[]{
                        book.getBookName(),
                        book.getAuthor(),
                        book.getPublisherName(),
                        book.getCategoryName(),
                        book.getBookFileSize(),
                        book.getBookEdition(),
                        book.getSubsId(),
                        book.getRating(),
                        book.getPriceCover(),
                        book.getPriceBaht(),
                        book.getPriceDollar(),
                        book.getHasSubsPackage(),
                        selectedSubsPackage,
                        subsPackageString,
                        bookIds,
                        book.getThumbnailPath(),
                        book.getThumbnailEdition(),
                        book.getBuyingPrice(),
                        book.getConditionPrice(),
                        currentUser.getUserName(),
                        book.getBookId()
                });
            }
        } finally {
            // Released in finally so every acquire is paired with a release even when execSQL
            // throws.
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Sets each toggle checked only if it was the one clicked; because the click has already
     * flipped the pressed toggle, clicking a selected option leaves it selected instead of
     * clearing it.
     */
    private void updatePriceToggles(ToggleButton one,
                                    ToggleButton two,
                                    ToggleButton three,
                                    ToggleButton custom,
                                    EditText priceEditText,
                                    TextView warning,
                                    double priceBaht,
                                    View v) {
        one.setChecked(one == v);
        two.setChecked(two == v);
        three.setChecked(three == v);
        custom.setChecked(custom == v);

        // The amount field is editable only while the custom option is selected.
        priceEditText.setEnabled(custom.isChecked());

        // The warning shows only for the custom option with an amount below the base; unparseable
        // text counts as -1 and also shows it.
        double price = parsePrice(priceEditText.getText());
        warning.setVisibility(custom.isChecked() && price < priceBaht ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Applies the dialog choice: the book's entry stored with package id 0 is removed, the buying
     * price is set from the checked toggle, and the book is added.
     */
    private void applyFlexiblePrice(Book2 book,
                                    ToggleButton priceOriginal,
                                    double priceBaht,
                                    ToggleButton price3X,
                                    ToggleButton price5X,
                                    ToggleButton priceCustom,
                                    EditText priceEditText,
                                    Context mContext,
                                    CartListener listener,
                                    Dialog dialog,
                                    View v) {

        // no duplication, clear always
        removeByIds(book.getBookId(), 0);

        // Checked in order base, three times, five times, custom; with none checked the buying
        // price is left unchanged before adding.
        if (priceOriginal.isChecked()) {
            book.setBuyingPrice(priceBaht);
        } else if (price3X.isChecked()) {
            book.setBuyingPrice(priceBaht * 3);
        } else if (price5X.isChecked()) {
            book.setBuyingPrice(priceBaht * 5);
        } else if (priceCustom.isChecked()) {
            double customPrice = parsePrice(priceEditText.getText());
            // The negated comparison also rejects NaN; on rejection a warning is shown and the
            // method returns before dismissing, so the dialog stays open for another try.
            if (!(customPrice >= priceBaht)) {
                BookSupport.showWarning("\u0e01\u0e23\u0e38\u0e13\u0e32\u0e23\u0e30\u0e1a\u0e38\u0e08\u0e33\u0e19\u0e27\u0e19\u0e40\u0e07\u0e34\u0e19\u0e43\u0e2b\u0e49\u0e21\u0e32\u0e01\u0e01\u0e27\u0e48\u0e32\u0e2b\u0e23\u0e37\u0e2d\u0e40\u0e17\u0e48\u0e32\u0e01\u0e31\u0e1a\u0e23\u0e32\u0e04\u0e32\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e14\u0e49\u0e27\u0e22\u0e04\u0e48\u0e30", mContext);
                return;
            }
            book.setBuyingPrice(customPrice);
        }

        // Adding also posts a change event, so the one below is a second notice sent only when a
        // listener was passed.
        addItem(book);

        if (listener != null) {
            listener.onResult(true);
            BusExtKt.postBus(new CartChangedEvent());
        }

        // Dismissing rather than cancelling keeps the cancel listener, and so onCancel, from
        // running after a successful choice.
        dialog.dismiss();
    }

    /**
     * Public entry to applyFlexiblePrice for the dialog's submit handler, passing every argument
     * through unchanged.
     */
    public void saveFlexiblePrice(Book2 book,
                                  ToggleButton priceOriginal,
                                  double priceBaht,
                                  ToggleButton price3X,
                                  ToggleButton price5X,
                                  ToggleButton priceCustom,
                                  EditText priceEditText,
                                  Context mContext,
                                  CartListener listener,
                                  Dialog dialog,
                                  View v) {
        applyFlexiblePrice(book,
                priceOriginal,
                priceBaht,
                price3X,
                price5X,
                priceCustom,
                priceEditText,
                mContext,
                listener,
                dialog,
                v);
    }

    /**
     * Adds each book without the flexible-price dialog or the article-code path, replacing any
     * matching entry first; the listener gets false if any book replaced one.
     */
    public void addAllToCart(List<Book2> selectedBooks, CartListener listener) {
        boolean duplicated = false;
        for (Book2 book : selectedBooks) {
            // Once true, duplicated stays true for the rest of the loop.
            if (removeExisting(book) || duplicated) {
                duplicated = true;
            }

            addItem(book);
        }

        if (listener != null) {
            listener.onResult(!duplicated);
        }
    }

    /**
     * Adds the book only if no entry shares its article code and returns whether it was added.
     */
    public final boolean addByArticleCode(Book2 book) {
        boolean flag = false;

        GlobalState.logInfoTagged("Check", "addBookByArticleCode '" + book.getArticleCode() + "'");

        // Null, empty and the literal text "null" all count as no article code.
        if (book.getArticleCode() != null && !book.getArticleCode().equals("") && !book.getArticleCode().equals("null")) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getArticleCode().equals(book.getArticleCode())) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                addItem(book);
            }
            return !flag;
        }
        // A book without a usable article code is never added.
        return false;
    }

    /**
     * Inserts a new row for the entry; callers remove any matching row first, as this method does
     * not check for one.
     */
    public final void insertRow(Book2 book) {
        User currentUser = ServiceLocator.getUserSession().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        SQLiteDatabase sqLiteDatabase;
        try {
            sqLiteDatabase = DatabaseManager.getInstance().acquire();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        try {
            // The "NIP" insert has 19 columns and 19 placeholders and the other 21 of each; the
            // values arrays must stay in column order.
            if ("NIP".equals(AppConfig.appCode)) {
                sqLiteDatabase.execSQL("INSERT INTO mycart (user_name,book_id,book_name,author,publisher_name,category_name,book_file_size,book_edition,subs_id,rating,price_cover,price_baht,price_dollar,has_subs_package,article_code,book_thumbnail_path,book_thumbnail_edition,book_buying_price,book_condition_discount_price) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                        currentUser.getUserName(),
                        book.getBookId(),
                        book.getBookName(),
                        book.getAuthor(),
                        book.getPublisherName(),
                        book.getCategoryName(),
                        book.getBookFileSize(),
                        book.getBookEdition(),
                        book.getSubsId(),
                        book.getRating(),
                        book.getPriceCover(),
                        book.getPriceBaht(),
                        book.getPriceDollar(),
                        book.getHasSubsPackage(),
                        book.getArticleCode(),
                        book.getThumbnailPath(),
                        book.getThumbnailEdition(),
                        book.getBuyingPrice(),
                        book.getConditionPrice()
                });
            } else {
                // Same package and JSON conversions as updateRow, so inserted and updated rows
                // read back the same way.
                Integer selectedSubsPackage;

                if (book.getSubsPackageId() > 0) {
                    selectedSubsPackage = book.getSubsPackageId();
                } else {
                    selectedSubsPackage = null;
                }

                String bookIds = null;
                List<Integer> bookList = book.getPackageBookIdList();
                if (bookList != null && !bookList.isEmpty()) {
                    bookIds = JsonExtensionsKt.toJson(bookList);
                }

                String subsPackageString = null;

                List<MagazinePurchaseOption> subsPackages = book.getSubsPackageArray();
                if (subsPackages != null && !subsPackages.isEmpty()) {
                    List<SubsPackageDTO> gSubsPackages = new ArrayList<>();
                    for (MagazinePurchaseOption subsPackage : subsPackages) {
                        gSubsPackages.add(subsPackage.toSummary());
                    }
                    subsPackageString = JsonExtensionsKt.toJson(gSubsPackages);
                }

                sqLiteDatabase.execSQL("INSERT INTO mycart (user_name,book_id,book_name,author,publisher_name,category_name,book_file_size,book_edition,subs_id,rating,price_cover,price_baht,price_dollar,has_subs_package, selected_subs_package, subs_package, book_package,book_thumbnail_path,book_thumbnail_edition,book_buying_price,book_condition_discount_price) VALUES (?,?,?,?,? ,?,?,?,?,? ,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                        currentUser.getUserName(),
                        book.getBookId(),
                        book.getBookName(),
                        book.getAuthor(),
                        book.getPublisherName(),
                        book.getCategoryName(),
                        book.getBookFileSize(),
                        book.getBookEdition(),
                        book.getSubsId(),
                        book.getRating(),
                        book.getPriceCover(),
                        book.getPriceBaht(),
                        book.getPriceDollar(),
                        book.getHasSubsPackage(),
                        selectedSubsPackage,
                        subsPackageString,
                        bookIds,
                        book.getThumbnailPath(),
                        book.getThumbnailEdition(),
                        book.getBuyingPrice(),
                        book.getConditionPrice()
                });
            }
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * A change to the user's cloud books may mean cart books are now owned, so owned
     * non-subscription entries are pruned.
     */
    @Subscribe
    public void onBookInCloudUpdated(BookInCloudUpdatedEvent e) {
        removeOwnedNonSubscription();
    }

    @Subscribe
    public void onMyCloudUpdated(BookIdsRequest data) {
        removeOwnedNonSubscription();
    }

    /**
     * Prunes only once sync reaches the idle state, so pruning runs after a sync finishes.
     */
    @Subscribe
    public void onSyncStateChanged(SyncStateEvent syncStateEvent) {
        if (syncStateEvent.getState() instanceof SyncState.IdleState) {
            removeOwnedNonSubscription();
        }
    }

    /**
     * Collects first and removes afterwards because removeItem changes items, which the loop over
     * items must not see mid-iteration; subscription entries are kept even for cached books.
     */
    public final void removeOwnedNonSubscription() {
        List<Book2> items2 = new ArrayList<>();
        StoreDataSource store;
        for (Book2 book : items) {
            store = ServiceLocator.getStoreDataSource();
            if (!book.getBuyAsSubscription() && store.isCachedBook(book.getBookId())) {
                items2.add(book);
            }
        }

        // Each removeItem already posts a change event; one more follows after all removals.
        if (!items2.isEmpty()) {
            for (Book2 book : items2) {
                removeItem(book);
            }

            notifyChanged();
        }
    }

    /**
     * Like removeOwnedNonSubscription but also drops subscription entries whose book the store has
     * cached.
     */
    public void removeOwnedBooks() {
        if (!items.isEmpty()) {
            List<Book2> toRemove = new ArrayList<>();
            StoreDataSource store = ServiceLocator.getStoreDataSource();
            for (int i = 0; i < items.size(); i++) {
                Book2 book = items.get(i);
                if (store.isCachedBook(items.get(i).getBookId())) {
                    toRemove.add(book);
                }
            }
            // Deletes all matched rows and entries together with one change event.
            removeAllItems(toRemove);
        }
    }

    /**
     * Deletes every stored row of the current user and keeps items as they are; SQL errors are
     * logged, not thrown.
     */
    public final void clearDbCart() {
        User currentUser = ServiceLocator.getUserSession().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().acquire();
        try {
            sqLiteDatabase.execSQL("DELETE FROM mycart WHERE user_name = ?", new Object[]{
                    currentUser.getUserName()
            });
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Takes the book id as text; a package id above 0 deletes only the row with that package,
     * anything else deletes the row with a NULL package. Example: package 0 or -1 targets the NULL
     * row.
     */
    public final void deleteRow(String bid, int selectedSubsPackage) {
        User currentUser = ServiceLocator.getUserSession().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().acquire();
        try {
            if (selectedSubsPackage > 0) {
                sqLiteDatabase.execSQL("DELETE FROM mycart WHERE user_name = ? AND book_id = ? AND selected_subs_package = ?;", new Object[]{
                        currentUser.getUserName(),
                        bid,
                        selectedSubsPackage,
                });
            } else {
                sqLiteDatabase.execSQL("DELETE FROM mycart WHERE user_name = ? AND book_id = ? AND selected_subs_package is NULL;", new Object[]{
                        currentUser.getUserName(),
                        bid,
                });
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /**
     * Builds one Book2 per stored row of the user, appends the new ones to items and posts one
     * change event at the end.
     */
    private void loadCartFromDb(User currentUser, SQLiteDatabase sqLiteDatabase) {
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM mycart WHERE user_name = ?;", new String[]{
                    currentUser.getUserName()
            });

            // An empty result leaves the cursor after the last row at once, so no book is built
            // and only the change event is posted.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Book2 book = new Book2(cursor.getInt(cursor.getColumnIndex("book_id")));
                book.setBookName(cursor.getString(cursor.getColumnIndex("book_name")));
                book.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                book.setPublisherName(cursor.getString(cursor.getColumnIndex("publisher_name")));
                book.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                book.setBookFileSize(cursor.getInt(cursor.getColumnIndex("book_file_size")));
                book.setBookEdition(cursor.getInt(cursor.getColumnIndex("book_edition")));
                book.setSubsId(cursor.getInt(cursor.getColumnIndex("subs_id")));
                book.setRating(cursor.getInt(cursor.getColumnIndex("rating")));
                book.setPriceCover(cursor.getDouble(cursor.getColumnIndex("price_cover")));
                book.setPriceBaht(cursor.getDouble(cursor.getColumnIndex("price_baht")));
                book.setBuyingPrice(cursor.getDouble(cursor.getColumnIndex("book_buying_price")));
                book.setConditionPrice(cursor.getDouble(cursor.getColumnIndex("book_condition_discount_price")));
                book.setPriceDollar(cursor.getDouble(cursor.getColumnIndex("price_dollar")));
                book.setHasSubsPackage(cursor.getInt(cursor.getColumnIndex("has_subs_package")) == 1);
                book.setThumbnailPath(cursor.getString(cursor.getColumnIndex("book_thumbnail_path")));
                book.setThumbnailEdition(cursor.getInt(cursor.getColumnIndex("book_thumbnail_edition")));

                String packageBookIds = cursor.getString(cursor.getColumnIndex("book_package"));
                String subsPackagesJson = cursor.getString(cursor.getColumnIndex("subs_package"));

                // A non-NULL selected package restores the entry as a subscription for that
                // package, as stored by insertRow.
                Integer selectedSubsPackage = null;
                int columnIndex = cursor.getColumnIndex("selected_subs_package");
                if (!cursor.isNull(columnIndex))
                    selectedSubsPackage = cursor.getInt(columnIndex);
                if (selectedSubsPackage != null) {
                    book.setSubsPackageId(selectedSubsPackage);
                    book.setBuyAsSubscription(true);
                }

                // A package list that fails to parse is logged and skipped, and the book is still
                // restored without it.
                if (subsPackagesJson != null && !subsPackagesJson.isEmpty()) {
                    List<MagazinePurchaseOption> subsPackages = new ArrayList<>();
                    try {
                        List<SubsPackageDTO> subsPackageDTOs = SubsPackageDTO.parseBookList(subsPackagesJson);
                        if (!subsPackageDTOs.isEmpty()) {
                            for (SubsPackageDTO subsPackage : subsPackageDTOs) {
                                subsPackages.add(subsPackage.toSubsPackage(book));
                            }
                            book.setSubsPackageArray(new ArrayList<>(subsPackages));
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                }

                if (packageBookIds != null && !packageBookIds.isEmpty()) {
                    book.setPackageBookIdList(SubsPackageDTO.parseIntegerList(packageBookIds));
                }

                // The article code is read only under the "NIP" app code, the only variant that
                // writes it.
                if ("NIP".equals(AppConfig.appCode)) {
                    book.setArticleCode(cursor.getString(cursor.getColumnIndex("article_code")));
                }

                // The restored row is put back in memory only, as it is already stored; no dialog
                // is shown during loading. An entry for the same book and package already in
                // memory is not added again.
                boolean inCart = false;
                for (Book2 b : items) {
                    inCart |= b.getBookId() == book.getBookId() && b.getSubsPackageId() == book.getSubsPackageId();
                }
                if (!inCart) items.add(book);
            }

            // Closed only after the loop completes; the change event follows so listeners see the
            // reloaded list.
            cursor.close();
            notifyChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number typed, or -1 for null or unparseable text such as an empty field, so any
     * comparison with a non-negative base treats such input as too low.
     */
    public final double parsePrice(Editable text) {
        try {
            if (text == null) return -1;
            return Double.parseDouble(text.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Static bridge the price watcher uses to reach parsePrice on the enclosing manager.
     */
    public static double priceOf(CartManager cartManager, Editable text) {
        return cartManager.parsePrice(text);
    }

    /**
     * Deletes the stored row before removing the entry and posts a change event; a book not in
     * items changes nothing.
     */
    public final void removeInternal(Book2 book) {
        if (items.contains(book)) {
            deleteRow("" + book.getBookId(), book.getSubsPackageId());
            items.remove(book);
            notifyChanged();
        }
    }

    /**
     * Rows are deleted one by one, then all entries leave items in one step and one change event
     * is posted; an empty list returns before any work.
     */
    public final void removeAllItems(List<Book2> books) {
        if (books.isEmpty()) return;

        for (Book2 book : books) {
            deleteRow("" + book.getBookId(), book.getSubsPackageId());
        }

        items.removeAll(books);
        notifyChanged();
    }

    /** The cart screen's names for getItems, removeByIds and reloadFromDb. */
    public ArrayList<Book2> getBooks() { return getItems(); }
    public void removeBook(int bookId, int subsPackageId) { removeByIds(bookId, subsPackageId); }
    public void reloadBooks() { reloadFromDb(); }

    /**
     * Without a signed-in user nothing is loaded; otherwise the read runs through runTransaction,
     * and rows already present in items are skipped, so repeated reloads do not double entries.
     */
    public void reloadFromDb() {
        User currentUser = ServiceLocator.getUserSession().getCurrentUser();
        if (currentUser == null) {
            return;
        }

        DatabaseUtilKt.runTransaction(null, sqLiteDatabase -> {
            loadCartFromDb(currentUser, sqLiteDatabase);
            return null;
        });
    }

    /**
     * Every cart change is announced as a CartChangedEvent on the bus; listeners read the new
     * state from items.
     */
    public final void notifyChanged() {
        BusExtKt.postBus(new CartChangedEvent());
    }

    /**
     * Callback for add requests: onResult for a finished add, onCancel when the flexible-price
     * dialog is closed or cancelled.
     */
    public interface CartListener {
        /**
         * True when the book was added without replacing an existing entry; the dialog path always
         * reports true.
         */
        void onResult(boolean ok);

        /**
         * Called only from the flexible-price dialog, when it is cancelled or closed with its
         * close button.
         */
        void onCancel();
    }
}
