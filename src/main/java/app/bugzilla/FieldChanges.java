package app.bugzilla;

import java.util.Arrays;

/** A list edit merged into the bug now: getOld is the list the form opened with, getNew the form's list. */
class FieldChanges {
  private final Issue target;
  private final ItemModel edited;
  private final ItemModel opened;
  private final ItemModel current;

  FieldChanges(Issue target, ItemModel edited, ItemModel opened, ItemModel current) {
    this.target = target;
    this.edited = edited;
    this.opened = opened;
    this.current = current;
  }

  ItemModel getOld() {
    return opened;
  }

  ItemModel getNew() {
    return edited;
  }

  ItemModel getCurrent() {
    return current;
  }

  void setValue(ModelKey key, Object value) {
    target.setValues(key.getId(), Arrays.asList(value == null ? new String[0] : (String[]) value));
  }
}
