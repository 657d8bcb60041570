// Stand-in for the outside library com.freeapp.appuilib (not available): builds an AppDialog of a view and two buttons tagged with the dialog.
package com.freeapp.appuilib.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class DialogBuilder {

    private final Context context;
    private View view;
    private String title;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (view != null) {
            content.addView(view);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, dialog, positiveText, positiveListener);
        addButton(buttons, dialog, negativeText, negativeListener);
        content.addView(buttons);
        dialog.setContentView(content);
        return dialog;
    }

    private void addButton(LinearLayout row, AppDialog dialog, String text,
                           View.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(context);
        button.setText(text);
        // The listener finds its dialog through the tag.
        button.setTag(dialog);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
