package app.bugzilla;

import org.almworks.util.detach.Lifespan;

/** Shows a row's value in its view. */
public interface Renderer {
  RenderResult render(Lifespan life, FieldView view);

  default RenderResult render(Object item, FieldView view) {
    return RenderResult.of(String.valueOf(item));
  }
}
