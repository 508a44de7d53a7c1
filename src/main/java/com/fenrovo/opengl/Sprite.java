package com.fenrovo.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * A part of the scene at a position; z is its depth, the viewer looking down -z.
 */
public abstract class Sprite {

  public float x;
  public float y;
  public float z;

  public abstract void draw(GL10 gl);
}
