/*
 * An immutable pair of buglist.cgi parameter text and an untyped argument object, created only
 * through create. toString returns just the text.
 */
package app.bugzilla;

/** A bug query as buglist.cgi parameters, e.g. "product=Server". */
public final class Query {
  private final String text;
  private final Object args;

  private Query(String text, Object args) {
    this.text = text;
    this.args = args;
  }

  public static Query create(String text, Object args) {
    return new Query(text, args);
  }

  public String getText() {
    return text;
  }

  public Object getArgs() {
    return args;
  }

  public String toString() {
    return text;
  }
}
