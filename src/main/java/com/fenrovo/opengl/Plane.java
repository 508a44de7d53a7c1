/*
 * Draws a textured rectangle as a four-vertex triangle strip; each plane is placed, turned and
 * scaled on its own, and all planes share two static buffers.
 */
package com.fenrovo.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured rectangle standing on its bottom centre (x, y, z), turned by angle degrees about it.
 */
public class Plane extends Sprite {

  /**
   * Unit square from x -0.5 to 0.5 and y 0 to 1, so the origin is the bottom centre and rotation
   * pivots there.
   */
  private static final FloatBuffer CORNERS = buffer(-0.5f, 0, 0.5f, 0, -0.5f, 1, 0.5f, 1);
  /**
   * Bottom corners get t = 1 and top corners t = 0, so a bitmap uploaded top row first shows
   * upright.
   */
  private static final FloatBuffer TEXTURE = buffer(0, 1, 1, 1, 0, 0, 1, 0);

  public final Image image;
  /**
   * Kept so a size can be set as a multiple of the image's own size.
   */
  public final float origWidth;
  public final float origHeight;
  public float width;
  public float height;
  public float angle;

  public Plane(Image image) {
    this.image = image;
    origWidth = image.width;
    origHeight = image.height;
    setSize(origWidth, origHeight);
  }

  public void setSize(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public void draw(GL10 gl) {
    gl.glPushMatrix();
    // The transforms apply in reverse: vertices are scaled first, then turned about the bottom
    // centre, then moved to (x, y, z).
    gl.glTranslatef(x, y, z);
    gl.glRotatef(angle, 0, 0, 1);
    gl.glScalef(width, height, 1);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, image.texture);
    gl.glVertexPointer(2, GL10.GL_FLOAT, 0, CORNERS);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TEXTURE);
    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    gl.glPopMatrix();
  }

  private static FloatBuffer buffer(float... values) {
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // Position goes back to 0 so GL reads from the first float.
    buffer.put(values).position(0);
    return buffer;
  }
}
