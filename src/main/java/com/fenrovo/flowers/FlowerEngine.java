package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Plane;
import com.fenrovo.opengl.Sprite;
import com.fenrovo.opengl.SpriteList;

/**
 * A field of swaying flowers in rows, with grass rows and bees, drawn with OpenGL ES 1.x. The
 * images come from the registered helper, the numbers from the registered settings; a saved
 * change of the settings is applied at once.
 */
public class FlowerEngine implements GLSurfaceView.Renderer, SharedPreferences.OnSharedPreferenceChangeListener {

  private static final int FLOWERS_PER_ROW = 5;
  private static final int BEES_PER_IMAGE = 2;
  private static final float ROW_GAP = 1f;
  private static final float GROUND = -1f;
  private static final float BEE_SIZE = 0.08f;
  /** Scene units per millisecond. */
  private static final float TRAVEL_SPEED = 0.0003f;
  private static final long MAX_STEP = 100;
  private static final Comparator<Sprite> BACK_TO_FRONT = (a, b) -> a.z != b.z ? Float.compare(a.z, b.z)
      : Boolean.compare(a instanceof Grass, b instanceof Grass);

  public final SpriteList drawables = new SpriteList();
  /** The same parts as drawables. */
  public final List<Sprite> sprites = drawables;
  public float startZ = 2.5f;
  public int flowerSize;
  public boolean parallaxMode;
  public float singleGrassRowOffset;
  public FlowerSettings s;
  private FlowerHelper helper;
  private Context context;
  private Image[] flowerImages;
  private Image[] grassImages;
  private final List<Plane> bees = new ArrayList<>();
  private int flowerRows;
  private int grassRows;
  private boolean travelling;
  private float xOffset = 0.5f;
  private long lastTick;

  public void registerHelper(FlowerHelper helper) {
    this.helper = helper;
  }

  public void registerSettings(FlowerSettings settings) {
    s = settings;
  }

  public void start(Context context) {
    this.context = context;
    synchronized (this) {
      for (Image image : helper.getParticleImages(0))
        for (int i = 0; i < BEES_PER_IMAGE; i++) {
          Plane bee = new Plane(image);
          bee.setSize(BEE_SIZE, BEE_SIZE);
          bees.add(bee);
        }
      drawables.addAll(bees);
      grassImages = helper.getGrassImages(0);
      flowerImages = helper.getFlowerImages(s.flowerSize);
      setParallaxMode();
      buildRows();
      setFlowerSize();
      travelling = s.travelling;
    }
    s.prefs.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    synchronized (this) {
      s.load();
      boolean rows = s.flowerRowCount != flowerRows || s.grassRowCount != grassRows;
      if (rows)
        buildRows();
      if (rows || s.flowerSize != flowerSize)
        setFlowerSize();
      if (s.parallaxMode != parallaxMode) {
        setParallaxMode();
        plantGrass();
      }
      if (s.travelling != travelling) {
        travelling = s.travelling;
        if (!travelling)
          travellingStopped();
      }
    }
  }

  /** Takes the flower images of the size set and plants them. */
  public void setFlowerSize() {
    synchronized (this) {
      flowerImages = helper.getFlowerImages(s.flowerSize);
      buildFlowers();
      plantGrass();
      plantFlowers();
      flowerSize = s.flowerSize;
    }
  }

  public void setParallaxMode() {
    parallaxMode = s.parallaxMode;
  }

  /** Runs when travelling is turned off, the rows left where they are. */
  public void travellingStopped() {
  }

  /** The home screen's x offset, 0 to 1; it pans the scene in parallax mode. */
  public void setOffset(float xOffset) {
    this.xOffset = xOffset;
  }

  private void buildRows() {
    buildFlowers();
    drawables.removeAll(drawables.getPlanes(Grass.class));
    for (int i = 0; i < s.grassRowCount; i++)
      drawables.add(new Grass(grassImages[i % grassImages.length]));
    grassRows = s.grassRowCount;
  }

  private void buildFlowers() {
    drawables.removeAll(drawables.getPlanes(Flower.class));
    for (int i = 0; i < s.flowerRowCount * FLOWERS_PER_ROW; i++)
      drawables.add(new Flower((FlowerImage) flowerImages[i % flowerImages.length]));
    flowerRows = s.flowerRowCount;
  }

  /** Rows one behind the other from z = -startZ, each flower standing on the ground. */
  public void plantFlowers() {
    synchronized (this) {
      List<Plane> flowers = drawables.getPlanes(Flower.class);
      for (int i = 0; i < flowers.size(); i++) {
        Plane flower = flowers.get(i);
        // Every other row stands half a flower aside, between the flowers in front of it.
        flower.x = (i % FLOWERS_PER_ROW - (FLOWERS_PER_ROW - 1) / 2f + i / FLOWERS_PER_ROW % 2 / 2f) * flower.width;
        flower.y = GROUND;
        flower.z = -startZ - i / FLOWERS_PER_ROW * ROW_GAP;
      }
    }
  }

  /** Grass rows from z = -startZ; a single row is lifted by singleGrassRowOffset. */
  public void plantGrass() {
    synchronized (this) {
      List<Plane> grass = drawables.getPlanes(Grass.class);
      for (int i = 0; i < grass.size(); i++) {
        Plane row = grass.get(i);
        row.x = 0;
        row.y = GROUND + (grass.size() == 1 ? singleGrassRowOffset : 0);
        row.z = -startZ - i * ROW_GAP;
      }
    }
  }

  /** One step: the flowers sway, the bees fly and, when travelling, the rows come nearer. */
  public void tick() {
    long now = SystemClock.uptimeMillis();
    long elapsed = Math.min(now - lastTick, MAX_STEP);
    lastTick = now;
    for (Sprite part : sprites) {
      if (part instanceof Flower)
        ((Flower) part).sway(now);
      if (travelling && (part instanceof Flower || part instanceof Grass)) {
        part.z += TRAVEL_SPEED * elapsed;
        // A row that passes the viewer comes round behind the last one.
        if (part.z > 0)
          part.z -= ROW_GAP * (part instanceof Flower ? flowerRows : grassRows);
      }
    }
    for (int i = 0; i < bees.size(); i++) {
      double t = now * 0.0005 + i * 1.7;
      Plane bee = bees.get(i);
      bee.x = (float) (1.2 * Math.sin(t));
      bee.y = GROUND + 0.7f + (float) (0.2 * Math.sin(3 * t));
      bee.z = -startZ + 0.3f + (float) (0.4 * (1 + Math.cos(0.7 * t)));
    }
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    gl.glClearColor(0.55f, 0.8f, 1f, 1f);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glEnable(GL10.GL_BLEND);
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    synchronized (this) {
      // A new surface has none of the old textures.
      for (Plane part : drawables.getPlanes(Plane.class))
        part.image.texture = 0;
      loadTextures(gl);
    }
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    gl.glViewport(0, 0, width, height);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    GLU.gluPerspective(gl, 45, (float) width / height, 0.1f, 100);
    gl.glMatrixMode(GL10.GL_MODELVIEW);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    synchronized (this) {
      tick();
      loadTextures(gl);
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      gl.glLoadIdentity();
      gl.glTranslatef(parallaxMode ? 0.5f - xOffset : 0, 0, 0);
      List<Sprite> order = new ArrayList<>(sprites);
      order.sort(BACK_TO_FRONT);
      for (Sprite part : order)
        part.draw(gl);
    }
  }

  private void loadTextures(GL10 gl) {
    for (Plane part : drawables.getPlanes(Plane.class))
      part.image.load(gl, context);
  }
}
