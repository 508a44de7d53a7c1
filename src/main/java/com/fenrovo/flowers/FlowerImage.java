package com.fenrovo.flowers;

import android.graphics.Bitmap;

import com.fenrovo.opengl.Image;

/**
 * A flower's image with how the flower sways: up to maxAngle degrees either side of centerAngle,
 * at speed radians per millisecond.
 */
public class FlowerImage extends Image {

  public final double maxAngle;
  public final double centerAngle;
  public final double speed;

  public FlowerImage(int resId, float width, float height, Bitmap.Config config, double maxAngle, double centerAngle, double speed) {
    super(resId, width, height, config);
    this.maxAngle = maxAngle;
    this.centerAngle = centerAngle;
    this.speed = speed;
  }
}
