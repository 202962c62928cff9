package app.bugzilla;

import java.util.Collection;

/** A service giving the workflow actions of the bug menu. */
public interface WorkflowActions {
  Collection<ArtifactAction> getActions();
}
