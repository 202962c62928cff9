/*
 * Each constant is painted once, at class load, into its own ARGB image, and a gray version for
 * disabled states is derived on request.
 */
package app.bugzilla;

import java.awt.*;
import java.awt.image.BufferedImage;

import javax.swing.*;

/** The program's icons, drawn in code: a sign on a colored square, 16 pixels. */
public class Icons extends ImageIcon {
  public static final Icons ARTIFACT = new Icons("#", 0x3465a4);
  public static final Icons WWW = new Icons("W", 0x4e9a06);
  public static final Icons EDIT = new Icons("E", 0xc17d11);
  public static final Icons DELETE_COMMENT = new Icons("x", 0xcc0000);
  public static final Icons ADD_USER = new Icons("+", 0x3465a4);
  public static final Icons ADD_ME = new Icons("M", 0x4e9a06);
  public static final Icons REMOVE_USERS = new Icons("-", 0xcc0000);

  private Icons(String sign, int rgb) {
    super(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    Graphics2D g = (Graphics2D) getImage().getGraphics();
    g.setColor(new Color(rgb));
    // The one-pixel transparent margin leaves a 14-pixel colored square.
    g.fillRect(1, 1, 14, 14);
    g.setColor(Color.WHITE);
    // Centers the sign around x = 8 with its baseline at 12: a sign 6 pixels wide starts at x = 5.
    g.drawString(sign, 8 - g.getFontMetrics().stringWidth(sign) / 2, 12);
    g.dispose();
  }

  public ImageIcon getDisabled() {
    // Makes a new gray image on every call.
    return new ImageIcon(GrayFilter.createDisabledImage(getImage()));
  }
}
