package app.bugzilla;

import java.util.List;

/** Checks that a bug's values fit together, e.g. its component belongs to its product. */
public interface ConstraintChecker {
  List<ValidationWarning> check(Values values);
}
