package app.bugzilla;

import java.util.Collection;

/** One comment of a bug; index 0 is the description. */
public class Comment {
  /** The client property under which a text component holds the comment it shows. */
  public static final String PROPERTY = "comment";
  private final String id;
  private final int index;
  private final String author;
  private final String date;
  private final String text;
  private final boolean isPrivate;

  public Comment(String id, int index, String author, String date, String text, boolean isPrivate) {
    this.id = id;
    this.index = index;
    this.author = author;
    this.date = date;
    this.text = text;
    this.isPrivate = isPrivate;
  }

  public static Comment first(Collection<Comment> comments) {
    return comments == null || comments.isEmpty() ? null : comments.iterator().next();
  }

  public String getId() {
    return id;
  }

  public int getIndex() {
    return index;
  }

  public String getAuthor() {
    return author;
  }

  public String getDate() {
    return date;
  }

  public String getText() {
    return text;
  }

  /** A comment that came without text is broken. */
  public Boolean isBad() {
    return text == null;
  }

  public boolean isPrivate() {
    return isPrivate;
  }
}
