/*
 * Robolectric tests that start the wallpaper engine and drive it with a recording GL10 proxy in
 * place of a GPU. They check the parts that are built and that each distinct image gets a texture.
 * They also check that a frame draws every sprite, and that preference commits resize, rebuild,
 * pan and move the field.
 */
package com.fenrovo.sunflowersfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenrovo.flowers.Flower;
import com.fenrovo.flowers.Grass;
import com.fenrovo.glwallpaper.GLLWPService;
import com.fenrovo.opengl.Plane;
import com.fenrovo.sunflowers.FinalEngine;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  private final List<Object[]> calls = new ArrayList<>();
  /** Stands in for the GPU: records each call as its name followed by its arguments. */
  private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
    // Object methods answer directly and are not recorded, so the proxy still behaves as an
    // ordinary object.
    switch (method.getName()) {
      case "equals": return proxy == args[0];
      case "hashCode": return 0;
      case "toString": return "recorded GL10";
      // Hands out calls.size() + 1 as the texture name, so names are never 0 and all differ;
      // Image.load treats 0 as not yet loaded.
      case "glGenTextures": ((int[]) args[1])[(int) args[2]] = calls.size() + 1;
    }
    List<Object> call = new ArrayList<>(List.of(method.getName()));
    if (args != null)
      call.addAll(List.of(args));
    calls.add(call.toArray());
    // Int methods return 0 and all others null, which a void call ignores.
    return method.getReturnType() == int.class ? 0 : null;
  });

  private FinalEngine startWallpaper() {
    // onCreateEngine only constructs the GLEngine; its onCreate is what builds and starts the
    // flower engine.
    GLLWPService.GLEngine engine = (GLLWPService.GLEngine) Robolectric.setupService(LWPService.class).onCreateEngine();
    engine.onCreate(engine.getSurfaceHolder());
    return (FinalEngine) engine.flowers;
  }

  private List<Object[]> called(String name) {
    List<Object[]> found = new ArrayList<>();
    for (Object[] call : calls)
      if (call[0].equals(name))
        found.add(call);
    return found;
  }

  @Test
  public void wallpaperDrawsSwayingFlowersGrassAndBees() {
    FinalEngine engine = startWallpaper();
    List<Plane> flowers = engine.drawables.getPlanes(Flower.class);
    // Bees are the planes that are neither flowers nor grass.
    List<Plane> bees = engine.drawables.getPlanes(Plane.class);
    bees.removeAll(flowers);
    bees.removeAll(engine.drawables.getPlanes(Grass.class));
    assertEquals(3 * 5, flowers.size());
    assertNotEquals(flowers.get(0).image.resId, flowers.get(1).image.resId);
    assertEquals(1, engine.drawables.getPlanes(Grass.class).size());
    // Four bees means two particle images at two bees each.
    assertEquals(4, bees.size());

    engine.onSurfaceCreated(gl, null);
    engine.onSurfaceChanged(gl, 480, 800);
    engine.onDrawFrame(gl);
    // Five textures serve twenty planes (15 flowers, 1 grass, 4 bees), since planes sharing an
    // image load it once.
    assertEquals(5, called("glGenTextures").size());
    assertEquals(engine.sprites.size(), called("glDrawArrays").size());
    // Index 2 is the texture name, after the call name and the target.
    assertTrue(called("glBindTexture").stream().allMatch(call -> (int) call[2] > 0));
    float angle = flowers.get(0).angle;
    float beeX = bees.get(0).x;
    // Sleeps 100 ms so the next frame's time differs and sway and flight move on.
    SystemClock.sleep(100);
    engine.onDrawFrame(gl);
    assertNotEquals(angle, flowers.get(0).angle, 0);
    assertNotEquals(beeX, bees.get(0).x, 0);
  }

  @Test
  public void flowerSizeScalesFromOriginalAndSurvivesReplanting() {
    prefs.edit().putInt("flowerSize", 100).commit();
    FinalEngine engine = startWallpaper();
    engine.plantFlowers();
    for (Plane flower : engine.drawables.getPlanes(Flower.class))
      assertEquals(flower.origHeight * 4.5f, flower.height, 1e-5);
    // The engine sees this commit through its preference listener before the checks below run.
    prefs.edit().putInt("flowerSize", 0).commit();
    for (Plane flower : engine.drawables.getPlanes(Flower.class))
      assertEquals(flower.origWidth * 0.5f, flower.width, 1e-5);
  }

  @Test
  public void newRowCountsReplantTheField() {
    FinalEngine engine = startWallpaper();
    prefs.edit().putInt("flowerRowCount", 4).putInt("grassRowCount", 2).commit();
    assertEquals(4 * 5, engine.drawables.getPlanes(Flower.class).size());
    assertEquals(2, engine.drawables.getPlanes(Grass.class).size());
  }

  @Test
  public void parallaxLowersSingleGrassRowAndPansWithOffset() {
    prefs.edit().putBoolean("parallaxMode", false).commit();
    FinalEngine engine = startWallpaper();
    Plane grass = engine.drawables.getPlanes(Grass.class).get(0);
    float still = grass.y;
    engine.setOffset(0);
    engine.onDrawFrame(gl);
    prefs.edit().putBoolean("parallaxMode", true).commit();
    engine.onDrawFrame(gl);
    // With one grass row, turning parallax on lowers it by 0.01.
    assertEquals(still - 0.01f, grass.y, 1e-6);
    List<Object[]> pans = called("glTranslatef");
    assertEquals(0f, pans.get(0)[1]);
    // Each frame issues one pan translate and then one per drawn sprite, so this index is the last
    // frame's pan: with offset 0 it is 0.5 - 0 = 0.5. The first frame, with parallax off, panned
    // by 0.
    assertEquals(0.5f, pans.get(pans.size() - engine.sprites.size() - 1)[1]);
  }

  @Test
  public void travellingBringsRowsRoundAndStoppingPutsGrassBack() {
    FinalEngine engine = startWallpaper();
    Plane front = engine.drawables.getPlanes(Flower.class).get(0);
    prefs.edit().putBoolean("travelling", true).commit();
    // Elapsed time per tick is capped at MAX_STEP, so after a 100 ms sleep rows move 0.0003 × 100
    // = 0.03 units.
    engine.tick();
    float z = front.z;
    SystemClock.sleep(100);
    engine.tick();
    assertTrue(front.z > z);
    // A hundred more ticks move rows about 3 units, so the front row starting at z = -2.5 passes 0
    // and must have wrapped behind the last one.
    for (int i = 0; i < 100; i++) {
      SystemClock.sleep(100);
      engine.tick();
    }
    for (Plane flower : engine.drawables.getPlanes(Flower.class))
      assertTrue(flower.z <= 0);
    prefs.edit().putBoolean("travelling", false).commit();
    // Once travelling is off, the test expects the first grass row back at -startZ.
    assertEquals(-engine.startZ, engine.drawables.getPlanes(Grass.class).get(0).z, 0);
  }
}
