/*
 * Renders the size of a collection value from the bug model as a counter-styled cell, padded by
 * one on the left and right.
 */
package app.bugzilla;

import java.awt.Insets;
import java.util.Collection;

class CountRenderer implements CellRenderer {
  private final Insets padding;
  final BugModel model;

  CountRenderer(final BugModel model) {
    this.model = model;
    padding = new Insets(0, 1, 0, 1);
  }

  public void render(RenderContext context, CellWriter writer, SearchCriteria buffer) {
    Collection col = (Collection) model.getValue(buffer);
    // Null or empty collections render nothing, so a zero count stays blank.
    if (col == null || col.size() == 0) return;
    writer.setStyle(Styles.COUNTER);
    writer.setInsets(padding);
    writer.setText(col.size() + "");
  }
}
