/*
 * Settings activity for the sunflower wallpaper, which sets the full-version store address and
 * installs the sunflower helper and settings before the base activity is created.
 */
package com.fenrovo.sunflowers;

import android.os.Bundle;

import com.fenrovo.flowers.FlowerActivity;
import com.fenrovo.flowers.FlowerSettings;

public class GLActivity extends FlowerActivity {

  public FinalEngine engine;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    
    // Store page of the full edition, with percent-encoded referral tracking parameters.
    fullVersionURL = "https://play.google.com/store/apps/details?id=" + "com.fenrovo.sunflowersfull" +
            "&referrer=utm_source%3Dwallpaper%26utm_medium%3Dfull_version_button%26utm_campaign%3Dfull_version_click";

    registerHelper(new FinalHelper(this));
    registerSettings(new FlowerSettings(this));

    super.onCreate(savedInstanceState);
  }

  @Override
  public void initControls() {

    super.initControls();

    // Fills the controls only after the base class has built them.
    setValues();
  }
}
