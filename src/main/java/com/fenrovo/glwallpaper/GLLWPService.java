/*
 * Live wallpaper service whose engine renders a FlowerEngine through a GLSurfaceView that draws on
 * the wallpaper surface. Subclasses set engineClass in init(), which onCreate runs before the
 * system asks for an engine. Each engine then builds its own FlowerEngine by reflection and passes
 * it visibility changes and home-screen offsets.
 */
package com.fenrovo.glwallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.fenrovo.flowers.FlowerEngine;

/**
 * A live wallpaper that renders a flower engine with OpenGL on the wallpaper's surface. The app
 * picks the engine's class in init().
 */
public abstract class GLLWPService extends WallpaperService {

  public Class<? extends FlowerEngine> engineClass;

  public abstract void init();

  @Override
  public void onCreate() {
    super.onCreate();
    init();
  }

  @Override
  public Engine onCreateEngine() {
    return new GLEngine();
  }

  public class GLEngine extends Engine {

    public FlowerEngine flowers;
    private WallpaperGLView view;

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
      super.onCreate(surfaceHolder);
      try {
        // Needs a public no-argument constructor; a reflective failure is rethrown as an
        // IllegalStateException.
        flowers = engineClass.getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
      flowers.start(GLLWPService.this);
      view = new WallpaperGLView(GLLWPService.this);
      view.setRenderer(flowers);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      // A hidden wallpaper pauses the GL thread so no frames are drawn.
      if (visible)
        view.onResume();
      else
        view.onPause();
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
      flowers.setOffset(xOffset);
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      // onDetachedFromWindow stops the view's GL thread; a view with no window has nothing else to
      // call it.
      view.detach();
    }

    /** A GLSurfaceView drawing on the wallpaper's surface. */
    private class WallpaperGLView extends GLSurfaceView {

      WallpaperGLView(Context context) {
        super(context);
      }

      @Override
      public SurfaceHolder getHolder() {
        // GLSurfaceView takes its surface from getHolder, so returning the engine's holder makes
        // it draw on the wallpaper.
        return getSurfaceHolder();
      }

      void detach() {
        onDetachedFromWindow();
      }
    }
  }
}
