package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

final class PresetUrls {
  private PresetUrls() {
  }

  /** Server addresses to choose from, given as -Dbugzilla.presetUrls=a,b; none by default. */
  static List<String> getAll() {
    String urls = System.getProperty("bugzilla.presetUrls", "").trim();
    return urls.length() == 0 ? Collections15.<String>emptyList() : Arrays.asList(urls.split("\\s*,\\s*"));
  }
}
