/*
 * Writes an attachment's details in a set order: description, file name, file info, submitter,
 * then date.
 */
package app.bugzilla;

class IssueDetailsFormatter extends DetailsFormatter {
  public void appendDetails(StringBuilder sb, ItemData attachment,
    FormatOptions options)
  {
    // The description and date get no label, unlike the file name and submitter.
    appendField(sb, attachment, options, ItemKeys.DESCRIPTION, null, null);
    appendField(sb, attachment, options, AttachmentKeys.FILE_NAME, "File: ", null);
    appendFileInfo(sb, attachment, options);
    appendField(sb, attachment, options, AttachmentKeys.SUBMITTER, "Attached By: ", null);
    appendField(sb, attachment, options, AttachmentKeys.DATE, null, null);
  }
}
