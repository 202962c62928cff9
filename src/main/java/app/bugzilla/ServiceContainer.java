/*
 * Returns the service for a role; SettingsController gives null for an unknown role.
 */
package app.bugzilla;

interface ServiceContainer {
  Object getService(Object role);
}
