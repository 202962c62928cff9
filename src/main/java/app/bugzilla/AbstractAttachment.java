/*
 * An attachment whose MIME type is fixed at construction; subclasses supply its author, date and
 * number, and build its item from an ItemCreator.
 */
package app.bugzilla;

import java.util.Date;

public abstract class AbstractAttachment {
  private final String mimeType;

  protected AbstractAttachment(String mimeType) {
    this.mimeType = mimeType;
  }

  public String getMimeType() {
    return mimeType;
  }

  public abstract Item getAuthor();

  public abstract Date getDate();

  public abstract Integer getNumber();

  public abstract Item buildItem(ItemCreator setup);
}
