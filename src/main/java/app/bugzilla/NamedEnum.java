/*
 * Base for named constants whose toString gives the name.
 */
package app.bugzilla;

abstract class NamedEnum {
  private final String name;

  NamedEnum(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
