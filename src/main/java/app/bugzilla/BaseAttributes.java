package app.bugzilla;

/** Attribute keys of a part of a connection's schema; user lists among them refer to the user kind. */
public abstract class BaseAttributes extends KeyRegistry {
  final ConnectionContext connection = ConnectionContext.USER_KIND;
}
