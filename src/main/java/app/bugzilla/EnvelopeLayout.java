/*
 * Sizes each axis of every child, either to its preferred size or to the container's inner area,
 * and then places it by a fraction of the space left over. Children overlap in the same area. The
 * preferred size is the largest child preferred size plus insets, and the minimum size is the
 * same.
 */
package app.bugzilla;

import java.awt.*;

import javax.swing.JPanel;

/**
 * Lays out each child at its preferred size (PREFERRED) or the container's (CONTAINER), never
 * larger than the container when the limit is CONTAINER, placed by the alignment.
 */
public class EnvelopeLayout implements LayoutManager {
  /**
   * CONTAINER and PREFERRED act both as the size mode and as the limit.
   */
  public static final int CONTAINER = 0;
  public static final int PREFERRED = 1;
  private final int limitX, limitY, sizeX, sizeY;
  private final float alignX, alignY;

  /**
   * Uses the same mode on both axes, limits the child to the container, and aligns it top-left.
   */
  public EnvelopeLayout(int size) {
    this(CONTAINER, CONTAINER, size, size, 0f, 0f);
  }

  public EnvelopeLayout(int limitX, int limitY, int sizeX, int sizeY, float alignX, float alignY) {
    this.limitX = limitX;
    this.limitY = limitY;
    this.sizeX = sizeX;
    this.sizeY = sizeY;
    this.alignX = alignX;
    this.alignY = alignY;
  }

  public static JPanel envelop(JPanel component, int limitX, int limitY, int sizeX, int sizeY, float alignX, float alignY) {
    JPanel panel = new JPanel(new EnvelopeLayout(limitX, limitY, sizeX, sizeY, alignX, alignY));
    panel.add(component);
    return panel;
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int w = parent.getWidth() - in.left - in.right, h = parent.getHeight() - in.top - in.bottom;
    for (Component c : parent.getComponents()) {
      int cw = size(sizeX, limitX, c.getPreferredSize().width, w), ch = size(sizeY, limitY, c.getPreferredSize().height, h);
      // An alignment of 0 places the child at the left or top, 1 at the right or bottom. With
      // width 200, child width 50 and alignX 0.5, the offset is (int)(150 * 0.5) = 75. A child
      // larger than the area gets a negative offset.
      c.setBounds(in.left + (int) ((w - cw) * alignX), in.top + (int) ((h - ch) * alignY), cw, ch);
    }
  }

  /**
   * With PREFERRED mode, a CONTAINER limit, preferred 300 and available 200, the result is 200. A
   * negative available size, when the insets exceed the container, is clamped to 0.
   */
  private static int size(int mode, int limit, int preferred, int available) {
    int size = mode == PREFERRED ? preferred : available;
    return limit == CONTAINER ? Math.min(size, Math.max(available, 0)) : size;
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    Dimension d = new Dimension(in.left + in.right, in.top + in.bottom);
    int w = 0, h = 0;
    // Children share one area, so the widest and the tallest child set the size rather than the
    // sum of all children.
    for (Component c : parent.getComponents()) {
      w = Math.max(w, c.getPreferredSize().width);
      h = Math.max(h, c.getPreferredSize().height);
    }
    d.width += w;
    d.height += h;
    return d;
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }
}
