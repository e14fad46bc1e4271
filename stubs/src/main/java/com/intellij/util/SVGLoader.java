// Stand-in for the host's API: loads an SVG picture; the stand-in has no SVG renderer and reads what ImageIO can read.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

public final class SVGLoader {
  private SVGLoader() {}

  public static Image load(InputStream stream, float scale) throws IOException {
    Image image = ImageIO.read(stream);
    if (image == null) throw new IOException("unreadable image");
    return image;
  }

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream stream = url.openStream()) {
      return load(stream, scale);
    }
  }
}
