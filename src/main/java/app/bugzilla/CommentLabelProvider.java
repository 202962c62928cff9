package app.bugzilla;

final class CommentLabelProvider extends CommentRenderer {
  @Override
  public String getLabel(Comment comment) {
    final StringBuffer buffer = new StringBuffer();
    final int order = comment.getIndex();
    // Index 0 is always labelled Description, whatever its private flag; later entries start with
    // Comment.
    if (order == 0) {
      buffer.append("Description");
    } else {
      buffer.append("Comment #").append(order);
    }
    return buffer.toString();
  }
}
