// Stand-in for the outside library com.freeapp.lockscreenbase (not available): one lock theme of the catalogue, equal by package name.
package com.freeapp.lockscreenbase;

public class ThemeInfo {

    public String name;
    public String packageName;
    public int iconRes;
    public int thumbResId;

    public ThemeInfo(String name, String packageName, int iconRes, int thumbResId) {
        this.name = name;
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.thumbResId = thumbResId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ThemeInfo)) {
            return false;
        }
        String other = ((ThemeInfo) o).packageName;
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
