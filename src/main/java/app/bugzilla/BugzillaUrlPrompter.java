/*
 * Supplies the prompt text, parsing and live check for entering Bugzilla server addresses. Parsing
 * passes the text through BugzillaClient.normalizeUrl before building a URL and returns null if
 * the result is malformed. Verification builds a client from the located services, checks the
 * connection under the given monitor, and returns null on success or a short error message on
 * failure.
 */
package app.bugzilla;

import java.net.MalformedURLException;
import java.net.URL;

import org.almworks.util.Log;
import org.almworks.util.detach.Lifespan;

class BugzillaUrlPrompter implements ServerUrlInput {
	final ProjectContext project;

	BugzillaUrlPrompter(ProjectContext project) {
		this.project = project;
	}

	/**
	 * The plural of "server" depends on count.
	 */
	public String getPromptText(int count) {
		return "Please enter the addresses of your Bugzilla " + TextUtil.plural("server", count) + ":";
	}

	public URL parseUrl(String text) {
		try {
			return new URL(BugzillaClient.normalizeUrl(text));
		} catch (MalformedURLException e) {
			Log.debug(e);
			return null;
		}
	}

	public String verifyUrl(String url, ProgressMonitor monitor) {
		try {
			BugzillaClient client = new BugzillaClient(url, ServiceLocator.getService(ClientFactory.class),
			        ServiceLocator.getService(ClientSettings.class), null, null);
			// The monitor stays bound for the forever lifespan, so it is never detached from this
			// client.
			client.setProgressMonitor(Lifespan.FOREVER, monitor);
			client.checkConnection();
			return null;
		} catch (MalformedURLException e) {
			return e.getMessage();
		} catch (ConnectorException e) {
			return e.getShortMessage();
		}
	}
}
