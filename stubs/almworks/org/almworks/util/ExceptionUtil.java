// Stand-in for the utility library of package org.almworks.util: exception helpers (only the members the program calls).
package org.almworks.util;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;

public final class ExceptionUtil {
  private ExceptionUtil() {
  }

  /** The cause behind invocation and execution wrappers. */
  public static Throwable unwrapInvocationException(Throwable e) {
    while ((e instanceof InvocationTargetException || e instanceof ExecutionException) && e.getCause() != null)
      e = e.getCause();
    return e;
  }

  /** Throws the exception unchecked; declared to return one so callers can write "throw rethrow(e)". */
  public static RuntimeException rethrow(Throwable e) {
    ExceptionUtil.<RuntimeException>sneaky(e);
    return null;
  }

  @SuppressWarnings("unchecked")
  private static <E extends Throwable> void sneaky(Throwable e) throws E {
    throw (E) e;
  }
}
