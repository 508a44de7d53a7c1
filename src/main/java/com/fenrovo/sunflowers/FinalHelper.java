/*
 * Supplies the sunflower wallpaper's images to the shared flower code: two sunflower images, two
 * bee particle images and one grass plane.
 */
package com.fenrovo.sunflowers;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenrovo.flowers.FlowerHelper;
import com.fenrovo.flowers.FlowerImage;
import com.fenrovo.opengl.Image;

public class FinalHelper extends FlowerHelper {

  public FinalHelper(Context context) {
    super(context);
  }

  /**
   * flowerSize is ignored. Both images share dimensions and ARGB_4444, and differ only in
   * maxAngle (9.0 vs 8.0).
   */
  @Override
  public Image[] getFlowerImages(int flowerSize) {

    return new Image[] {
        new FlowerImage(R.drawable.sunflower1, 0.425f, 0.85f, Bitmap.Config.ARGB_4444, 9.0, 0.0, 0.0002),
        new FlowerImage(R.drawable.sunflower2, 0.425f, 0.85f, Bitmap.Config.ARGB_4444, 8.0, 0.0, 0.0002)
    };
  }

  /**
   * particleSize is ignored; both bee images pass zero for the two numeric arguments.
   */
  @Override
  public Image[] getParticleImages(int particleSize) {

    return new Image[] {
        new Image(0, 0, R.drawable.bee1),
        new Image(0, 0, R.drawable.bee2)
    };
  }

  @Override
  public Image[] getGrassImages(int grassSize) {

    // grassSize is ignored; a single grass image is always returned.
    return new Image[]{ new Image(R.drawable.grassplane, 3.5f, 0.4375f, Bitmap.Config.ARGB_4444) };
  }
}
