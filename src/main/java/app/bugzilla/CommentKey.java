package app.bugzilla;

import org.almworks.util.detach.Lifespan;

/** The comment a form writes (a new bug's description). */
public interface CommentKey {
  Object getValue(Lifespan life, Context context, Class<?> modelClass);

  void setPrivate(Context context, boolean isPrivate);
}
