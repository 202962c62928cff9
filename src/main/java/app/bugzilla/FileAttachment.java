/*
 * Attachment backed by a local file that has not yet been stored. Author, date, number, URL and
 * source are all null. buildItem turns the file into a new item: it fills the field map with the
 * attachment type and the connection, then adds mime type, file name, display name, description
 * and a URL made from the file. Each of those five goes in only when it is non-null.
 */
package app.bugzilla;

import java.io.File;
import java.util.Date;

public class FileAttachment extends AbstractAttachment {
  private final File file;
  private final String fileName;
  private final String description;
  private final AttachmentMetadata metadata;
  private final long size;

  /**
   * metadata, file and fileName must be non-null and the file must be an existing regular file.
   * These are checked only by assertions, and the size is taken as given, not read from the file.
   */
  public FileAttachment(AttachmentMetadata metadata, File file, String fileName, String description, String contentType, long size) {
    super(ContentTypes.of(contentType));
    this.size = size;
    assert metadata != null;
    assert file != null;
    assert fileName != null;
    this.metadata = metadata;
    this.file = file;
    this.fileName = fileName;
    this.description = description;
    assert this.file.isFile();
  }

  @Override
  public Item getAuthor() {
    return null;
  }

  @Override
  public Date getDate() {
    return null;
  }

  /**
   * Returns the name of the file on disk. The fileName given to the constructor is returned by
   * getDisplayName instead, so the two can differ.
   */
  public String getFileName() {
    return file.getName();
  }

  @Override
  public Integer getNumber() {
    return null;
  }

  public String getDisplayName() {
    return fileName;
  }

  public String getDescription() {
    return description;
  }

  public String getUrl() {
    return null;
  }

  @Override
  public Item buildItem(ItemCreator setup) {
    // The URL is built from the file before the map is filled, and is stored under metadata.url
    // like the other optional values.
    String url = AttachmentFiles.toUrl(setup, file);
    FieldMap attrs = setup.newFieldMap();
    attrs.put(FieldKeys.TYPE, metadata.typeItem);
    attrs.put(FieldKeys.CONNECTION, setup.getConnectionItem());
    putIfNotNull(attrs, metadata.mimeType, getMimeType());
    putIfNotNull(attrs, metadata.fileName, getFileName());
    putIfNotNull(attrs, metadata.displayName, getDisplayName());
    putIfNotNull(attrs, metadata.description, getDescription());
    putIfNotNull(attrs, metadata.url, url);
    return attrs.build();
  }

  /**
   * Skips null values so unset attributes stay absent from the built item, rather than being
   * stored as null.
   */
  private void putIfNotNull(FieldMap attrs, AttributeKey attribute, Object value) {
    if (value != null)
      attrs.put(attribute, value);
  }

  public File getFile() {
    return file;
  }

  public File getSource() {
    return null;
  }

  public long getSize() {
    return size;
  }
}
