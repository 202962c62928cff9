package app.bugzilla;

import java.net.URL;

/** Asks for server addresses: the prompt, how an address is read, and how it is checked. */
public interface ServerUrlInput {
  String getPromptText(int count);

  URL parseUrl(String text);

  /** Null when the server answers, else a short message. */
  String verifyUrl(String url, ProgressMonitor monitor);
}
