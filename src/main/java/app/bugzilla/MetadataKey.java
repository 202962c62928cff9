package app.bugzilla;

/** Names a piece of connection metadata kept beside the schema. */
public final class MetadataKey {
  private final String name;

  private MetadataKey(String name) {
    this.name = name;
  }

  public static MetadataKey create(String name) {
    return new MetadataKey(name);
  }

  public String toString() {
    return name;
  }
}
