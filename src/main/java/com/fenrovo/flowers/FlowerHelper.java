package com.fenrovo.flowers;

import android.content.Context;

import com.fenrovo.opengl.Image;

/**
 * Gives a flower scene its images; each app fills these in.
 */
public abstract class FlowerHelper {

  public FlowerHelper(Context context) {
  }

  public abstract Image[] getFlowerImages(int flowerSize);

  public abstract Image[] getParticleImages(int particleSize);

  public abstract Image[] getGrassImages(int grassSize);
}
