package app.bugzilla;

import java.net.MalformedURLException;
import java.net.URL;

import org.almworks.util.Log;
import org.almworks.util.detach.Lifespan;

class BugzillaUrlPrompter implements ServerUrlInput {
	final ProjectContext host;

	BugzillaUrlPrompter(ProjectContext project1) {
		host = project1;
	}

	/**
	 * The plural of "server" depends on currentErrors.
	 */
	public String getPromptText(int currentErrors) {
		return "Please enter the addresses of your Bugzilla " + TextUtil.plural("server", currentErrors) + ":";
	}

	/**
	 * Returns null instead of throwing when the normalized text is not a valid URL.
	 */
	public URL parseUrl(String text) {
		try {
			String url = BugzillaClient.normalizeUrl(text);
			return new URL(url);
		} catch (MalformedURLException e) {
			Log.debug(e);
			return null;
		}
	}

	/**
	 * Returns null when the connection check passes, otherwise a short message for display.
	 */
	public String verifyUrl(String url, ProgressMonitor monitor) {
		try {
			BugzillaClient instance = new BugzillaClient(url, (ClientFactory) ServiceLocator.getService(ClientFactory.class),
			        (ClientSettings) ServiceLocator.getService(ClientSettings.class), null, null);
			instance.setProgressMonitor(Lifespan.FOREVER, monitor);
			instance.checkConnection();
			return null;
		} catch (MalformedURLException e) {
			return e.getMessage();
		} catch (ConnectorException e) {
			return e.getShortMessage();
		}
	}
}
