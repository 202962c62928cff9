/*
 * Re-renders a field view when the value read from a store for the host's source changes. refresh
 * writes that value into the view, rendering item wrappers through the item renderer. It then
 * starts a new lifecycle and caches the renderer's result for getResult. The lifecycle's dispose
 * detach is added to the host's detaches, so it ends along with the host.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.almworks.util.Collections15;
import org.almworks.util.Util;
import org.almworks.util.detach.Lifecycle;

class FieldRefresher implements Refreshable {
  private final ValueKey fieldKey;
  private final Renderer renderer;
  private final FieldHost host;
  private final Lifecycle lifecycle = new Lifecycle();
  private final Renderer itemRenderer;
  private final ValueCache resultCache = ValueCache.create();
  private Object lastValue = null;
  private volatile boolean updating;
  private final Store valueSource;

  public FieldRefresher(Store valueSource, ValueKey fieldKey, FieldHost host, Renderer renderer, Renderer itemRenderer) {
    this.valueSource = valueSource;
    this.fieldKey = fieldKey;
    this.host = host;
    this.renderer = renderer;
    this.itemRenderer = itemRenderer;
    host.getDetaches().add(lifecycle.getDisposeDetach());
  }

  /**
   * Must run on the thread that ThreadUtil.checkThread expects. The updating flag makes a nested
   * refresh during rendering return at once.
   */
  public void refresh() {
    ThreadUtil.checkThread();
    if (updating)
      return;
    updating = true;
    try {
      Object value = valueSource.get(host.getSource());
      // An equal value is skipped only once a result has been cached, so the first call always
      // renders, even when the value is null.
      if (Util.equals(value, lastValue) && resultCache.isSet())
        return;
      lastValue = value;
      FieldView view = host.getView();
      applyValue(view, value);
      // Cycling ends the previous render's lifespan before the next render starts.
      lifecycle.cycle();
      RenderResult result = renderer.render(lifecycle.lifespan(), view);
      resultCache.set(result);
    } finally {
      updating = false;
    }
  }

  private void applyValue(FieldView view, Object value) {
    List rendered = null;
    if (value instanceof ItemWrapper)
      rendered = itemRenderer.render(((ItemWrapper) value).getItem(), view);
    else if (value instanceof Collection) {
      rendered = Collections15.arrayList();
      for (Iterator ii = ((Collection) value).iterator(); ii.hasNext();) {
        Object element = ii.next();
        if (element instanceof ItemWrapper)
          rendered.addAll(itemRenderer.render(((ItemWrapper) element).getItem(), view));
      }
    }
    // When nothing is rendered, for example a plain value or a collection without item wrappers,
    // the key itself is stored as the value.
    if (rendered != null && !rendered.isEmpty())
      view.setValue(fieldKey, rendered, true);
    else
      view.setValue(fieldKey, fieldKey, true);
  }

  public RenderResult getResult() {
    return resultCache.get();
  }
}
