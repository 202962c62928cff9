package app.bugzilla;

import org.almworks.util.Util;

/** Resolves names that differ only in case to one item. */
public class CaseInsensitiveResolver extends ItemResolver {
  public CaseInsensitiveResolver(FieldId field, String kind) {
    super(field, kind);
  }

  public String normalize(String name) {
    return Util.lower(super.normalize(name));
  }
}
