package app.bugzilla;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.*;

public final class Renderers {
  private Renderers() {
  }

  /** The lines of a connection test's result list, each as its text. */
  public static ListCellRenderer<Object> createRenderer() {
    return text();
  }

  /** Shows each item as its toString(). */
  public static ListCellRenderer<Object> text() {
    return of(String::valueOf);
  }

  public static ListCellRenderer<Object> of(final Function<Object, String> text) {
    return new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        return super.getListCellRendererComponent(list, value == null ? "" : text.apply(value), index, selected, focus);
      }
    };
  }
}
