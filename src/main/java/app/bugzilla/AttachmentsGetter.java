package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** The bug's attachments by id, one line each: "#3 desc, File: name, (type, size), Attached By: who, date". */
class AttachmentsGetter extends Store {
  private static final IntegerGetter NUMBER = new IntegerGetter();

  AttachmentsGetter(BugzillaBugType type) {
    super(FieldId.ATTACHMENTS, true);
  }

  public Object get(Context context) {
    List<Values> attachments = AttachmentFiles.list(context.getIssue());
    attachments.sort(Comparator.comparing(a -> NUMBER.get(() -> Integer.valueOf(a.getString("attachid", "0")))));
    List<String> lines = Collections15.arrayList();
    for (Values a : attachments)
      lines.add(new HashPrefixFormatter().format(Integer.valueOf(a.getString("attachid", "0"))) + " "
        + new IssueDetailsFormatter().format(key -> a.getString(key, null), () -> ", "));
    return lines;
  }
}
