package app.bugzilla;

import java.util.Comparator;

public final class TemplateOrder {
  private TemplateOrder() {
  }

  /** Prompt entries first, then by name, ignoring case. */
  public static Comparator<ConnectionTemplate> comparator() {
    return Comparator.comparing((ConnectionTemplate t) -> !t.isPrompt()).thenComparing(ConnectionTemplate::getName,
      String.CASE_INSENSITIVE_ORDER);
  }
}
