package app.bugzilla;

import java.math.BigDecimal;

/** A bug changed in a form: getBase before the change, getCurrent with it; computed values are set by key. */
interface ChangeInfo {
  Issue getCurrent();

  Issue getBase();

  void watch(DbItem[] columns);

  void set(ModelKey key, BigDecimal value);

  void clear(ModelKey key);
}
