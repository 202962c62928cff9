package app.bugzilla;

import java.text.*;
import java.util.*;

/** Days as the server writes them. */
final class DateUtil {
  static final DateUtil DISPLAY_FORMAT = new DateUtil();

  String format(Date date) {
    return create(IssueSnapshot.UTC).format(date);
  }

  private static SimpleDateFormat create(TimeZone zone) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
    f.setLenient(false);
    f.setTimeZone(zone);
    return f;
  }

  /** The day the whole text names, at midnight of the zone; null if none. */
  static Date parse(String text, DateUtil format, TimeZone zone) {
    ParsePosition pos = new ParsePosition(0);
    Date date = create(zone).parse(text.trim(), pos);
    return pos.getIndex() == text.trim().length() ? date : null;
  }
}
