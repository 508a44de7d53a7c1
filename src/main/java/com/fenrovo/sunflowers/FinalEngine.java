/*
 * Adapts the shared flower engine for sunflowers. start installs the sunflower helper and
 * settings, then runs the base start. The other overrides set the grass row offset from the
 * parallax mode, rescale flower planes and replant rows when the size changes, and reset grass
 * depth when travelling stops. Plane and sprite edits run under the engine's lock.
 */
package com.fenrovo.sunflowers;

import android.content.Context;

import com.fenrovo.flowers.Flower;
import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.FlowerSettings;
import com.fenrovo.flowers.Grass;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;

public class FinalEngine extends FlowerEngine {
  
  @Override
  public void start(Context context) {

    // Registered before super.start so both are in place when the base start runs.
    registerHelper(new FinalHelper(context));
    registerSettings(new FlowerSettings(context));
    super.start(context);
  }

  @Override
  public void tick() {

    super.tick();
  }

  @Override
  public void setParallaxMode() {
    
    super.setParallaxMode();
    if (parallaxMode)
      singleGrassRowOffset = -0.01f;
    else
      singleGrassRowOffset = 0.0f;
  }

  @Override
  public void setFlowerSize() {

    synchronized (this) {
      // Scale grows linearly from 0.5x the original size at flowerSize 0 to 4.5x at 100; for
      // example, 50 gives 0.5 + 4 * 0.5 = 2.5x.
      for (Plane flower : drawables.getPlanes(Flower.class))
        flower.setSize(flower.origWidth * 0.5f + flower.origWidth * 4f * (s.flowerSize / 100f), flower.origHeight * 0.5f + flower.origHeight * 4f * (s.flowerSize / 100f));

      // Replanting is skipped when both row counts are zero.
      if (s.flowerRowCount > 0 || s.grassRowCount > 0) {
        plantGrass();
        plantFlowers();
      }

      flowerSize = s.flowerSize;
    }
  }

  @Override
  public void travellingStopped() {

    super.travellingStopped();

    synchronized (this) {
      // Only Grass sprites return to depth -startZ; other sprites keep their z.
      for (Sprite part : sprites)
        if (part instanceof Grass)
          part.z = -startZ;
    }
  }
}
