package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** The settings of one sync: its modes, and the commands run at its end. */
public class Settings {
  private final Set<SyncMode> modes;
  public final List<Command> commands = Collections15.arrayList();

  public Settings(SyncMode... modes) {
    this.modes = modes.length == 0 ? EnumSet.noneOf(SyncMode.class) : EnumSet.of(modes[0], modes);
  }

  public boolean hasMode(SyncMode mode) {
    return modes.contains(mode);
  }

  public boolean isProjectDataEnabled() {
    return hasMode(SyncMode.PROJECT_DATA);
  }
}
