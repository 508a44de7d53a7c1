/*
 * Holds five wallpaper settings read from and written to the default SharedPreferences. The
 * constructor loads them, load re-reads them after another writer saves, and save writes all five
 * together.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The wallpaper's settings, kept in the app's default SharedPreferences.
 */
public class FlowerSettings {

  public final SharedPreferences prefs;
  /** 0 to 100. */
  public int flowerSize;
  public int flowerRowCount;
  public int grassRowCount;
  public boolean parallaxMode;
  public boolean travelling;

  public FlowerSettings(Context context) {
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    load();
  }

  public void load() {
    // Missing keys fall back to these defaults, for example three flower rows and one grass row
    // with parallax on.
    flowerSize = prefs.getInt("flowerSize", 10);
    flowerRowCount = prefs.getInt("flowerRowCount", 3);
    grassRowCount = prefs.getInt("grassRowCount", 1);
    parallaxMode = prefs.getBoolean("parallaxMode", true);
    travelling = prefs.getBoolean("travelling", false);
  }

  public void save() {
    // All five keys go in one edit; apply updates memory at once and writes to disk in the
    // background.
    prefs.edit()
        .putInt("flowerSize", flowerSize)
        .putInt("flowerRowCount", flowerRowCount)
        .putInt("grassRowCount", grassRowCount)
        .putBoolean("parallaxMode", parallaxMode)
        .putBoolean("travelling", travelling)
        .apply();
  }
}
