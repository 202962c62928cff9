/*
 * Builds the bug header from a bold, enlarged id field, a wrapping summary inside a scroll pane, a
 * spacer and a title field, laid out by a HeaderLayoutPanel that is given this object.
 * descriptionArea is not added to the layout. It sits in a CellRendererPane inside summaryField.
 * Height is delegated to the layout panel, and preferred width is the widest of the three text
 * parts.
 */
package app.bugzilla;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

class BugHeaderPanel implements HeaderPart {
  private final HeaderLayoutPanel contentPanel;

  final IdTextField idField = new IdTextField();
  final WrappingTextArea summaryField = new WrappingTextArea();
  final JTextArea descriptionArea = new WrappingTextArea();
  /**
   * The scroll pane shows summaryField, not descriptionArea.
   */
  final JScrollPane descriptionScroll = new PlainScrollPane(summaryField);
  final JComponent headerComponent = Components.createSpacer();
  final JTextField titleField = new JTextField();
  private static final int GAP_1 = 5;
  private static final int GAP_2 = 8;
  private static final int GAP_3 = 5;

  public BugHeaderPanel() {
    contentPanel = new HeaderLayoutPanel(this);
    contentPanel.add(idField);
    contentPanel.add(descriptionScroll);
    contentPanel.add(headerComponent);
    contentPanel.add(titleField);
    // Both text areas copy idField's font before idField is enlarged, and each is then enlarged on
    // its own.
    summaryField.setFont(idField.getFont());
    descriptionArea.setFont(idField.getFont());

    idField.setName("id");
    FormUtils.adjustFont(idField, 1.3F, Font.BOLD, true);

    EventDispatch.TEXT.bind(idField, new IdTextBinder(this));
    TextFieldStyle.apply(idField);

    // The scroll pane and its viewport are made non-opaque so that the panel's background shows
    // through.
    descriptionScroll.setOpaque(false);
    descriptionScroll.getViewport().setOpaque(false);

    EventDispatch.TEXT.bind(summaryField, new HighlightingBinder(this));
    summaryField.setName("summary");
    descriptionArea.setName("summary");
    summaryField.setupAsLabel();
    summaryField.setWrapStyleWord(true);
    descriptionArea.setWrapStyleWord(true);
    summaryField.setLineWrap(true);
    descriptionArea.setLineWrap(true);
    FormUtils.adjustFont(summaryField, 1.3F, Font.BOLD, true);
    FormUtils.adjustFont(descriptionArea, 1.3F, Font.BOLD, true);
    TextFieldStyle.apply(summaryField);

    TextAreaStyle.applyTo(descriptionArea);

    // The CellRendererPane hosts descriptionArea inside summaryField, so it can be painted without
    // being a visible child of the layout panel.
    CellRendererPane rendererPane = new CellRendererPane();
    rendererPane.add(descriptionArea);
    summaryField.add(rendererPane);

    EventDispatch.TEXT.bind(titleField, new TextBinder());
    TextFieldStyle.apply(titleField);
    contentPanel.setBackground(ListenerInstaller.background());
    contentPanel.setOpaque(true);
    contentPanel.setBorder(new CompoundBorder(FormUtils.bottomBorder(null), new EmptyBorder(0, 0, 3, 0)));
  }

  public int heightForWidth(int width) {
    return contentPanel.heightForWidth(width);
  }

  /**
   * The spacer is not counted. For example, widths of 40, 120 and 90 give 120.
   */
  public int getPreferredWidth() {
    int idWidth = idField.getPreferredSize().width;
    int descriptionWidth = descriptionScroll.getPreferredSize().width;
    int titleWidth = titleField.getPreferredSize().width;
    return Math.max(idWidth, Math.max(descriptionWidth, titleWidth));
  }

  public JComponent getComponent() {
    return contentPanel;
  }

  public boolean isComponentVisible() {
    return getComponent().isVisible();
  }

  /**
   * Returns 0 for null insets. For example, top 2 and bottom 3 give 5.
   */
  static int insetsHeight(Insets insets) {
    return insets == null ? 0 : insets.top + insets.bottom;
  }

}
