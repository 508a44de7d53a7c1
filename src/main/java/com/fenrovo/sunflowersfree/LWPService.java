/*
 * Wallpaper service that makes the shared GL wallpaper service use FinalEngine.
 */
package com.fenrovo.sunflowersfree;

import com.fenrovo.glwallpaper.GLLWPService;
import com.fenrovo.sunflowers.FinalEngine;

public class LWPService extends GLLWPService {
  @Override
  public void init() {
    engineClass = FinalEngine.class;
  }
}
