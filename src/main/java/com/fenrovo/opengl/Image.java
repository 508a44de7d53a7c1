package com.fenrovo.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture: its drawable, its size in scene units and the bitmap config it is decoded with.
 */
public class Image {

  public int resId;
  public float width;
  public float height;
  public Bitmap.Config config = Bitmap.Config.ARGB_8888;
  /** The GL texture name, 0 until loaded on the current GL surface. */
  public int texture;

  public Image(float width, float height, int resId) {
    this.resId = resId;
    this.width = width;
    this.height = height;
  }

  public Image(int resId, float width, float height, Bitmap.Config config) {
    this(width, height, resId);
    this.config = config;
  }

  public void load(GL10 gl, Context context) {
    if (texture != 0)
      return;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = config;
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
    int[] names = new int[1];
    gl.glGenTextures(1, names, 0);
    texture = names[0];
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    bitmap.recycle();
  }
}
