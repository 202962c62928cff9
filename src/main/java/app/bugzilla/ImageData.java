/*
 * Supplies a BufferedImage for an ImageHandler to process.
 */
package app.bugzilla;

import java.awt.image.BufferedImage;

public interface ImageData {
  BufferedImage getImage();
}
