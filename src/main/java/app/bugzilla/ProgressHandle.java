package app.bugzilla;

import java.util.List;

/** A progress that also collects the keys of the items done. */
public interface ProgressHandle {
  double getProgress();

  void setProgress(double progress, Object activity);

  void collectItems(List list);

  void addItem(String key);
}
