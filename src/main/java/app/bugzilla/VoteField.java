package app.bugzilla;

/** A vote attribute of a bug; the last part of its id names its value in the bug's values. */
public interface VoteField {
  String getId();

  default String getName() {
    return getId().substring(Math.max(getId().lastIndexOf('/'), getId().lastIndexOf(':')) + 1);
  }
}
