/*
 * Robolectric tests of the app's settings screen. They check that it shows values already in the
 * default preferences, that moving a control saves to them, and that its two buttons start the
 * wallpaper chooser and the full-version link.
 */
package com.fenrovo.sunflowersfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

  @Test
  public void screenShowsSavedSettingsAndSavesChanges() {
    // commit writes synchronously, so the activity built next reads these values.
    prefs.edit().putInt("flowerSize", 70).putInt("flowerRowCount", 4).putInt("grassRowCount", 2)
        .putBoolean("parallaxMode", false).putBoolean("travelling", true).commit();
    LWPActivity activity = Robolectric.buildActivity(LWPActivity.class).setup().get();
    SeekBar rows = activity.findViewById(R.id.flower_rows);
    CheckBox parallax = activity.findViewById(R.id.parallax);
    assertEquals(70, ((SeekBar) activity.findViewById(R.id.flower_size)).getProgress());
    assertEquals(4, rows.getProgress());
    assertEquals(2, ((SeekBar) activity.findViewById(R.id.grass_rows)).getProgress());
    assertEquals(false, parallax.isChecked());
    assertTrue(((CheckBox) activity.findViewById(R.id.travelling)).isChecked());

    // Setting progress from code fires the listener, which saves at once.
    rows.setProgress(6);
    parallax.setChecked(true);
    assertEquals(6, prefs.getInt("flowerRowCount", 0));
    assertTrue(prefs.getBoolean("parallaxMode", false));
    // flowerSize stays 70 though only rows and parallax changed, since save writes every field
    // from memory.
    assertEquals(70, prefs.getInt("flowerSize", 0));
  }

  @Test
  public void buttonsOpenWallpaperChooserAndFullVersion() {
    LWPActivity activity = Robolectric.buildActivity(LWPActivity.class).setup().get();
    activity.findViewById(R.id.set_wallpaper).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
    // The chooser must name the app's own wallpaper service as the component.
    assertEquals(new ComponentName(activity, LWPService.class),
        chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    activity.findViewById(R.id.full_version).performClick();
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The second started intent opens fullVersionURL as its data.
    assertEquals(activity.fullVersionURL, view.getDataString());
  }
}
