package app.bugzilla;

import java.io.*;
import java.util.Properties;
import java.util.regex.*;

/**
 * Expands $(key) terms from the term table /terms.properties, so the program's words live in one place.
 */
public final class LocalizationUtils {
  private static final Pattern TERM = Pattern.compile("\\$\\(([\\w.]+)\\)");
  private static final Properties terms = new Properties();

  static {
    try (InputStream in = LocalizationUtils.class.getResourceAsStream("/terms.properties")) {
      if (in != null)
        terms.load(in);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private LocalizationUtils() {
  }

  /** Replaces each $(key) by its term; an unknown key stays as it is. */
  public static String expandTerms(String text) {
    if (text == null)
      return null;
    Matcher m = TERM.matcher(text);
    StringBuffer sb = new StringBuffer();
    while (m.find())
      m.appendReplacement(sb, Matcher.quoteReplacement(terms.getProperty(m.group(1), m.group())));
    m.appendTail(sb);
    return sb.toString();
  }

  public static String localize(String text) {
    return expandTerms(text);
  }

  public static String resolve(String text) {
    return expandTerms(text);
  }

  /** Gives the components under root their texts from the term table. */
  public static void localize(java.awt.Container root, PrefixedResourceBinding binding) {
    binding.apply(root);
  }

  /** The term under key, or the default. */
  public static String get(String key, String defaultValue) {
    return expandTerms(terms.getProperty(key, defaultValue));
  }
}
