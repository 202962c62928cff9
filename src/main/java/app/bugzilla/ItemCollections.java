package app.bugzilla;

import java.util.*;

/** The upload items of a sync: pending, and created. */
public interface ItemCollections {
  Collection<SyncItem> getPending();

  List<SyncItem> getCreated();
}
