// Stand-in for the outside library com.freeapp.appuilib (not available): one storage root, by its path.
package com.freeapp.appuilib.util;

public class StorageInfo {

    public final String path;

    public StorageInfo(String path) {
        this.path = path;
    }
}
