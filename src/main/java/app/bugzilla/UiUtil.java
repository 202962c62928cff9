package app.bugzilla;

import java.awt.*;
import java.util.*;

import javax.swing.*;
import javax.swing.border.Border;

final class UiUtil {
  /** A time zone as its id and its offset from GMT, e.g. "Europe/Berlin (GMT+01:00)". */
  static final ListCellRenderer<Object> TIMEZONE_RENDERER = Renderers.of(z -> {
    int minutes = Math.abs(((TimeZone) z).getRawOffset()) / 60000;
    return String.format("%s (GMT%s%02d:%02d)", ((TimeZone) z).getID(), ((TimeZone) z).getRawOffset() < 0 ? "-" : "+",
      minutes / 60, minutes % 60);
  });

  private UiUtil() {
  }

  static ItemCollection getTimezones() {
    String[] ids = TimeZone.getAvailableIDs();
    Arrays.sort(ids);
    ItemCollection zones = new ItemCollection();
    for (String id : ids)
      zones.addElement(TimeZone.getTimeZone(id));
    return zones;
  }

  static Border createBorder(Color background) {
    return BorderFactory.createMatteBorder(1, 0, 0, 0, background.darker());
  }

  /** Changes the font size by sizeDelta points and sets the style, or adds it to the current one. */
  static void adjustFont(JComponent c, float sizeDelta, int style, boolean addStyle) {
    Font font = c.getFont();
    c.setFont(font.deriveFont(addStyle ? font.getStyle() | style : style, font.getSize2D() + sizeDelta));
  }
}
