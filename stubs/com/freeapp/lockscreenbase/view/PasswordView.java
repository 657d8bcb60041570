// Stand-in for the outside library com.freeapp.lockscreenbase (not available): a numeric keypad (1-9, 0, Del) that reports each key to its listener.
package com.freeapp.lockscreenbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PasswordView extends LinearLayout {

    public interface OnKeyInputListener {
        void onNumberKey(int number);

        void onDeleteKey();
    }

    // Digit keys by number, package-visible so a lock view can give them theme backgrounds.
    final Button[] digitKeys = new Button[10];
    private OnKeyInputListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    // Rows 1 2 3 / 4 5 6 / 7 8 9 / _ 0 Del; each Button's text is its label.
    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del"};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = labels[i].length() == 0 ? new View(context) : makeKey(context, labels[i]);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private Button makeKey(Context context, final String label) {
        Button key = new Button(context);
        key.setText(label);
        if ("Del".equals(label)) {
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteKey();
                    }
                }
            });
        } else {
            final int number = Integer.parseInt(label);
            digitKeys[number] = key;
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNumberKey(number);
                    }
                }
            });
        }
        return key;
    }

    public void setKeyInputListener(OnKeyInputListener listener) {
        this.listener = listener;
    }
}
