// Stand-in for the outside library com.freeapp.appuilib (not available): lists the usable external storage roots.
package com.freeapp.appuilib.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    public static List<StorageInfo> getStorageList() {
        List<StorageInfo> list = new ArrayList<StorageInfo>();
        File dir = Environment.getExternalStorageDirectory();
        if (dir != null && (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || dir.exists())) {
            list.add(new StorageInfo(dir.getAbsolutePath()));
        }
        return list;
    }
}
