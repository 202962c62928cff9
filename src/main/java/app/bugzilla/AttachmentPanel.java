/*
 * Lays out the attach form as a column of labels beside a column of fields: a file path with a
 * Browse button, a description and a content type. Edits to the path or the description call the
 * dialog command's update with a file. setSource records the chosen file and guesses a content
 * type when the file changes. commit stores the file's folder in the shared chooser.
 */
package app.bugzilla;

import java.awt.*;
import java.io.File;

import javax.swing.*;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

public class AttachmentPanel extends JPanel implements AttachmentStore, ComponentHolder {
  /**
   * The largest accepted file in bytes (50,000,000); AttachmentDialog rejects any larger file.
   */
  static final long LIMIT = 50000000L;
  /**
   * Static, so the chooser's current directory carries over from one dialog to the next.
   */
  private static final JFileChooser CHOOSER = new JFileChooser();
  final JFileChooser chooserOptions = CHOOSER;
  final JTextField fileNameField = new JTextField(30);
  final JTextField description = new JTextField();
  final JTextField type = new JTextField();
  private final AttachmentDialog dialog;
  File currentFile;

  AttachmentPanel(AttachmentDialog dialog) {
    super(new BorderLayout(4, 0));
    this.dialog = dialog;
    JPanel labels = new JPanel(new GridLayout(0, 1, 0, 4)), fields = new JPanel(new GridLayout(0, 1, 0, 4)), file = new JPanel(new BorderLayout());
    JButton browse = new JButton(Strings.label("Browse..."));
    FileChooserAction choose = new FileChooserAction(this);
    // The click's source serves as the ActionContext for the chooser.
    browse.addActionListener(e -> choose.chooseFile(e::getSource));
    file.add(fileNameField);
    file.add(browse, BorderLayout.EAST);
    // The labels follow the order of the three field rows added below, so the two GridLayout
    // columns line up row by row.
    for (String label : new String[] {"File:", "Description:", "Content Type:"})
      labels.add(new JLabel(Strings.label(label)));
    fields.add(file);
    fields.add(description);
    fields.add(type);
    add(labels, BorderLayout.WEST);
    add(fields);
    fileNameField.getDocument().addDocumentListener(new DocumentChangeAdapter(this));
    description.getDocument().addDocumentListener(new DocumentListenerAdapter() {
      protected void onDocumentChanged(DocumentEvent e) {
        dialog.command.update(currentFile);
      }
    });
  }

  void attachFile(File file) {
    fileNameField.setText(file.getPath());
  }

  void onFileNameChanged() {
    String name = fileNameField.getText().trim();
    // A blank path updates the command with no file; any other trimmed text becomes a File,
    // whether or not it exists.
    dialog.command.update(name.isEmpty() ? null : new File(name));
  }

  /** A new file of the attachment gets the content type its name suggests. */
  public void setSource(Object file) {
    // Choosing the same file again keeps a content type the user has edited, and null clears the
    // file without touching the type.
    if (file != null && !file.equals(currentFile))
      type.setText(ContentTypes.guess(((File) file).getName()));
    currentFile = (File) file;
  }

  /** The chooser starts in this file's folder next time. */
  public void commit() {
    // Precondition: a current file is set, since currentFile is dereferenced here.
    chooserOptions.setCurrentDirectory(currentFile.getParentFile());
  }

  public JTextComponent getComponent() {
    return fileNameField;
  }
}
