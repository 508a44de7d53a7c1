/*
 * Settings screen that shows a live preview of the flower scene above seek bars and check boxes,
 * each bound to a field of the registered FlowerSettings. The app must call registerHelper and
 * registerSettings before onCreate, because initControls hands both to a new FlowerEngine that
 * draws the preview. Each control change writes its field and saves all the settings at once. The
 * engine listens to the same preferences, so it reloads them and rebuilds the preview.
 * serviceClass and fullVersionURL must be set before either button is clicked.
 */
package com.fenrovo.flowers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

/**
 * The settings screen: a preview of the scene, a control for each setting, saved on each change,
 * and buttons to set the wallpaper and to get the full version.
 */
public class FlowerActivity extends Activity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

  public Class<?> serviceClass;
  public String fullVersionURL;
  private FlowerHelper helper;
  private FlowerSettings s;
  private GLSurfaceView preview;
  private SeekBar flowerSize;
  private SeekBar flowerRows;
  private SeekBar grassRows;
  private CheckBox parallax;
  private CheckBox travelling;

  public void registerHelper(FlowerHelper helper) {
    this.helper = helper;
  }

  public void registerSettings(FlowerSettings settings) {
    s = settings;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings);
    initControls();
  }

  public void initControls() {
    // The engine is started before the view gets it as renderer, so images, rows and the
    // preference listener exist before the first frame is drawn.
    FlowerEngine engine = new FlowerEngine();
    engine.registerHelper(helper);
    engine.registerSettings(s);
    engine.start(this);
    preview = findViewById(R.id.preview);
    preview.setRenderer(engine);

    flowerSize = findViewById(R.id.flower_size);
    flowerRows = findViewById(R.id.flower_rows);
    grassRows = findViewById(R.id.grass_rows);
    parallax = findViewById(R.id.parallax);
    travelling = findViewById(R.id.travelling);
    // One listener serves all three bars, and onProgressChanged tells them apart by identity.
    for (SeekBar bar : new SeekBar[] {flowerSize, flowerRows, grassRows})
      bar.setOnSeekBarChangeListener(this);
    parallax.setOnCheckedChangeListener(this);
    travelling.setOnCheckedChangeListener(this);

    findViewById(R.id.set_wallpaper).setOnClickListener(v -> startActivity(
        new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, serviceClass))));
    findViewById(R.id.full_version).setOnClickListener(v -> startActivity(
        new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL))));
  }

  /** Puts the settings' values into the controls. */
  public void setValues() {
    flowerSize.setProgress(s.flowerSize);
    flowerRows.setProgress(s.flowerRowCount);
    grassRows.setProgress(s.grassRowCount);
    parallax.setChecked(s.parallaxMode);
    travelling.setChecked(s.travelling);
  }

  @Override
  public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    // Any bar other than size and flower rows is taken to be the grass bar. This also runs when
    // progress is set from code, as setValues does, and each run saves every field.
    if (bar == flowerSize)
      s.flowerSize = progress;
    else if (bar == flowerRows)
      s.flowerRowCount = progress;
    else
      s.grassRowCount = progress;
    s.save();
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    if (button == parallax)
      s.parallaxMode = checked;
    else
      s.travelling = checked;
    s.save();
  }

  @Override
  public void onStartTrackingTouch(SeekBar bar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar bar) {
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The GL render thread runs only while the screen is resumed; onPause stops it before the
    // activity itself pauses.
    preview.onResume();
  }

  @Override
  protected void onPause() {
    preview.onPause();
    super.onPause();
  }
}
