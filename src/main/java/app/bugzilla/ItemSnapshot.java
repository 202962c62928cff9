package app.bugzilla;

import java.util.TimeZone;

/** A bug's values as they were at one moment, with the time zone its dates are in. */
public interface ItemSnapshot {
  TimeZone getTimeZone();

  Values getValues();
}
