/*
 * Activity variant that points the base settings activity at this package's service.
 */
package com.fenrovo.sunflowersfree;

import android.os.Bundle;

import com.fenrovo.sunflowers.GLActivity;

public class LWPActivity extends GLActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must be set before super.onCreate runs.
    serviceClass = LWPService.class;
    super.onCreate(savedInstanceState);
  }
}
