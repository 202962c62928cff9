/*
 * Holds an attachment's file, its content type and its size in bytes for use within the package.
 */
package app.bugzilla;

import java.io.File;

public class AttachmentFileInfo {
  final File file;
  final String type;
  final long size;

  public AttachmentFileInfo(File file, String type, long size, String sizeText, String extension) {
    this.file = file;
    this.type = type;
    this.size = size;
  }
}
