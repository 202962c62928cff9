/*
 * Turns bug references in a text block into links: first single forms such as "bug 12" or "Bug
 * #12", then lists such as "bugs 3, 4".
 */
package app.bugzilla;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BugLinkDetector implements TextLinker {
  private static final Pattern BUG_PATTERN = Pattern.compile("bug\\s*#?\\s*(\\d+)", Pattern.CASE_INSENSITIVE);
  /**
   * For a list match, group 1 is the whole list, e.g. "3, 4", so one link carries all the numbers.
   */
  private static final Pattern BUGS_LIST_PATTERN = Pattern.compile("bugs\\s+(\\d+(?:,\\s*\\d+)+)",
    Pattern.CASE_INSENSITIVE);

  public void linkBugs(TextBlock block) {
    linkMatches(block, BUG_PATTERN);
    linkMatches(block, BUGS_LIST_PATTERN);
  }

  private void linkMatches(TextBlock block, Pattern pattern) {
    Matcher m = pattern.matcher(block.getText());
    while (m.find()) {
      block.markMatch(m).setLink(new BugLink(m.group(1)));
    }
  }
}
