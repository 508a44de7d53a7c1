package com.fenrovo.flowers;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Plane;

/**
 * A row of grass.
 */
public class Grass extends Plane {

  public Grass(Image image) {
    super(image);
  }
}
