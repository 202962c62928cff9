package app.bugzilla;

import java.util.regex.*;

/** A link in text to one bug ("12") or to several ("12, 13"). */
public class BugLink {
  private static final Pattern NUMBER = Pattern.compile("\\d+");
  private final String ids;

  public BugLink(String ids) {
    this.ids = ids;
  }

  /**
   * The id under a point of the link text, given by its distance from the link's end (the ids
   * end the link): the number that ends there or next after it.
   */
  public String getId(int fromEnd) {
    int position = ids.length() - fromEnd;
    String last = null;
    for (Matcher m = NUMBER.matcher(ids); m.find();) {
      last = m.group();
      if (m.end() >= position)
        return last;
    }
    return last;
  }

  public String toString() {
    return ids;
  }
}
