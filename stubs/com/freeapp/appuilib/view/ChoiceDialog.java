// Stand-in for the outside library com.freeapp.appuilib (not available): a single-choice AlertDialog that reports the chosen position.
package com.freeapp.appuilib.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.freeapp.appuilib.callback.OnChoiceListener;

public class ChoiceDialog {

    private final Context context;
    private String title;
    private String[] items;
    private int checked;
    private OnChoiceListener listener;

    public ChoiceDialog(Context context) {
        this.context = context;
    }

    public void setItems(String title, String[] items, int checked) {
        this.title = title;
        this.items = items;
        this.checked = checked;
    }

    public void setOnChoiceListener(OnChoiceListener l) {
        this.listener = l;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onChoice(which);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
