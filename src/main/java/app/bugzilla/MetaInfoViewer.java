/*
 * Builds a bug's viewer body as a vertical panel: the field view, a bold Comments heading with a
 * count, then one row per comment with bug links and buttons for the registered comment actions. A
 * clicked bug link is resolved against the connection's metadata and shown in the main window, or
 * a warning dialog reports why it could not be resolved.
 */
package app.bugzilla;

import java.awt.*;
import java.util.List;

import javax.swing.*;

/** The viewer body: the field rows, then the comments with links and the comment actions that exist. */
public class MetaInfoViewer implements ArtifactView {
  /**
   * Buttons appear in this order, each only when ActionMenu has an action of that id.
   */
  private static final String[] COMMENT_ACTIONS = {"ArtifactAction.ReplyToComment", "ArtifactAction.EditComment", "ArtifactAction.RemoveComment"};
  private final MetaInfoStore comments;
  private final ArtifactView fields;

  public MetaInfoViewer(MetaInfoStore comments, ArtifactView fields) {
    this.comments = comments;
    this.fields = fields;
  }

  public JComponent createComponent(Context context) {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setOpaque(false);
    panel.add(left(fields.createComponent(context)));
    panel.add(left(heading(context)));
    BugzillaBugType type = ViewRegistry.of(context.getIssue().getConnection()).getType();
    for (Comment c : (List<Comment>) comments.get(context)) {
      // A bug link in the comment calls show with its id for this bug's connection.
      JComponent view = new CommentLabelProvider().render(c, new BugLinkDetector(), id -> show(context.getIssue().getConnection(), id));
      JPanel buttons = new JPanel();
      buttons.setOpaque(false);
      ActionParameters parameters = new ActionParameters(context, c);
      for (String id : COMMENT_ACTIONS) {
        // Unregistered actions are skipped, so a comment may get no buttons at all.
        if (ActionMenu.find(id) == null)
          continue;
        ArtifactAction action = type.resolveAction(id, parameters);
        JButton b = new JButton(action.getName());
        // Only a UiAction provides a tooltip for its button.
        if (ActionMenu.find(id) instanceof UiAction)
          b.setToolTipText((String) ((UiAction) ActionMenu.find(id)).getPresentation(PresentationKeys.TOOLTIP));
        b.addActionListener(e -> action.perform(parameters));
        buttons.add(b);
      }
      view.add(buttons, BorderLayout.EAST);
      panel.add(left(view));
    }
    return panel;
  }

  private JLabel heading(Context context) {
    String title = LocalizationUtils.get("bz.field.Comments", "Comments");
    JLabel label = new JLabel(title);
    label.setFont(label.getFont().deriveFont(Font.BOLD));
    label.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
    SearchCriteria buffer = new SearchCriteria();
    // The comments are loaded into a buffer that CountRenderer reads; its writer turns the result
    // into "Comments (n)", sets the colour, and adds the insets to the 10-pixel top gap.
    comments.load(buffer, context);
    new CountRenderer(new BugModel(comments)).render(() -> false, new CellWriter() {
      public void setStyle(Color style) {
        label.setForeground(style);
      }

      public void setInsets(Insets insets) {
        label.setBorder(BorderFactory.createEmptyBorder(10 + insets.top, insets.left, insets.bottom, insets.right));
      }

      public void setText(String text) {
        label.setText(title + " (" + text + ")");
      }
    }, buffer);
    return label;
  }

  public void show(Connection connection, String id) {
    try {
      ItemHandle handle = new BugIdResolver(ViewRegistry.of(connection).metadata).resolveBugId(id, new ResolveContext(connection.getId()));
      // A null handle means nothing is shown and no message appears.
      if (handle != null)
        ServiceLocator.get(MainWindow.class).showIssue(handle.getIssue());
    } catch (ResolveException e) {
      JOptionPane.showMessageDialog(ExternalActions.frame(), e.getMessage(),
        LocalizationUtils.expandTerms("Open $(app.term.Artifact)"), JOptionPane.WARNING_MESSAGE);
    }
  }

  private static JComponent left(JComponent c) {
    // Zero X alignment keeps every row flush left in the vertical BoxLayout.
    c.setAlignmentX(0f);
    return c;
  }
}
