package app.bugzilla;

class IssueDetailsFormatter extends DetailsFormatter {
  public void appendDetails(StringBuilder sb, ItemData issue,
    FormatOptions context)
  {
    // Fields are appended in this order, with file info placed between file name and submitter.
    appendField(sb, issue, context, ItemKeys.DESCRIPTION, null, null);
    appendField(sb, issue, context, AttachmentKeys.FILE_NAME, "File: ", null);
    appendFileInfo(sb, issue, context);
    appendField(sb, issue, context, AttachmentKeys.SUBMITTER, "Attached By: ", null);
    appendField(sb, issue, context, AttachmentKeys.DATE, null, null);
  }
}
