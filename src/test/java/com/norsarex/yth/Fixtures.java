package com.norsarex.yth;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

/** Real image files, and a loopback server that hands them out, for the image tests. */
public class Fixtures {

  /** A PNG of one colour, or of random pixels when noise is set (so that it compresses badly). */
  public static File png(File dir, String name, int width, int height, int color, boolean noise) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    if (noise) {
      int[] pixels = new int[width * height];
      Random random = new Random(1);
      for (int i = 0; i < pixels.length; i++) {
        pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
      }
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
    File file = new File(dir, name);
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** Serves the file on 127.0.0.1 at an ephemeral port; returns its http url. Stop it after. */
  public static HttpServer serve(File file) throws IOException {
    byte[] body = Files.readAllBytes(file.toPath());
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // URL.getContent needs a type; on the JVM an image type gives an AWT image, not a stream.
      exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return server;
  }

  public static String url(HttpServer server, File file) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file.getName();
  }
}
