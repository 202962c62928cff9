package app.bugzilla;

import java.awt.*;

import javax.swing.JComponent;

import org.almworks.util.detach.Lifespan;

/** Fills a form's chooser from the editing controller when the form is bound. */
public interface ComboAttacher {
  ControllerAccess PROPERTY = new ControllerAccess();
  /** For a list that the attacher of its source list fills. */
  ComboAttacher EMPTY = (life, controller, field) -> {
  };

  void attach(Lifespan life, ItemEditController controller, SelectField field);

  /** A column selection restricts a ConnectionBinder's source list. */
  default void updatePanel(SelectionListModel model, DisplayMode mode) {
    ((ConnectionBinder) this).applySelection(model, mode);
  }

  static void attachAll(Lifespan life, ItemEditController controller, Component root) {
    if (root instanceof SelectField) {
      ComboAttacher attacher = (ComboAttacher) PROPERTY.getClientValue((JComponent) root);
      if (attacher != null)
        attacher.attach(life, controller, (SelectField) root);
    }
    if (root instanceof Container)
      for (Component c : ((Container) root).getComponents())
        attachAll(life, controller, c);
  }
}
