/*
 * Exposes React Native methods that list the non-hidden entries of a device directory and resolve
 * a promise with arrays of maps describing them. Each bridge method turns a null path into the
 * external storage root, then calls a private overload of the same name that returns null when the
 * path is not a directory. Directory entries carry a count of their non-hidden children, while
 * file entries carry size, modification time, a MIME type guessed from the extension and, for
 * decodable images, pixel dimensions. The mixed listing nests the directory array and the file
 * array inside one outer array.
 */
package com.welvetia.fileselector;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

public class RNFileSelectorModule extends ReactContextBaseJavaModule {
  private static final String DIRECTORY = "DIRECTORY";
  private static final String FILE = "FILE";
  private class OnlyFile implements FileFilter {
    @Override
        public boolean accept(File file) {
          return !file.isHidden() && file.isFile();
        }
  }

  private class NotHidden implements FileFilter {
    @Override
        public boolean accept(File file) {
          return !file.isHidden();
        }
  }

  private class OnlyDirectory implements FileFilter {
    @Override
        public boolean accept(File file) {
          return !file.isHidden() && file.isDirectory();
        }
  }

  public RNFileSelectorModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNFileSelector";
  }

  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    // Each key maps to its own name, so the JavaScript side can compare an entry's fileType field
    // against these constants.
    constants.put(DIRECTORY, DIRECTORY);
    constants.put(FILE, FILE);
    return constants;
  }

  @ReactMethod
  public void getMixedByPath(String path, Promise promise){
    // A null path lists the external storage root; a path that is not a directory resolves the
    // promise with null rather than rejecting it.
    String pathWillload = (path == null) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : path;
    promise.resolve( getMixedByPath(pathWillload) );
  }

  @ReactMethod
  public void getDirectoriesByPath(String path, Promise promise){
    String pathWillload = (path == null) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : path;
    promise.resolve( getDirectoriesByPath( pathWillload ) );
  }

  @ReactMethod
  public void getFilesByPath(String path, Promise promise){
    String pathWillload = (path == null) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : path;
   promise.resolve( getFilesByPath(pathWillload) );
  }

  private String getMimeTypeFromUrl(String url){
    String extension = MimeTypeMap.getFileExtensionFromUrl( "file//"+url );
    // Lowercasing lets names like "A.PNG" and "a.png" resolve to the same type; with no extension,
    // null is returned and the caller omits the mimeType key.
    return (TextUtils.isEmpty(extension)) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension( extension.toLowerCase() );
  }

  //check image
  private WritableMap getImageSize(String path){
     BitmapFactory.Options options = new BitmapFactory.Options();
      // Set inJustDecodeBounds to true since we don't want the actual
      // bitmap, we just want the bounds.
      options.inJustDecodeBounds = true;

      // Query bitmap without having to allocate the memory for its pixels.
      BitmapFactory.decodeFile(path, options);

    // When the file cannot be decoded as a bitmap, outWidth and outHeight are left at -1, which
    // the caller uses to tell images from other files.
    WritableMap map = Arguments.createMap();
    map.putInt("width",options.outWidth);
    map.putInt("height",options.outHeight);
    return map;
  }

  //get Mixed item array file and children dir
  private WritableArray getMixedByPath(String _path){
    File dir = new File(_path);
    if(!dir.isDirectory()) return null;

    WritableArray mFiles = getFilesByPath(_path);
    WritableArray mDirs = getDirectoriesByPath(_path);
    WritableArray mixed = Arguments.createArray();
    // Index 0 holds the directories and index 1 the files; neither is null because both calls
    // check the same directory path.
    mixed.pushArray(mDirs);
    mixed.pushArray(mFiles);
    return mixed;
  }

  //getDirs
  private WritableArray getDirectoriesByPath(String _path){
    File dir = new File(_path);
    if(!dir.isDirectory()) return null;
    //onlyDir
    File[] dirs = dir.listFiles(new OnlyDirectory());
    WritableArray array = Arguments.createArray();
    if (dirs!=null){
      for(int i = 0;i < dirs.length; i++){
        File item = dirs[i];
        WritableMap mItem = Arguments.createMap();
        mItem.putString("path", item.getAbsolutePath());
        mItem.putString("fileName",item.getName());
        mItem.putString("fileType", DIRECTORY);
        // listFiles returns null for unreadable directories
        File[] subFiles = item.listFiles(new NotHidden());
        // The count includes both files and subdirectories, but not hidden entries.
        mItem.putInt("subFilesCount", subFiles != null ? subFiles.length : 0);
        array.pushMap(mItem);
      }
    }
    return array;
  }

  //getFiles
  private WritableArray getFilesByPath(String _path){
    File dir = new File(_path);
    if(!dir.isDirectory()) return null;
    //onlyfil
    File[] files = dir.listFiles(new OnlyFile());
    WritableArray array = Arguments.createArray();
    if (files!=null){
      for (int i = 0; i < files.length; i++) {
        File item = files[i];
        String fpath = item.getAbsolutePath();
        String mimetype = getMimeTypeFromUrl(item.getAbsolutePath());
        // Every file is probed, so each listing entry costs a header read from disk.
        WritableMap imageSize = getImageSize(fpath);
        WritableMap mItem = Arguments.createMap();
        mItem.putString("path", fpath);
        mItem.putString("fileName",item.getName());
        mItem.putString("fileType", FILE);
        // The values are longs, written as doubles because the bridge map has no long setter;
        // lastModified is in milliseconds since the epoch.
        mItem.putDouble("fileSize",item.length());
        mItem.putDouble("lastModified",item.lastModified());
        if(mimetype!=null)
          mItem.putString("mimeType",mimetype);

        //cekIfImage
        if(imageSize.getInt("width")>-1){
          mItem.putInt("width",imageSize.getInt("width"));
          mItem.putInt("height",imageSize.getInt("height"));
        }
        array.pushMap(mItem);
      }
    }
    return array;
  }
}
