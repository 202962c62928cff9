package app.bugzilla;

/** A connection as the id resolver sees it: where its bugs are stored. */
public interface TrackerConnection {
  Database getProvider();
}
