package app.bugzilla;

import java.io.File;
import java.util.Date;

public class FileAttachment extends AbstractAttachment {
  private final File file;
  private final String fileName;
  private final String description;
  private final AttachmentMetadata owner;
  private final long size;

  /**
   * The asserts check only when assertions are on. The file must then already exist as a regular
   * file.
   */
  public FileAttachment(AttachmentMetadata owner, File file, String fileName, String description, String contentType, long size) {
    super(ContentTypes.of(contentType));
    this.size = size;
    assert owner != null;
    assert file != null;
    assert fileName != null;
    this.owner = owner;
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

  public String getFileName() {
    // This is the name on disk. The fileName argument is returned by getDisplayName.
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
    String url = AttachmentFiles.toUrl(setup, file);
    FieldMap attrs = setup.newFieldMap();
    attrs.put(FieldKeys.TYPE, owner.typeItem);
    attrs.put(FieldKeys.CONNECTION, setup.getConnectionItem());
    putIfNotNull(attrs, owner.mimeType, getMimeType());
    putIfNotNull(attrs, owner.fileName, getFileName());
    putIfNotNull(attrs, owner.displayName, getDisplayName());
    putIfNotNull(attrs, owner.description, getDescription());
    putIfNotNull(attrs, owner.url, url);
    return attrs.build();
  }

  private void putIfNotNull(FieldMap attr, AttributeKey attribute, Object value) {
    if (value != null)
      attr.put(attribute, value);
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
