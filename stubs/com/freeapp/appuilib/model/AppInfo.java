// Stand-in for the outside library com.freeapp.appuilib (not available): an app entry, by name and package.
package com.freeapp.appuilib.model;

public class AppInfo {

    public String name;
    public String packageName;

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
