// Stand-in for the outside library com.freeapp.appuilib (not available): the plain support Fragment base.
package com.freeapp.appuilib;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
