package app.bugzilla;

/** The downloaded data look old: the oldest bug changed more than a day ago. */
public class StaleDataWarning {
  private final long age;
  private final int bugId;
  private final String summary;

  public StaleDataWarning(long age, int bugId, String summary) {
    this.age = age;
    this.bugId = bugId;
    this.summary = summary;
  }

  public long getAge() {
    return age;
  }

  public int getBugId() {
    return bugId;
  }

  public String toString() {
    return "Bug " + bugId + " (" + summary + ") was last changed " + age / (24L * 3600 * 1000)
      + " days ago; the data on the server may be stale";
  }
}
