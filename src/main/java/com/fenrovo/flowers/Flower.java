package com.fenrovo.flowers;

import com.fenrovo.opengl.Plane;

/**
 * A flower that sways by its image's numbers, each from a phase of its own.
 */
public class Flower extends Plane {

  private final double phase = Math.random() * 2 * Math.PI;

  public Flower(FlowerImage image) {
    super(image);
  }

  public void sway(long millis) {
    FlowerImage img = (FlowerImage) image;
    angle = (float) (img.centerAngle + img.maxAngle * Math.sin(phase + img.speed * millis));
  }
}
