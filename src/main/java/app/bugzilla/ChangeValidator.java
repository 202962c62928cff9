package app.bugzilla;

import java.util.Map;

/** Refuses edits of a bug that the server would refuse. */
public interface ChangeValidator {
  void validate(Issue issue, Map originalValues, EditedValues values, boolean creating) throws ValidationFailedException;
}
