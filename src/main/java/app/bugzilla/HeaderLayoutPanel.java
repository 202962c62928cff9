package app.bugzilla;

import java.awt.*;

import javax.swing.JPanel;

/** The header's children one under another; the summary's wrapped height is measured on descriptionArea. */
class HeaderLayoutPanel extends JPanel {
  private final BugHeaderPanel owner;

  HeaderLayoutPanel(BugHeaderPanel owner) {
    super(null);
    this.owner = owner;
  }

  private int height(Component c, int width) {
    if (c == owner.titleField && owner.titleField.getText().isEmpty())
      return 0;
    if (c != owner.descriptionScroll)
      return c.getPreferredSize().height;
    owner.descriptionArea.setSize(width, Short.MAX_VALUE);
    return owner.descriptionArea.getPreferredSize().height;
  }

  public int heightForWidth(int width) {
    Insets in = getInsets();
    int h = BugHeaderPanel.insetsHeight(in);
    for (Component c : getComponents())
      h += height(c, width - in.left - in.right);
    return h;
  }

  public Dimension getPreferredSize() {
    return new Dimension(owner.getPreferredWidth(), heightForWidth(getWidth() > 0 ? getWidth() : owner.getPreferredWidth()));
  }

  public void doLayout() {
    Insets in = getInsets();
    int y = in.top;
    for (Component c : getComponents()) {
      int h = height(c, getWidth() - in.left - in.right);
      c.setBounds(in.left, y, getWidth() - in.left - in.right, h);
      y += h;
    }
    // The width decides the wrapped height: lay out again when it no longer fits.
    if (y + in.bottom != getHeight())
      revalidate();
  }
}
