/*
 * Loads typefaces from files named directory/family.ttf. They are cached by family name in one
 * shared instance that is created lazily.
 */
package es.braratra.sdosproject.inditexdrafjsrender.utils;

import android.graphics.Typeface;
import android.net.Uri;

import java.util.HashMap;

public class FontManager {
  private static final String LOG_TAG = "Draftjs_Font";
  private static final String DEFAULT_FONT_TYPE = ".ttf";

  private static FontManager INSTANCE;

  private FontManager() {
  }

  private Typeface createTypeFace(final Uri fontPath, final String familyName) {
    Typeface result = null;
    try {
      // For example, a path whose string is "/data/fonts" and family "Serif" give
      // "/data/fonts/Serif.ttf". Any failure yields null.
      String fullPath = fontPath.toString() + "/" + familyName + DEFAULT_FONT_TYPE;
      result = Typeface.createFromFile(fullPath);
    } catch (Throwable t) {
      // the font could not be created, null is returned
      t.getMessage();
    }
    return result;
  }

  private HashMap<String, Typeface> fonts = new HashMap<>();

  public static FontManager getInstance() {
    // The instance is created on first use and reused for every later call.
    if (INSTANCE == null) {
      INSTANCE = new FontManager();
    }
    return INSTANCE;
  }

  public Typeface getFont(final Uri fontPath, final String familyName) {
    Typeface font = null;
    // The cache key is the family name alone. Once a family is cached, the path given in later
    // calls is ignored. A failed load is not cached, so it is retried on the next call.
    if (fonts.containsKey(familyName)) {
      font = fonts.get(familyName);
    } else {
      font = createTypeFace(fontPath, familyName);
      if (font != null) {
        fonts.put(familyName, font);
      }
    }
    return font;
  }
}
