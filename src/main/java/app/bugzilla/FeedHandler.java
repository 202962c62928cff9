package app.bugzilla;

import org.almworks.util.detach.Lifecycle;

/** Limits a list to the values it feeds for a field, until the lifecycle cycles. */
public interface FeedHandler {
  void bindFeed(FilteringListContent content, FieldId field, Lifecycle lifecycle);
}
