package app.bugzilla;

import org.apache.commons.httpclient.HttpMethodBase;

/** Makes the request for one address, anew each time. */
interface HttpMethodSource {
  HttpMethodBase createMethod();
}
