/*
 * Interface through which a cell receives its color style, insets and text.
 */
package app.bugzilla;

import java.awt.*;

public interface CellWriter {
  void setStyle(Color style);

  void setInsets(Insets insets);

  void setText(String text);
}
