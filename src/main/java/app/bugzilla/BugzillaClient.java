/*
 * Speaks HTTP to one Bugzilla server through a commons-httpclient instance that keeps its cookies
 * between requests. Each request is sent by execute, which checks the progress monitor for
 * cancellation first. It turns status 400 and above or an I/O failure into ConnectorException and
 * releases the connection. Replies are decoded in the configured charset, and page outcomes are
 * judged by their title, with pageError pulling out the error cell otherwise. Bug details come as
 * XML from show_bug.cgi and lists as CSV from buglist.cgi, while the config.cgi listing is parsed
 * once and cached.
 */
package app.bugzilla;

import java.io.*;
import java.net.*;
import java.text.*;
import java.util.*;
import java.util.regex.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifespan;
import org.apache.commons.httpclient.*;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.*;
import org.jdom.*;
import org.jdom.input.SAXBuilder;

/**
 * Talks to one Bugzilla server over HTTP: login, config.cgi, bug lists, bug details, and the pages
 * that create and change bugs. Cookies of a login stay with the client.
 */
public class BugzillaClient implements BugzillaSession {
  /**
   * The title text may span lines and the tag may be in any case; the lazy group stops at the
   * first closing tag.
   */
  private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
  private static final Pattern ERROR_MSG = Pattern.compile("<td id=\"error_msg\"[^>]*>(.*?)</td>", Pattern.DOTALL);
  private static final Pattern SUBMITTED = Pattern.compile("Bug (\\d+) Submitted");
  private static final Pattern ATTACHMENT_ADDED = Pattern.compile("Attachment (\\d+) added");
  /**
   * Pattern for modification times in the bug XML; the trailing Z takes a numeric zone offset such
   * as +0000.
   */
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";

  private final String baseUrl;
  private final HttpClient http;
  private final String charset;
  /**
   * execute reads this once per request. It is volatile, so a monitor set on another thread is
   * seen by the next request.
   */
  private volatile ProgressMonitor monitor;
  private String user;
  /**
   * Filled lazily by getProductListing under the object's lock, then reused.
   */
  private ProductListing config;

  public BugzillaClient(String url, ClientFactory factory, ClientSettings settings, String charset, Boolean ignoreProxy)
    throws MalformedURLException
  {
    baseUrl = normalizeUrl(url);
    // A null charset falls back to UTF-8, for request bodies and reply decoding alike.
    this.charset = charset == null ? "UTF-8" : charset;
    // Without a factory a default ClientFactory is made, and a null ignoreProxy counts as false.
    http = (factory == null ? new ClientFactory() : factory).createClient(settings, Boolean.TRUE.equals(ignoreProxy));
  }

  /**
   * The server's base address: http:// added when no scheme is given, a page name such as
   * index.cgi and any query dropped, and a closing slash added.
   */
  public static String normalizeUrl(String text) throws MalformedURLException {
    // Only protocol, authority and path are rebuilt, so any query is dropped. A path /bz/index.cgi
    // becomes /bz/, and a path /bz becomes /bz/.
    String url = text == null ? "" : text.trim();
    if (url.length() == 0)
      throw new MalformedURLException("No URL specified");
    if (url.indexOf("://") < 0)
      url = "http://" + url;
    URL parsed = new URL(url);
    String host = parsed.getHost();
    // The host may hold only word characters, dots, hyphens, brackets and colons; brackets and
    // colons admit IPv6 literals.
    if (host.length() == 0 || !host.matches("[\\w.\\-\\[\\]:]+"))
      throw new MalformedURLException("Bad host in " + text);
    if (!"http".equals(parsed.getProtocol()) && !"https".equals(parsed.getProtocol()))
      throw new MalformedURLException("Unsupported protocol in " + text);
    String path = parsed.getPath();
    int slash = path.lastIndexOf('/');
    // Only a last segment ending in .cgi, .htm or .html counts as a page name; a segment like
    // /bugzilla stays part of the path.
    if (slash >= 0 && path.substring(slash + 1).matches(".*\\.(cgi|html?)"))
      path = path.substring(0, slash + 1);
    if (!path.endsWith("/"))
      path = path + "/";
    return parsed.getProtocol() + "://" + parsed.getAuthority() + path;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getUser() {
    return user;
  }

  public void setProgressMonitor(Lifespan life, ProgressMonitor monitor) {
    this.monitor = monitor;
  }

  /** Checks that a Bugzilla server answers at the address. */
  public void initialize() throws ConnectorException {
    checkConnection();
  }

  public void checkConnection() throws ConnectorException {
    String page = get("index.cgi", null);
    // Any page that contains the word Bugzilla passes; an HTTP error status fails earlier, in
    // execute.
    if (page.indexOf("Bugzilla") < 0)
      throw new ConnectorException("Not a Bugzilla server", "The page at " + baseUrl + " is not a Bugzilla page");
  }

  public void login(Object user, Object password, Object unused) throws ConnectorException {
    // Any cookies the reply sets stay in the client's HTTP state and go with later requests.
    String page = post("index.cgi", pairs("Bugzilla_login", String.valueOf(user), "Bugzilla_password",
      String.valueOf(password), "GoAheadAndLogIn", "1"));
    String title = title(page);
    // Rejection is detected only from a title containing "invalid username" in any case. verify
    // separately checks for the login cookie.
    if (title != null && title.toLowerCase().indexOf("invalid username") >= 0)
      throw new ConnectorException("Invalid username or password", "The username or password for " + user + " is not valid");
    this.user = String.valueOf(user);
  }

  /** Checks that the login took: the server gave a login cookie. */
  public void verify() throws ConnectorException {
    // Nothing to check when no login has been recorded or close has cleared it.
    if (user == null)
      return;
    for (Cookie cookie : http.getState().getCookies())
      if ("Bugzilla_logincookie".equals(cookie.getName()))
        return;
    throw new ConnectorException("Not logged in", "The server did not accept the login of " + user);
  }

  public synchronized ProductListing getProductListing() throws ConnectorException {
    // The first call fetches config.cgi as JavaScript and caches the parsed listing. A failed
    // parse leaves the cache empty, so the next call tries again.
    if (config == null) {
      String script = get("config.cgi", pairs("ctype", "js"));
      try {
        config = ProductListing.parse(script);
      } catch (ParseException e) {
        throw new ConnectorException("Cannot read server configuration", "config.cgi: parse error at " + e.getErrorOffset(), e);
      } catch (NoProductListException e) {
        throw new ConnectorException("Cannot read server configuration", e.getMessage(), e);
      }
    }
    return config;
  }

  public ProductListing getMetadata() throws ConnectorException {
    return getProductListing();
  }

  public void close() {
    // Clearing the cookies drops this client's server login; the cached listing stays.
    http.getState().clearCookies();
    user = null;
  }

  /** The bugs with these ids, from show_bug.cgi's XML; a bug the server refuses comes with its error. */
  public Collection<Bug> loadBugs(Integer[] ids, Object progress) throws ConnectorException {
    List<Bug> bugs = Collections15.arrayList();
    if (ids.length == 0)
      return bugs;
    List<NameValuePair> params = Collections15.arrayList();
    params.add(new NameValuePair("ctype", "xml"));
    // Each id becomes its own id parameter, so one request fetches every bug.
    for (Integer id : ids)
      params.add(new NameValuePair("id", String.valueOf(id)));
    Document doc = parseXml(get("show_bug.cgi", params.toArray(new NameValuePair[0])));
    for (Iterator it = doc.getRootElement().getChildren("bug").iterator(); it.hasNext();)
      bugs.add(readBug((Element) it.next()));
    return bugs;
  }

  static Bug readBug(Element e) {
    Bug bug = new Bug(Integer.valueOf(e.getChildTextTrim("bug_id")));
    String error = e.getAttributeValue("error");
    if (error != null) {
      // A bug with an error attribute carries no data: NotPermitted maps to access denied, and any
      // other error to not found.
      bug.setError("NotPermitted".equals(error) ? ErrorKind.ACCESS_DENIED : ErrorKind.BUG_NOT_FOUND);
      return bug;
    }
    // Counts long_desc elements in document order, so the first comment gets index 0.
    int index = 0;
    for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
      Element child = (Element) it.next();
      String name = child.getName();
      if ("long_desc".equals(name)) {
        bug.getComments().add(new Comment(child.getChildTextTrim("commentid"), index++, child.getChildTextTrim("who"),
          child.getChildTextTrim("bug_when"), child.getChildText("thetext"), "1".equals(child.getAttributeValue("isprivate"))));
      } else if ("attachment".equals(name)) {
        Values attachment = new Values();
        for (Iterator ai = child.getChildren().iterator(); ai.hasNext();) {
          Element a = (Element) ai.next();
          attachment.add(a.getName(), a.getTextTrim());
        }
        bug.getAttachments().add(attachment);
      } else if ("keywords".equals(name)) {
        // Keywords arrive as one comma-separated text, and each becomes its own value. For
        // example, "a, b,," gives a and b.
        for (String keyword : child.getTextTrim().split("\\s*,\\s*"))
          if (keyword.length() > 0)
            bug.getValues().add(name, keyword);
      } else
        bug.getValues().add(name, child.getTextTrim());
    }
    if (!bug.getComments().isEmpty())
      bug.getValues().add(FieldId.DESCRIPTION.getName(), bug.getComments().get(0).getText());
    try {
      // A missing or unparsable time leaves the bug's modification time unset, since both
      // exceptions are caught.
      bug.setModified(new SimpleDateFormat(DATE_FORMAT).parse(bug.getValues().get(FieldId.MODIFICATION_TIME)).getTime());
    } catch (ParseException | NullPointerException ex) {
      // no date, no age
    }
    return bug;
  }

  /** The ids of the bugs that buglist.cgi lists for the query, in its order. */
  public List<Map<String, String>> search(NameValuePair[] query) throws ConnectorException {
    NameValuePair[] params = new NameValuePair[query.length + 1];
    System.arraycopy(query, 0, params, 0, query.length);
    // The caller's array is copied, with ctype=csv appended last.
    params[query.length] = new NameValuePair("ctype", "csv");
    return readCsv(get("buglist.cgi", params));
  }

  public int countBugs(NameValuePair[] query, LoadRequest request) {
    try {
      // A count runs the whole search and counts its rows.
      return search(query).size();
    } catch (ConnectorException e) {
      throw org.almworks.util.ExceptionUtil.rethrow(e);
    }
  }

  /**
   * The first line is the header, and each later line becomes a map from header name to cell.
   * Extra cells on either side are ignored.
   */
  static List<Map<String, String>> readCsv(String csv) {
    List<Map<String, String>> rows = Collections15.arrayList();
    List<List<String>> lines = Collections15.arrayList();
    List<String> line = Collections15.arrayList();
    StringBuilder cell = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < csv.length(); i++) {
      char c = csv.charAt(i);
      if (quoted) {
        // Inside quotes, a doubled quote stands for one: "a""b" reads as a"b. Commas and newlines
        // there are kept as text.
        if (c == '"' && i + 1 < csv.length() && csv.charAt(i + 1) == '"')
          cell.append(csv.charAt(++i));
        else if (c == '"')
          quoted = false;
        else
          cell.append(c);
      } else if (c == '"')
        quoted = true;
      else if (c == ',') {
        line.add(cell.toString());
        cell.setLength(0);
      } else if (c == '\n') {
        line.add(cell.toString());
        cell.setLength(0);
        lines.add(line);
        line = Collections15.arrayList();
      } else if (c != '\r')
        cell.append(c);
    }
    // A last line with no closing newline is still kept; a trailing newline leaves nothing over,
    // so it adds no empty row.
    if (cell.length() > 0 || !line.isEmpty()) {
      line.add(cell.toString());
      lines.add(line);
    }
    // Starting at 1 skips the header, so an empty or header-only reply gives no rows.
    for (int i = 1; i < lines.size(); i++) {
      Map<String, String> row = Collections15.hashMap();
      for (int j = 0; j < lines.get(0).size() && j < lines.get(i).size(); j++)
        row.put(lines.get(0).get(j), lines.get(i).get(j));
      rows.add(row);
    }
    return rows;
  }

  /** Creates a bug with post_bug.cgi and returns its id. */
  public int submitBug(NameValuePair[] fields) throws ConnectorException {
    String page = post("post_bug.cgi", fields);
    // A missing title becomes the text "null", which simply fails to match.
    Matcher m = SUBMITTED.matcher(String.valueOf(title(page)));
    if (!m.find())
      throw pageError(page);
    return Integer.parseInt(m.group(1));
  }

  /** Sends changes of one bug to process_bug.cgi. */
  public void updateBug(int id, NameValuePair[] changes) throws ConnectorException {
    NameValuePair[] params = new NameValuePair[changes.length + 1];
    // The bug id goes first, ahead of the caller's changes.
    params[0] = new NameValuePair("id", String.valueOf(id));
    System.arraycopy(changes, 0, params, 1, changes.length);
    String page = post("process_bug.cgi", params);
    // Success is read only from a title containing "processed"; any other page goes through
    // pageError.
    if (String.valueOf(title(page)).indexOf("processed") < 0)
      throw pageError(page);
  }

  /** Uploads a file to a bug with attachment.cgi and returns the attachment's id. */
  public int addAttachment(int bugId, String description, String contentType, String fileName, byte[] data)
    throws ConnectorException
  {
    PostMethod method = new PostMethod(baseUrl + "attachment.cgi");
    // Text parts use the client's charset, and the file part carries the given content type.
    Part[] parts = {new StringPart("action", "insert", charset), new StringPart("bugid", String.valueOf(bugId), charset),
      new StringPart("description", description, charset), new StringPart("contenttypemethod", "manual", charset),
      new StringPart("contenttypeentry", contentType, charset),
      new FilePart("data", new ByteArrayPartSource(fileName, data), contentType, null)};
    method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));
    // Goes through execute, so cancellation, status checks and connection release apply as for get
    // and post.
    String page = new String(execute(method), java.nio.charset.Charset.forName(charset));
    Matcher m = ATTACHMENT_ADDED.matcher(String.valueOf(title(page)));
    if (!m.find())
      throw pageError(page);
    return Integer.parseInt(m.group(1));
  }

  public byte[] getAttachment(String id) throws ConnectorException {
    HttpMethodBase method = new HttpMethodFactory(this, baseUrl + "attachment.cgi").createMethod();
    method.setQueryString(pairs("id", id));
    return execute(method);
  }

  /** Sets the user's votes for bugs with votes.cgi. */
  public void vote(Map<Integer, Integer> votes) throws ConnectorException {
    List<NameValuePair> params = Collections15.arrayList();
    params.add(new NameValuePair("action", "vote"));
    for (Map.Entry<Integer, Integer> e : votes.entrySet())
      params.add(new NameValuePair(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
    // The reply page is not examined; only HTTP and connection errors surface.
    post("votes.cgi", params.toArray(new NameValuePair[0]));
  }

  public String get(String page, NameValuePair[] params) throws ConnectorException {
    HttpMethodBase method = new HttpMethodFactory(this, baseUrl + page).createMethod();
    if (params != null)
      method.setQueryString(params);
    return decode(execute(method));
  }

  public String post(String page, NameValuePair[] params) throws ConnectorException {
    PostMethod method = new PostMethod(baseUrl + page);
    // The charset encodes the form body.
    method.getParams().setContentCharset(charset);
    method.setRequestBody(params);
    return decode(execute(method));
  }

  private String decode(byte[] bytes) {
    return new String(bytes, java.nio.charset.Charset.forName(charset));
  }

  private byte[] execute(HttpMethodBase method) throws ConnectorException {
    ProgressMonitor m = monitor;
    // Cancellation is checked only before a request starts, not during a transfer.
    if (m != null)
      m.checkCancelled();
    try {
      int status = http.executeMethod(method);
      byte[] body = method.getResponseBody();
      if (status >= 400)
        throw new ConnectorException("HTTP error " + status, method.getURI() + ": " + method.getStatusText());
      // A reply with no body comes back as an empty array rather than null.
      return body == null ? new byte[0] : body;
    } catch (IOException e) {
      throw new ConnectorException("Cannot connect to " + baseUrl, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
    } finally {
      // Runs on success and on every failure, so each method's connection is released.
      method.releaseConnection();
    }
  }

  private static Document parseXml(String xml) throws ConnectorException {
    try {
      return new SAXBuilder().build(new StringReader(xml));
    } catch (JDOMException | IOException e) {
      throw new ConnectorException("Bad reply from server", "Cannot read XML: " + e.getMessage(), e);
    }
  }

  static String title(String page) {
    Matcher m = TITLE.matcher(page);
    return m.find() ? m.group(1).trim() : null;
  }

  /** The error that a Bugzilla page reports: its error message, or else its title. */
  static ConnectorException pageError(String page) {
    Matcher m = ERROR_MSG.matcher(page);
    // Tags inside the error cell are stripped, leaving its text.
    String details = m.find() ? m.group(1).replaceAll("<[^>]*>", "").trim() : null;
    String title = title(page);
    return new ConnectorException(title == null ? "Unexpected reply from server" : title, details);
  }

  static NameValuePair[] pairs(String... namesAndValues) {
    // Integer division sizes the array, so an odd count drops the last name; four strings make two
    // pairs.
    NameValuePair[] pairs = new NameValuePair[namesAndValues.length / 2];
    for (int i = 0; i < pairs.length; i++)
      pairs[i] = new NameValuePair(namesAndValues[2 * i], namesAndValues[2 * i + 1]);
    return pairs;
  }
}
