/*
 * Checks app start-up under Robolectric. The running application must be MainApplication, and its
 * host must register these five library modules and four view managers in this order. The
 * manifest's launch intent must open MainActivity, whose JS component is "yth", and the app must
 * have an icon.
 */
package com.norsarex.yth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void applicationRegistersTheLibrariesAndLaunchesMainActivity() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof MainApplication);

    Bridge bridge = new Bridge();
    List<String> modules = new ArrayList<>();
    for (NativeModule module : bridge.modules()) {
      modules.add(module.getName());
    }
    List<String> managers = new ArrayList<>();
    for (ViewManager manager : bridge.viewManagers()) {
      managers.add(manager.getName());
    }
    System.out.println("Registered modules: " + modules);
    System.out.println("Registered view managers: " + managers);
    // Modules follow MainApplication's package order, one package after another, so reordering the
    // packages changes this list.
    assertEquals(Arrays.asList("BaiduLocation", "RNFileSelector", "RNMenucontrol", "RNImageUtils", "RNShare"), modules);
    // All four names come from the map package, since every other package returns no view
    // managers.
    assertEquals(Arrays.asList("BaiduMap", "Overlay", "TextMarker", "ImageMarker"), managers);

    // Resolving the launch intent goes through the manifest's launcher entry, so this fails if
    // that entry names another activity.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    assertEquals("yth", new MainActivity().getMainComponentName());
    // An icon of 0 would mean the manifest sets no application icon.
    assertNotEquals(0, app.getApplicationInfo().icon);
  }
}
