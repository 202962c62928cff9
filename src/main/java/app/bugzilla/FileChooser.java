/*
 * Static helper that opens an open-file dialog over the located window. It returns the chosen file
 * only when its length is within the limit, and null otherwise.
 */
package app.bugzilla;

import java.io.File;

import javax.swing.*;

final class FileChooser {
  private FileChooser() {
  }

  static File choose(File current, String typed, long limit, JFileChooser chooser) {
    // The dialog starts at the current file, else at the trimmed typed path. With both missing or
    // blank, the chooser keeps whatever selection it already has.
    File start = current != null ? current : typed.trim().isEmpty() ? null : new File(typed.trim());
    if (start != null)
      chooser.setSelectedFile(start);
    if (chooser.showOpenDialog(WindowLocator.findWindow(null)) != JFileChooser.APPROVE_OPTION)
      return null;
    File file = chooser.getSelectedFile();
    // An oversized pick shows a message naming the file and the formatted limit, then returns
    // null, just as a cancel does.
    if (file.length() <= limit)
      return file;
    JOptionPane.showMessageDialog(WindowLocator.findWindow(null), Strings.message(file.getName() + " is over " + SizeFormat.format(limit)));
    return null;
  }
}
