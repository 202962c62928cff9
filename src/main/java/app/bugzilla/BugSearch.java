/*
 * Runs a server search on its own thread. The constructor builds the query from the search's
 * stored values. run fetches the matching ids as csv, then fetches the bugs in batches through a
 * blocking request runner, turns them into ranked rows in the connection's shared bug model and
 * hands them to the BugModelHolder. stop cancels the search and any queued requests, and getIssues
 * lists the found bugs present in the local store.
 */
package app.bugzilla;

import java.io.StringReader;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.almworks.util.Collections15;
import org.apache.commons.httpclient.*;
import org.jdom.*;
import org.jdom.input.SAXBuilder;

/**
 * A server search. Its values (getData): product, bug_status, content (words), extra_query and an
 * optional keyword filter. buglist.cgi (csv) lists the ids; show_bug.cgi (xml) gives the bugs in
 * batches, which become ranked rows.
 */
class BugSearch implements QueryNode, SearchSession, Service, Monitor {
  static final KeywordKeys KEYS = new KeywordKeys();
  final Connection connection;
  private final Issue data;
  final Query query;
  final String extraQuery;
  final KeywordFilter filter;
  final QueryRequest requestOptions = new QueryRequest(Collections15.arrayList(new NameValuePair("excludefield", "attachmentdata")));
  final Cancellation cancellation = new Cancellation();
  final SearchSettings settings;
  /**
   * Requests queued in the runner; stop cancels each one.
   */
  private final List<Request> waiting = new CopyOnWriteArrayList<>();
  /** The ids of the found rows; the node keeps them after the results window closes. */
  private final List<Integer> found = new CopyOnWriteArrayList<>();
  private final BlockingRequestRunner runner;
  private final UrlRewriter keyAppender = new UrlKeyAppender(this);
  private final UrlRewriter csv = new CsvUrlRewriter();
  /**
   * Written by rememberUrl and possibly read from another thread; volatile makes the latest value
   * visible.
   */
  private volatile String url;
  /**
   * Set by run on the search thread; until then it is null, and progress reports are dropped.
   */
  private volatile BugModelHolder holder;
  /**
   * Counts parsed bugs across all batches of the search.
   */
  private int read;

  /** On the event thread; a keyword filter without keyword throws QueryParseException. */
  BugSearch(Connection connection, Issue data) {
    this.connection = connection;
    this.data = data;
    Values values = data.getValues();
    StringBuilder text = new StringBuilder();
    // Only non-blank values join, trimmed: product "Foo" and content "crash" give
    // "product=Foo&content=crash".
    for (String name : new String[] {"product", "bug_status", "content"})
      if (values.getString(name, "").trim().length() > 0)
        text.append(text.length() > 0 ? "&" : "").append(name).append('=').append(values.getString(name, "").trim());
    query = Query.create(text.toString(), null);
    String extra = values.getString("extra_query", "").trim();
    extraQuery = extra.length() == 0 ? null : extra;
    // A filter exists only when the negated-key value is present at all.
    filter = values.getString(KEYS.negatedKey.getName(), null) == null ? null : KeywordFilter.create(this, KEYS);
    settings = new SearchSettings(toString());
    // Each show_bug request asks for at most 50 ids.
    settings.setLimit(50);
    runner = new BlockingRequestRunner((client, request) -> {
      String reply = request.post ? client.post(request.page, request.getParams()) : client.get(request.page, null);
      // Reports each reply's length in characters as the bytes read.
      progress(SearchProgress.readBytes(reply.length()));
      return reply;
    }, task -> new Thread(task, "Search session").start(), () -> waiting, connection, connection::getClient, this);
  }

  void run(BugModelHolder holder) {
    this.holder = holder;
    try {
      // The id list is requested as csv, so createRequest adds the extra query and the keys to it.
      ServerRequest list = createRequest("buglist.cgi?" + query.getText(), false, "csv");
      // Checked before the first request, so a search stopped early sends nothing.
      prepareRequest();
      list.execute();
      List<Integer> ids = Collections15.arrayList();
      for (Map<String, String> row : BugzillaClient.readCsv(list.getReply()))
        ids.add(Integer.valueOf(row.get("bug_id").trim()));
      settings.setItems(ids);
      settings.setTotalCount(ids.size());
      progress(SearchProgress.readIds(ids.size(), 100));
      Map<String, String> users = Collections15.hashMap();
      // Inverts the name-to-logins relation into login-to-name, so assigned_to can show a user's
      // name.
      connection.getClient().getProductListing().getRelation("user_name").forEach((name, logins) -> logins.forEach(l -> users.put(l, name)));
      // Batches follow the limit: 120 ids with a limit of 50 give offsets 0, 50 and 100, and the
      // last batch holds 20 ids.
      for (int offset = 0; offset < ids.size(); offset += settings.getLimit()) {
        settings.setOffset(offset);
        List<NameValuePair> batch = Collections15.arrayList();
        for (Integer id : ids.subList(offset, Math.min(ids.size(), offset + settings.getLimit())))
          batch.add(new NameValuePair("id", String.valueOf(id)));
        List<Bug> bugs = Collections15.arrayList();
        new BugListFetcher(this, "show_bug.cgi", new QueryRequest(batch), new ResultCollector(this, bugs)).call();
        // Each batch reaches the holder as soon as it is parsed, so results appear progressively.
        holder.add(rows(bugs, users));
      }
      settings.markDone();
      holder.finished(null);
    } catch (Exception e) {
      holder.finished(e);
    }
  }

  private List<ResultRow> rows(List<Bug> bugs, Map<String, String> users) {
    ConnectionBugModel model = BugModels.modelFor(connection);
    List<ResultRow> rows = Collections15.arrayList();
    for (Bug bug : bugs) {
      // Skips bugs the server refused. With a filter, it also skips bugs whose keyword presence
      // equals the negated flag: a negated filter drops bugs that have the keyword, a plain one
      // drops bugs without it.
      if (bug.getError() != null || filter != null
        && bug.getValues().getList("keywords").contains(filter.getValue()) == Boolean.TRUE.equals(filter.getNegated()))
        continue;
      ResultRow row = new ResultRow(holder, bug);
      // Rank and field values go into the per-connection model keyed by row; BugModelHolder.close
      // removes them again.
      model.ranks.put(row.getKey(), rank(bug.getSummary()));
      for (String field : ResultRow.FIELDS) {
        String value = bug.getValues().getString(field, "");
        // A login found in the users map shows as that user's name; otherwise the login is kept.
        model.values.put(new ItemRef(row, field).getKey(), new Value(field.equals("assigned_to") ? users.getOrDefault(value, value) : value));
      }
      rows.add(row);
      found.add(row.getId());
    }
    return rows;
  }

  int rank(String summary) {
    int rank = 0;
    // Counts the content words found in the summary, ignoring case: content "crash start" with
    // summary "Crash on start" gives 2.
    for (String word : data.getValues().getString("content", "").toLowerCase(Locale.ROOT).split("\\s+"))
      if (word.length() > 0 && String.valueOf(summary).toLowerCase(Locale.ROOT).contains(word))
        rank++;
    return rank;
  }

  /** csv (list) requests get the extra query. */
  ServerRequest createRequest(String page, boolean post, String ctype) throws ConnectionException {
    try {
      URI base = new URI(connection.getSettings().getBaseUrl(), false);
      URI uri = new URI(base.getURI() + page, false);
      // csv requests pass through the key appender and then the csv rewriter; other requests only
      // get their ctype parameter replaced.
      uri = "csv".equals(ctype) ? csv.rewriteUri(base, keyAppender.rewriteUri(base, uri))
        : new URI(UrlUtil.replaceParameter(uri.getURI(), "ctype", ctype), false);
      // The request keeps the escaped path relative to the base URL, so the base plus
      // "buglist.cgi?..." yields "buglist.cgi?...".
      return new ServerRequest(uri.getEscapedURI().substring(base.getEscapedURI().length()), post, runner);
    } catch (Exception e) {
      // Any failure to build the address becomes a ConnectionException that names the page.
      throw new ConnectionException("Bad search address", page + ": " + e.getMessage());
    }
  }

  /** A stopped search sends nothing more. */
  void prepareRequest() throws InterruptedException {
    cancellation.check();
  }

  Document readDocument(ServerRequest request, String query) throws ConnectionException {
    progress(SearchProgress.analyzingReply());
    try {
      return new SAXBuilder().build(new StringReader(request.getReply()));
    } catch (Exception e) {
      throw new ConnectionException("Bad reply from " + query, e.getMessage());
    }
  }

  boolean hasMore(Document doc) {
    // More batches follow while the offset plus this reply's bug count is below the total: offset
    // 100, 20 bugs and a total of 120 give false.
    return settings.getOffset() + doc.getRootElement().getChildren("bug").size() < settings.getTotalCount();
  }

  /** Records are counted while batches follow; the last batch ends in the final count. */
  Bug parseBug(Element element, boolean more) {
    read++;
    if (more)
      progress(SearchProgress.readRecords(read, settings.getTotalCount()));
    return BugzillaClient.readBug(element);
  }

  void rememberUrl(String url) {
    this.url = url;
  }

  String getUrl() {
    return url;
  }

  private void progress(SearchProgress progress) {
    if (holder != null)
      holder.progress(progress);
  }

  public void setPhase(Phase phase) {
    // Only the start phase is reported, as waiting for the reply.
    if (phase == Phase.START)
      progress(SearchProgress.waitingForReply());
  }

  public void stop() {
    // Cancelling first stops the search thread from sending more; then each queued request, which
    // must be a SessionRequest, is cancelled.
    cancellation.cancel();
    for (Request request : waiting)
      ((SessionRequest) request).cancel();
  }

  public Connection getConnection() {
    return connection;
  }

  public Issue getData() {
    return data;
  }

  public List<Issue> getIssues() {
    List<Issue> issues = Collections15.arrayList();
    // Ids whose bugs are not in the local store are left out.
    for (Integer id : found)
      if (connection.getDatabase().getIssue(id) != null)
        issues.add(connection.getDatabase().getIssue(id));
    return issues;
  }

  public String toString() {
    // Gives "Search: " plus the query, followed by " & " and the extra query only when one was
    // given.
    return "Search: " + query + (extraQuery == null ? "" : " & " + extraQuery);
  }
}
