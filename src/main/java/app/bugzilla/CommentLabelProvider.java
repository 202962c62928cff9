package app.bugzilla;

final class CommentLabelProvider extends CommentRenderer {
  @Override
  public String getLabel(Comment comment) {
    final StringBuffer buffer = new StringBuffer();
    final int index = comment.getIndex();
    // Index 0 is labelled Description; later entries are "Comment #<index>".
    if (index == 0) {
      buffer.append("Description");
    } else {
      buffer.append("Comment #").append(index);
    }
    return buffer.toString();
  }
}
