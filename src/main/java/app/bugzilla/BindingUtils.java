/*
 * Static helpers for the new-bug form. They set opacity down through nested panels and register
 * per-Context binders with EventDispatch. When a Context is bound, each binder attaches either a
 * keyword document binder or a list editor for a Store's field.
 */
package app.bugzilla;

import java.awt.Component;

import javax.swing.JPanel;

import com.jgoodies.forms.layout.CellConstraints;

import org.almworks.util.detach.Detach;

/** How the new-bug form's fields bind to the Context of the bug it edits. */
final class BindingUtils {
  private BindingUtils() {
  }

  /**
   * Recurses into nested JPanels only; other components keep their own opacity.
   */
  static void configurePanel(JPanel panel, boolean opaque) {
    panel.setOpaque(opaque);
    for (Component c : panel.getComponents())
      if (c instanceof JPanel)
        configurePanel((JPanel) c, opaque);
  }

  static BugzillaConnection getConnection(Context context) {
    return context.getIssue().getConnection();
  }

  static void bindKeywords(final Store field, final KeywordsField keywords) {
    EventDispatch.put(keywords, (life, context) -> new DocumentBinder(context.getStore(field.getId())).bind(life, context, keywords));
  }

  static void bindPanel(final JPanel panel, final Store field) {
    EventDispatch.put(panel, (life, context) -> {
      final ListEditorPanel editor = new ListEditorPanel(life, context, field.getId());
      // The editor goes into cell 1,1 of the panel's form layout, and revalidate lays the panel
      // out again.
      panel.add(editor, new CellConstraints(1, 1));
      panel.revalidate();
      // Each binding adds a new editor, so removing it on detach keeps rebinds from piling editors
      // into the panel.
      life.add(new Detach() {
        protected void doDetach() {
          panel.remove(editor);
        }
      });
    });
  }

  static void bindUserPicker(UserPicker picker, Store field, ItemResolver resolver, FieldValueFormat format) {
    // Only the name and format are set here; no listener is registered.
    picker.setName(field.getId());
    picker.setFormat(format, resolver);
  }
}
