package app.bugzilla;

import java.awt.*;

import javax.swing.*;

/** Holds a component in a scroll pane so that it takes the viewport's width and scrolls only vertically. */
public class ComponentWrapper extends JPanel implements Scrollable {
  public ComponentWrapper(Component component) {
    super(new BorderLayout());
    add(component, BorderLayout.CENTER);
  }

  public static ComponentWrapper wrap(Component component) {
    return new ComponentWrapper(component);
  }

  public Dimension getPreferredScrollableViewportSize() {
    return getPreferredSize();
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
    return 16;
  }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
    return Math.max(16, orientation == 1 ? visible.height - 16 : visible.width - 16);
  }

  /** Takes the viewport's size unless it is too small: then it scrolls. */
  public boolean getScrollableTracksViewportWidth() {
    return getParent() instanceof JViewport && getParent().getWidth() >= getMinimumSize().width;
  }

  public boolean getScrollableTracksViewportHeight() {
    return getParent() instanceof JViewport && getParent().getHeight() >= getPreferredSize().height;
  }
}
