/*
 * Robolectric tests for the file-selector bridge module, run against a fresh temporary folder in
 * each test. Each test builds a small tree of visible and hidden entries and calls the module's
 * three listing methods through `resolved`. It then checks the entries each promise resolves with,
 * by name and field, and checks that a path to a plain file resolves null. `named` looks entries
 * up by name, so the tests do not depend on the order the files come back in.
 */
package com.welvetia.fileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import android.graphics.Color;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.norsarex.yth.Bridge;
import com.norsarex.yth.Fixtures;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RNFileSelectorModuleTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private RNFileSelectorModule module;

  @Before
  public void setUp() throws Exception {
    // A fresh module is fetched before each test, so no listing state carries over between tests.
    module = new Bridge().module("RNFileSelector");
  }

  /**
   * The three listing methods share the signature (String, Promise), so reflection lets one helper
   * call any of them by name. Mockito's verify expects exactly one resolve, so a rejection or a
   * second resolve fails the test. The captured value is returned as is and may be null.
   */
  private Object resolved(String method, String path) throws Exception {
    Promise promise = mock(Promise.class);
    RNFileSelectorModule.class.getMethod(method, String.class, Promise.class).invoke(module, path, promise);
    ArgumentCaptor<Object> value = ArgumentCaptor.forClass(Object.class);
    verify(promise).resolve(value.capture());
    return value.getValue();
  }

  /**
   * A linear scan by fileName. An absent entry throws AssertionError carrying the name, so a
   * missing file fails the test with a readable message.
   */
  private static ReadableMap named(ReadableArray items, String name) {
    for (int i = 0; i < items.size(); i++) {
      if (items.getMap(i).getString("fileName").equals(name)) {
        return items.getMap(i);
      }
    }
    throw new AssertionError("not listed: " + name);
  }

  @Test
  public void listsFoldersAndFilesWithoutHiddenOnes() throws Exception {
    // The subfolder holds one visible and one hidden file, and the root holds one hidden empty
    // file. These let the counts below show that names starting with a dot are left out.
    File sub = folder.newFolder("sub");
    Files.write(new File(sub, "a.txt").toPath(), "a".getBytes());
    Files.write(new File(sub, ".hidden").toPath(), "h".getBytes());
    folder.newFile(".hiddenfile");
    File image = Fixtures.png(folder.getRoot(), "image.png", 4, 3, Color.BLUE, false);
    File notes = folder.newFile("notes.txt");
    Files.write(notes.toPath(), "notes".getBytes());
    String root = folder.getRoot().getPath();

    // The mixed listing resolves a two-element array: folders at index 0 and files at index 1.
    ReadableArray mixed = (ReadableArray) resolved("getMixedByPath", root);
    ReadableArray dirs = mixed.getArray(0);
    ReadableArray files = mixed.getArray(1);
    assertEquals(1, dirs.size());
    ReadableMap dir = dirs.getMap(0);
    assertEquals("sub", dir.getString("fileName"));
    assertEquals(sub.getAbsolutePath(), dir.getString("path"));
    assertEquals("DIRECTORY", dir.getString("fileType"));
    // A count of 1 means a.txt was counted and .hidden was not.
    assertEquals(1, dir.getInt("subFilesCount"));

    // Only image.png and notes.txt are expected; .hiddenfile is left out.
    assertEquals(2, files.size());
    ReadableMap png = named(files, "image.png");
    assertEquals("FILE", png.getString("fileType"));
    assertEquals("image/png", png.getString("mimeType"));
    // The map carries numbers as doubles, so size and time are compared with a delta of 0, which
    // demands an exact match.
    assertEquals(image.length(), png.getDouble("fileSize"), 0);
    assertEquals(image.lastModified(), png.getDouble("lastModified"), 0);
    assertEquals(4, png.getInt("width"));
    assertEquals(3, png.getInt("height"));
    ReadableMap text = named(files, "notes.txt");
    assertEquals("text/plain", text.getString("mimeType"));
    // 5 is the byte length of "notes".
    assertEquals(5, text.getDouble("fileSize"), 0);
    // Width and height are expected only on image entries.
    assertFalse(text.hasKey("width"));

    assertEquals(1, ((ReadableArray) resolved("getDirectoriesByPath", root)).size());
    assertEquals(2, ((ReadableArray) resolved("getFilesByPath", root)).size());
    assertEquals("DIRECTORY", module.getConstants().get("DIRECTORY"));
    assertEquals("FILE", module.getConstants().get("FILE"));
  }

  @Test
  public void aPathThatIsNotAFolderResolvesNull() throws Exception {
    String file = folder.newFile("plain.txt").getPath();
    // A path that is not a folder makes each method resolve null rather than reject.
    assertNull(resolved("getMixedByPath", file));
    assertNull(resolved("getDirectoriesByPath", file));
    assertNull(resolved("getFilesByPath", file));
  }
}
