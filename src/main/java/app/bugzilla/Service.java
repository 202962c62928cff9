/*
 * A part of the program that can be told to stop.
 */
package app.bugzilla;

interface Service {
  void stop();
}
