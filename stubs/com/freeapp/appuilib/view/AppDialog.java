// Stand-in for the outside library com.freeapp.appuilib (not available): the Dialog that DialogBuilder makes.
package com.freeapp.appuilib.view;

import android.app.Dialog;
import android.content.Context;

public class AppDialog extends Dialog {

    public AppDialog(Context context) {
        super(context);
    }
}
