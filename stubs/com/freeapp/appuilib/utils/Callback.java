// Stand-in for the outside library com.freeapp.appuilib (not available): a generic one-argument callback.
package com.freeapp.appuilib.utils;

public interface Callback {

    Object call(Object result);
}
