package app.bugzilla;

/** A well-known project's public Bugzilla (or the prompt entry of the list). */
public class PublicProject extends ConnectionTemplate {
  public PublicProject(String name, String url, String products, String user, String password) {
    super(name, url, products, user, password);
  }

  public PublicProject(String prompt) {
    this(prompt, null, null, null, null);
  }
}
