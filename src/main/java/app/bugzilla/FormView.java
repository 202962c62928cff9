package app.bugzilla;

import javax.swing.JComponent;

import org.almworks.util.detach.Detach;

/** A form's component; detaching it releases what the form bound. */
public interface FormView {
  JComponent getView();

  Detach getDetach();
}
