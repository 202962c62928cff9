package app.bugzilla;

import java.awt.Color;
import java.awt.Insets;

public interface CellWriter {
  void setStyle(Color style);

  void setInsets(Insets insets);

  void setText(String text);
}
