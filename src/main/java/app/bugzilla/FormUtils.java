package app.bugzilla;

import java.awt.*;

import javax.swing.*;
import javax.swing.text.JTextComponent;

public final class FormUtils {
  private FormUtils() {
  }

  /** Visits the root and everything below it that is of the type, depth first; a false from the visitor skips the children. */
  public static <T extends JComponent> void forEachComponent(Container root, Class<T> type, ComponentVisitor<? super T> visitor) {
    if (type.isInstance(root) && !visitor.visit(type.cast(root)))
      return;
    for (Component c : root.getComponents())
      if (c instanceof Container)
        forEachComponent((Container) c, type, visitor);
  }

  /** A negative size keeps the size; relative multiplies it. */
  public static void adjustFont(Component c, float size, int style, boolean relative) {
    Font f = c.getFont();
    c.setFont(f.deriveFont(style, size < 0 ? f.getSize2D() : relative ? f.getSize2D() * size : size));
  }

  /** A one-pixel line under a component, in the color or (null) the separator color. */
  public static javax.swing.border.Border bottomBorder(java.awt.Color color) {
    java.awt.Color c = color != null ? color : javax.swing.UIManager.getColor("Separator.foreground");
    return javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, c != null ? c : java.awt.Color.GRAY);
  }

  /** Empties the editable text fields and clears the check boxes of the form (in nested panels too if deep). */
  public static void resetFields(Container form, boolean deep) {
    for (Component c : form.getComponents()) {
      if (c instanceof JTextComponent && ((JTextComponent) c).isEditable())
        ((JTextComponent) c).setText("");
      else if (c instanceof JToggleButton)
        ((JToggleButton) c).setSelected(false);
      else if (deep && c instanceof Container)
        resetFields((Container) c, true);
    }
  }

  /** Hears the button's clicks until the returned detach runs. */
  public static org.almworks.util.detach.Detach listen(final javax.swing.AbstractButton button, final java.awt.event.ActionListener listener) {
    button.addActionListener(listener);
    return new org.almworks.util.detach.Detach() {
      protected void doDetach() {
        button.removeActionListener(listener);
      }
    };
  }

  public static java.awt.Color getListBackground() {
    return javax.swing.UIManager.getColor("List.background");
  }

  /** The empty border around a form. */
  public static final javax.swing.border.Border FORM_BORDER = javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8);

  /** A form's scroll pane: no border of its own, and a wheel step of a line. */
  public static void setupScrollPane(javax.swing.JScrollPane pane) {
    pane.setBorder(null);
    pane.getVerticalScrollBar().setUnitIncrement(16);
  }

  /** A text's scroll pane in a form keeps a few lines even when the form is small. */
  public static void adjustScrollPane(javax.swing.JScrollPane pane) {
    pane.setMinimumSize(new java.awt.Dimension(100, 60));
  }

  /** The labels of a form stand right next to their fields. */
  public static void applyPanelDefaults(javax.swing.JPanel panel) {
    for (Component c : panel.getComponents())
      if (c instanceof javax.swing.JLabel && ((javax.swing.JLabel) c).getLabelFor() != null)
        ((javax.swing.JLabel) c).setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
      else if (c instanceof javax.swing.JPanel)
        applyPanelDefaults((javax.swing.JPanel) c);
  }

  /** A form is never squeezed below its preferred width; its scroll pane scrolls instead. */
  public static void applyPanelSizing(javax.swing.JPanel panel) {
    panel.setMinimumSize(new java.awt.Dimension(panel.getPreferredSize().width, 0));
  }

  /** Enter in the first field moves the focus to the second. */
  public static void linkFields(javax.swing.JTextField field, final JComponent next) {
    field.addActionListener(e -> next.requestFocusInWindow());
  }

  /** The link opens the field's URL in the browser. */
  public static org.almworks.util.detach.Detach bindUrlLink(final LinkLabel link, final javax.swing.JTextField field) {
    final java.awt.event.ActionListener open = e -> {
      try {
        java.awt.Desktop.getDesktop().browse(new java.net.URI(field.getText().trim()));
      } catch (Exception ex) {
        javax.swing.JOptionPane.showMessageDialog(link, "Cannot open " + field.getText() + ": " + ex.getMessage());
      }
    };
    link.addActionListener(open);
    return new org.almworks.util.detach.Detach() {
      protected void doDetach() {
        link.removeActionListener(open);
      }
    };
  }

  /** The field edits the document while life lasts. */
  public static void setDocument(org.almworks.util.detach.Lifespan life, final javax.swing.JTextField field, javax.swing.text.PlainDocument document) {
    field.setDocument(document);
    life.add(new org.almworks.util.detach.Detach() {
      protected void doDetach() {
        field.setDocument(new javax.swing.text.PlainDocument());
      }
    });
  }

  /** The picker edits its field's store until the returned detach runs. */
  static org.almworks.util.detach.Detach listen(UserPicker picker, StoreUpdater updater) {
    return updater.bind(picker);
  }

  /** The field (a component of the type) adds to its list field's store while the updater's lifespan lasts. */
  static void attach(EmailListField field, Class<? extends JComponent> type, StoreUpdater updater) {
    updater.bind(field);
  }
}
