package app.bugzilla;

import java.awt.Color;

/** The cell a list item draws itself into. */
public interface CellView {
  void setText(String text);

  void setFontStyle(int style);

  void setForeground(Color color);
}
