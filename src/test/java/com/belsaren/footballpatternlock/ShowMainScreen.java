package com.belsaren.footballpatternlock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: launches the app in Robolectric as the launcher does and prints
 * what the main screen shows. Not part of the test run (its name matches no test pattern).
 */
public class ShowMainScreen extends AppTestBase {

    @Test
    public void show() throws Exception {
        MainActivity main = launch();
        System.out.println("== " + main.getTitle());
        print(main.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(indent + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
