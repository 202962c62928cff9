package app.bugzilla;

import java.util.function.Predicate;

/** Hides a viewer row, e.g. while a bug has no links of a kind. */
class HideCondition implements Predicate<Context> {
  private final ConditionMode mode;
  private final Predicate<Context> presence;

  HideCondition(ConditionMode mode, Predicate<Context> presence) {
    this.mode = mode;
    this.presence = presence;
  }

  public boolean test(Context context) {
    return mode == ConditionMode.EMPTY && !presence.test(context);
  }
}
