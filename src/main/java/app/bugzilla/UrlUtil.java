/*
 * A static helper that sets one query parameter in a URL string.
 */
package app.bugzilla;

import java.util.regex.*;

final class UrlUtil {
  private UrlUtil() {
  }

  /** The same instance comes back if nothing changes. */
  static String replaceParameter(String url, String name, String value) {
    // Matches the quoted name after ? or &, with an optional =value, up to the next & or the end.
    // For example, page=3 turns a?x=1&page=2 into a?x=1&page=3 and appends &page=3 to a?x=1.
    Matcher m = Pattern.compile("([?&]" + Pattern.quote(name) + ")(=[^&]*)?(?=&|$)").matcher(url);
    String result = m.find() ? url.substring(0, m.start()) + m.group(1) + "=" + value + url.substring(m.end())
      : url + (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + value;
    return result.equals(url) ? url : result;
  }
}
