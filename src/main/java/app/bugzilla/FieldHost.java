package app.bugzilla;

import java.util.List;

import org.almworks.util.detach.Detach;

/** Where a FieldRefresher works: the row's context, its view, and what to undo when it goes. */
public interface FieldHost {
  List<Detach> getDetaches();

  Context getSource();

  FieldView getView();
}
