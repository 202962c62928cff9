// Stand-in for the utility library of package org.almworks.util: an unchecked wrapper of InterruptedException.
package org.almworks.util;

public class RuntimeInterruptedException extends RuntimeException {
  public RuntimeInterruptedException(InterruptedException cause) {
    super(cause);
  }
}
