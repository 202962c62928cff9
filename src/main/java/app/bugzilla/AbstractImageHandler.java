/*
 * Handles a captured image by writing it as PNG to a new temp file and passing that file to the
 * subclass's attach, with "png" as the suggested extension. The SCREENSHOT action captures the
 * bounds of the default screen with Robot and hands the picture to
 * ImageAttachmentHandler.INSTANCE. Any failure is logged and shown in the main window's status bar
 * instead of being thrown.
 */
package app.bugzilla;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;

import javax.imageio.ImageIO;

import org.almworks.util.Log;

public abstract class AbstractImageHandler implements ImageHandler {
  public void handle(Context context, ImageData image) throws IOException {
    File file = File.createTempFile("screenshot-", ".png");
    ImageIO.write(image.getImage(), "png", file);
    attach(context, file, image, "png");
  }

  protected abstract void attach(Context context, File targetFile, ImageData imageData, String suggestedExtension);

  static final ArtifactAction SCREENSHOT = new ArtifactAction() {
    public String getName() {
      return Strings.actionName("Attach Screenshot");
    }

    public void perform(ActionParameters parameters) {
      try {
        final BufferedImage image = new Robot().createScreenCapture(GraphicsEnvironment.getLocalGraphicsEnvironment()
          .getDefaultScreenDevice().getDefaultConfiguration().getBounds());
        // The lambda is the ImageData whose getImage returns the screenshot already taken above.
        ImageAttachmentHandler.INSTANCE.handle(parameters.getContext(), () -> image);
      } catch (Exception e) {
        Log.warn("screenshot", e);
        ServiceLocator.get(MainWindow.class).setStatus(Strings.message("Cannot take a screenshot: " + e.getMessage()));
      }
    }
  };
}
