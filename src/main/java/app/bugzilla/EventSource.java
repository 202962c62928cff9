package app.bugzilla;

import org.almworks.util.detach.DetachComposite;

/** Tells subscribers of an event (e.g. SettingsEvents.UPDATED), on the event thread, until life ends. */
interface EventSource {
  void subscribe(DetachComposite life, Object event, Refreshable handler);
}
