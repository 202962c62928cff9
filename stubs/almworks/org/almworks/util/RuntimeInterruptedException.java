// Stand-in for the almworks utility library: an unchecked wrapper of InterruptedException.
package org.almworks.util;

public class RuntimeInterruptedException extends RuntimeException {
  public RuntimeInterruptedException(InterruptedException cause) {
    super(cause);
  }
}
