package app.bugzilla;

import java.util.ArrayList;

/** The lines a renderer showed; empty when the row shows nothing. */
public class RenderResult extends ArrayList<String> {
  public static RenderResult of(String... lines) {
    RenderResult r = new RenderResult();
    for (String line : lines)
      if (line != null && line.length() > 0)
        r.add(line);
    return r;
  }
}
