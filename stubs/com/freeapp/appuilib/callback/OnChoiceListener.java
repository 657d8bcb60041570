// Stand-in for the outside library com.freeapp.appuilib (not available): callback of a single-choice dialog.
package com.freeapp.appuilib.callback;

public interface OnChoiceListener {

    void onChoice(int position);
}
