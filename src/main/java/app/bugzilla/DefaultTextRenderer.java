/*
 * Renders a store's value, or a list already set on the view, as one line of text and returns its
 * parts.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifespan;

/** A store's value as text: lists joined by the separator (sorted if asked), emptyText for none. */
public class DefaultTextRenderer implements Renderer {
  private final Store store;
  private final String emptyText;
  private final String separator;
  private final boolean sorted;

  public DefaultTextRenderer(Store store, String emptyText, String separator, boolean sorted) {
    this.store = store;
    this.emptyText = emptyText;
    this.separator = separator;
    this.sorted = sorted;
  }

  public DefaultTextRenderer(Store store, String emptyText) {
    this(store, emptyText, ", ", false);
  }

  public Store getStore() {
    return store;
  }

  public RenderResult render(Lifespan life, FieldView view) {
    Object value = view.getValue();
    RenderResult lines = new RenderResult();
    // A list already set on the view wins over the store's value; its elements must be Strings.
    if (value instanceof List)
      lines.addAll((List<String>) value);
    else
      lines.addAll(lines(store.get(view.getContext()), view.getContext()));
    if (sorted)
      java.util.Collections.sort(lines);
    // emptyText is added only after sorting, when nothing rendered and it is non-empty.
    if (lines.isEmpty() && emptyText.length() > 0)
      lines.add(emptyText);
    view.setText(String.join(separator, lines));
    // The returned lines include emptyText, so callers checking emptiness see it as content.
    return lines;
  }

  /**
   * Flattens nested collections depth-first and drops nulls and values with empty text; [a, ["",
   * b], null] gives a, b.
   */
  protected List<String> lines(Object value, Context context) {
    List<String> lines = Collections15.arrayList();
    if (value instanceof Collection)
      for (Object o : (Collection) value)
        lines.addAll(lines(o, context));
    else if (value != null && String.valueOf(value).length() > 0)
      lines.add(String.valueOf(value));
    return lines;
  }
}
