package com.fenrovo.opengl;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a scene, in drawing order.
 */
public class SpriteList extends ArrayList<Sprite> {

  public List<Plane> getPlanes(Class<? extends Plane> type) {
    List<Plane> planes = new ArrayList<>();
    for (Sprite part : this)
      if (type.isInstance(part))
        planes.add((Plane) part);
    return planes;
  }
}
