/*
 * Image handler that adds a saved image file to the bug model in the context. The file is typed
 * "image/png" and carries its length both raw and formatted, plus the suggested extension.
 */
package app.bugzilla;

import java.io.File;

public class ImageAttachmentHandler extends AbstractImageHandler {
  public static ImageHandler INSTANCE = new ImageAttachmentHandler();

  protected void attach(Context context, File targetFile, ImageData imageData, String suggestedExtension) {
    BugModel model = BugModel.fromContext(context);
    model.addAttachment(new AttachmentFileInfo(targetFile, "image/png", targetFile.length(),
      SizeFormat.format(targetFile.length()), suggestedExtension), context);
  }
}
