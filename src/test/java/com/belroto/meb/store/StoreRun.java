package com.belroto.meb.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavigationUris;

/** Test support for the store and search jobs: reader1 logged in on the store tab, and what a screen shows. */
final class StoreRun {
    private StoreRun() {
    }

    /** reader1 logged in on the main screen, which opens its store tab. */
    static MainActivity store() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUris.storeNavigation(), null);
        AppRun.until(() -> false, 500);
        return main;
    }

    /** The texts a view shows, laid out at phone size first (the test window lays out nothing). */
    static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types the keyword into the box and presses the keyboard's search key. */
    static void search(EditText box, String keyword) {
        box.setText(keyword);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }
}
