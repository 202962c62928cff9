/*
 * Stands in for a Bugzilla 3.6 server for development and tests (JDK only, data in memory).
 * Run: java stubs/server/BugzillaStandIn.java PORT [SEED]; seed also from -Dstandin.seed=FILE,
 * else seed.txt beside this file. Binds 127.0.0.1. The page is the last path segment
 * (/bz300/show_bug.cgi = /show_bug.cgi, ".../" = index.cgi); absolute-URI (proxy) requests are
 * served alike, urlbase = that URL's base. Others: 404. Params: query + POST body (urlencoded
 * or multipart), UTF-8. Errors: HTTP 200 HTML, <title>TITLE</title>, <td id="error_msg">MSG</td>;
 * titles: Invalid Username Or Password ("The username or password you entered is not valid."),
 * Invalid Product Name, Summary Needed, Component Needed, Invalid Component, Invalid Value,
 * Invalid Username, Invalid Bug ID, Bug Access Denied, Unknown Keyword, Invalid Group,
 * Resolution Required, Invalid See Also URL, Invalid Comment ID, Comment Edit Denied, Invalid
 * Date, Invalid Attachment ID, File Is Empty, Missing Attachment Description, Invalid
 * Content-Type; pages needing a login answer <title>Log in to Bugzilla</title> with a form.
 * Login: Bugzilla_login + Bugzilla_password on any page set cookies Bugzilla_login=<user id>,
 *  Bugzilla_logincookie=<token> (path=/). A bug is visible to members of all its groups and to
 *  its reporter, assignee, QA contact, CCs. Group "insiders" sees/sets private comments.
 * config.cgi: one statement a line; strings '...' with escapes \\ \' \n \r only:
 *  var NAME = [ 'a', 'b' ];  NAME: version status status_open status_closed resolution
 *   priority severity platform opsys keyword product user group field (custom field names)
 *  cpts[i] = [ ... ]; vers[i] = [ ... ]; tms[i] = [ ... ];   (i = index in product)
 *  NAME['k'][NAME['k'].length] = 'v';  group (k group, v product), field_type (v
 *   single-select|free-text), field_desc, field_option (one per value), user_name (k login).
 *  Only products the user may see (and their groups) are listed.
 * buglist.cgi: product component resolution priority bug_severity assigned_to reporter (exact,
 *  repeatable); bug_status (also comma list, __open__, __closed__); short_desc + short_desc_type
 *  allwordssubstr (default)|anywordssubstr|substring; content (all words in summary or
 *  comments); chfieldfrom (YYYY-MM-DD[ HH:MM:SS] UTC, delta_ts >=); bug_id (comma list); limit;
 *  order (comma list of columns below, each may end " DESC"). ctype=csv: bug_id,product,
 *  component,assigned_to,bug_status,resolution,short_desc,changeddate ("yyyy-MM-dd HH:mm:ss"),
 *  priority,bug_severity; else an HTML table.
 * show_bug.cgi?ctype=xml&id=N&id=M: dates "yyyy-MM-dd HH:mm:ss +0000", keywords "a, b", times
 *  "0.00"; dup_id, qa_contact, deadline only when set; <bug error="NotFound|NotPermitted">.
 * post_bug.cgi: bug fields, comment, commentprivacy, cc (comma list), groups, bit-GROUP=1, cf_*;
 *  seed defaults and the component's assignee fill the rest. OK: <title>Bug N Submitted</title>,
 *  "Bug N has been added to the database".
 * process_bug.cgi: id=N and any field; comment + commentprivacy; isprivate_C=1/0 (or
 *  defined_isprivate_C alone = 0); newcc (comma list), addselfcc, removecc=on + cc values;
 *  bit-GROUP=1/0; keywords, dependson, blocked (replace lists); dup_id; see_also (adds URL);
 *  work_time (adds to actual_time); delete_comment=C; comment_text_C=text replaces comment C
 *  (edit_comment=C optional); only insiders or the author, never the first comment.
 *  OK: <title>Bug N processed</title>, "Changes submitted for bug N".
 * attachment.cgi: POST action=insert, bugid, description, data (file part), ispatch (makes it
 *  text/plain), contenttypemethod=list|manual + contenttypeselection|contenttypeentry, else
 *  contenttype, else the part's type; isprivate, comment. OK: <title>Attachment N added to Bug
 *  M</title>, "Attachment #N to bug M created"; adds comment "Created an attachment (id=N)\nDESC".
 *  GET ?id=N: the bytes with the stored content type.
 * votes.cgi: show_user: rows <tr class="vote"><td><a ..>BUG</a></td><td>COUNT</td>..., "N votes
 *  used"; POST action=vote, BUGID=COUNT (0 removes; bugs not named keep their votes).
 */
import com.sun.net.httpserver.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.*;

public class BugzillaStandIn {
  static final String VER = "3.6";
  static final DateTimeFormatter XD = fmt("yyyy-MM-dd HH:mm:ss Z"), CD = fmt("yyyy-MM-dd HH:mm:ss");
  static final List<String> SCALARS = List.of("product", "component", "version", "rep_platform", "op_sys", "priority",
      "bug_severity", "target_milestone", "short_desc", "bug_file_loc", "status_whiteboard", "assigned_to", "qa_contact",
      "bug_status", "resolution", "estimated_time", "remaining_time", "deadline"),
    COLS = List.of("bug_id", "product", "component", "assigned_to", "bug_status", "resolution", "short_desc",
      "changeddate", "priority", "bug_severity"),
    TIMES = List.of("estimated_time", "remaining_time", "actual_time");
  static int port, nextComment = 1, nextAttach = 1;
  static String maintainer = "";
  static final Map<String, List<String>> L = new HashMap<>();
  static final Map<String, String> DEF = new HashMap<>(), sessions = new HashMap<>();
  static final Map<String, User> users = new LinkedHashMap<>();
  static final Map<String, Group> groups = new LinkedHashMap<>();
  static final Map<String, Product> products = new LinkedHashMap<>();
  static final Map<String, Field> fields = new LinkedHashMap<>();
  static final TreeMap<Integer, Bug> bugs = new TreeMap<>();
  static final TreeMap<Integer, Attach> atts = new TreeMap<>();
  static final Map<String, Map<Integer, Integer>> votes = new HashMap<>();

  record User(int id, String login, String pass, String name, Set<String> groups) {}
  record Group(int id, String name, boolean mandatory, List<String> products) {}
  record Product(String name, List<String> vers, List<String> tms, Map<String, String> comps) {}
  record Field(String name, String type, String desc, List<String> opts) {}
  record Attach(int id, int bug, String who, long when, String desc, String file, String type, boolean patch, boolean priv, byte[] data) {}
  record Part(String file, String type, byte[] data) {}
  record Resp(int code, String type, byte[] body) {}
  static class Comment {
    int id; String who, text; long when; boolean priv;
    Comment(int id, String who, long when, boolean priv, String text) { this.id = id; this.who = who; this.when = when; this.priv = priv; this.text = text; }
  }
  static class Bug {
    int id; long created, changed;
    Map<String, String> f = new HashMap<>();
    List<String> kw = new ArrayList<>(), seeAlso = new ArrayList<>();
    Set<String> cc = new LinkedHashSet<>(), groups = new LinkedHashSet<>();
    List<Integer> deps = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    Bug copy() {
      Bug b = new Bug(); b.id = id; b.created = created; b.changed = changed; b.f.putAll(f); b.kw.addAll(kw);
      b.seeAlso.addAll(seeAlso); b.cc.addAll(cc); b.groups.addAll(groups); b.deps.addAll(deps);
      for (Comment c : comments) b.comments.add(new Comment(c.id, c.who, c.when, c.priv, c.text));
      return b;
    }
  }
  /** A user error page; a null title asks for a login. */
  static class Err extends RuntimeException { final String title; Err(String t, String m) { super(m); title = t; } }
  /** Request parameters: name to values, in order. */
  static class P extends LinkedHashMap<String, List<String>> {
    String get(String k) { List<String> v = super.get(k); return v == null ? null : v.get(0); }
    String or(String k, String d) { String v = get(k); return v == null ? d : v; }
    List<String> all(String k) { return getOrDefault(k, List.of()); }
    void add(String k, String v) { computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
  }
  static class Req { HttpExchange ex; P p = new P(); Map<String, Part> files = new HashMap<>(); String base; User u; }

  static DateTimeFormatter fmt(String p) { return DateTimeFormatter.ofPattern(p).withZone(ZoneOffset.UTC); }
  static List<String> csv(String s) { return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList()); }
  static List<String> words(String s) { return csv(s.trim().replaceAll("[,\\s]+", ",")); }
  static long time(String s) { s = s.trim(); return LocalDateTime.parse(s.length() == 16 ? s + ":00" : s, CD).toEpochSecond(ZoneOffset.UTC); }
  static String num(double d) { return String.format(Locale.ROOT, "%.2f", d); }
  static long now() { return System.currentTimeMillis() / 1000; }
  static boolean truthy(String v) { return v != null && v.matches("(?i)1|on|true"); }
  static Err bad(String k, String v) { return new Err("Invalid Value", "'" + v + "' is not a legal value for the '" + k + "' field."); }

  /** Reads seed.txt; lines "NAME|a|b" not named below fill the value list NAME. */
  static void load(Path path) throws Exception {
    for (String line : Files.readAllLines(path, UTF_8)) {
      String[] t = line.split("\\|", -1);
      if (line.isBlank() || line.startsWith("#")) continue;
      switch (t[0]) {
        case "maintainer" -> maintainer = t[1];
        case "default" -> { for (int i = 1; i < t.length; i++) DEF.put(t[i].split("=")[0], t[i].split("=")[1]); }
        case "user" -> users.put(t[1].toLowerCase(), new User(users.size() + 1, t[1], t[2], t[3], new HashSet<>()));
        case "group" -> {
          groups.put(t[1], new Group(groups.size() + 1, t[1], "1".equals(t[3]), csv(t[4])));
          csv(t[5]).forEach(m -> users.get(m).groups().add(t[1]));
        }
        case "product" -> products.put(t[1], new Product(t[1], csv(t[2]), csv(t[3]), new LinkedHashMap<>()));
        case "component" -> products.get(t[1]).comps().put(t[2], t[3]);
        case "field" -> fields.put(t[1], new Field(t[1], t[2], t[3], csv(t[4])));
        case "bug" -> {
          Bug b = newBug(products.get(t[2]));
          b.id = Integer.parseInt(t[1]);
          b.created = b.changed = time(t[6]);
          b.f.putAll(Map.of("component", t[3], "reporter", t[4], "assigned_to", t[5], "short_desc", t[7]));
          for (String kv : t[8].split(";")) {
            if (kv.isEmpty()) continue;
            String k = kv.split("=")[0], v = kv.substring(k.length() + 1);
            switch (k) {
              case "keywords" -> b.kw.addAll(csv(v));
              case "cc" -> b.cc.addAll(csv(v));
              case "groups" -> b.groups.addAll(csv(v));
              case "see_also" -> b.seeAlso.addAll(csv(v));
              case "dependson" -> csv(v).forEach(x -> b.deps.add(Integer.valueOf(x)));
              default -> b.f.put(k, TIMES.contains(k) ? num(Double.parseDouble(v)) : v);
            }
          }
          bugs.put(b.id, b);
        }
        case "comment" -> {
          Bug b = bugs.get(Integer.valueOf(t[1]));
          addComment(b, t[2], time(t[3]), "1".equals(t[4]), t[5].replace("\\n", "\n"));
          number(b);
        }
        case "attach" -> {
          Attach a = new Attach(nextAttach++, Integer.parseInt(t[1]), t[2], time(t[3]), t[4], t[5], t[6], "1".equals(t[7]), false,
              t[8].replace("\\n", "\n").getBytes(UTF_8));
          atts.put(a.id(), a);
          bugs.get(a.bug()).changed = Math.max(bugs.get(a.bug()).changed, a.when());
        }
        case "vote" -> votes.computeIfAbsent(t[1], k -> new TreeMap<>()).put(Integer.valueOf(t[2]), Integer.valueOf(t[3]));
        default -> L.put(t[0], List.of(t).subList(1, t.length));
      }
    }
  }

  static Bug newBug(Product p) {
    Bug b = new Bug();
    SCALARS.forEach(k -> b.f.put(k, DEF.getOrDefault(k, "")));
    TIMES.forEach(k -> b.f.put(k, num(0)));
    if (p != null) { b.f.put("product", p.name()); b.f.put("version", p.vers().get(0)); b.f.put("target_milestone", p.tms().get(0)); }
    fields.values().forEach(f -> b.f.put(f.name(), f.opts().isEmpty() ? "" : f.opts().get(0)));
    return b;
  }

  /** Comment ids are given when the bug is stored (number), so failed requests use none. */
  static void addComment(Bug b, String who, long when, boolean priv, String text) {
    b.comments.add(new Comment(0, who, when, priv, text));
    b.changed = Math.max(b.changed, when);
  }

  static Bug number(Bug b) {
    b.comments.stream().filter(c -> c.id == 0).forEach(c -> c.id = nextComment++);
    return b;
  }

  // ---- access ----
  static List<String> statuses() { return Stream.concat(L.get("status_open").stream(), L.get("status_closed").stream()).toList(); }
  static boolean member(User u, String g) { return u != null && u.groups().contains(g); }
  static boolean insider(User u) { return member(u, "insiders"); }
  static List<Product> visibleProducts(User u) {
    return products.values().stream().filter(p -> groups.values().stream()
        .noneMatch(g -> g.mandatory() && g.products().contains(p.name()) && !member(u, g.name()))).toList();
  }
  static boolean canSee(User u, Bug b) {
    return b.groups.stream().allMatch(g -> member(u, g)) || u != null && (b.cc.contains(u.login())
        || Stream.of("reporter", "assigned_to", "qa_contact").anyMatch(k -> u.login().equalsIgnoreCase(b.f.get(k))));
  }
  static User user(String login) {
    User u = users.get(login.trim().toLowerCase());
    if (u == null) throw new Err("Invalid Username", "There is no user account '" + login.trim() + "'.");
    return u;
  }
  static Bug bugRef(User u, String s) {
    Bug b = s.trim().matches("\\d{1,9}") ? bugs.get(Integer.valueOf(s.trim())) : null;
    if (b == null) throw new Err("Invalid Bug ID", "Bug #" + s.trim() + " does not exist.");
    if (!canSee(u, b)) throw new Err("Bug Access Denied", "You are not authorized to access bug #" + b.id + ".");
    return b;
  }

  // ---- http ----
  public static void main(String[] a) throws Exception {
    port = Integer.parseInt(a[0]);
    String seed = a.length > 1 ? a[1] : System.getProperty("standin.seed");
    Path c = Path.of(BugzillaStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    load(seed != null ? Path.of(seed) : (Files.isDirectory(c) ? c : c.getParent()).resolve("seed.txt"));
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
    s.createContext("/", BugzillaStandIn::serve);
    s.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
    Runtime.getRuntime().addShutdownHook(new Thread(() -> s.stop(0)));
    s.start();
    System.out.println("Bugzilla stand-in on http://127.0.0.1:" + port + "/");
  }

  static void serve(HttpExchange ex) {
    try (ex) {
      Resp r;
      try {
        r = handle(ex);
      } catch (Exception e) {
        e.printStackTrace();
        r = new Resp(500, "text/plain", ("Internal error: " + e).getBytes(UTF_8));
      }
      ex.getResponseHeaders().set("Content-Type", r.type());
      ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
      ex.getResponseBody().write(r.body());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static Resp handle(HttpExchange ex) throws Exception {
    Req q = new Req();
    q.ex = ex;
    URI uri = ex.getRequestURI();
    String path = Objects.toString(uri.getPath(), ""), host = ex.getRequestHeaders().getFirst("Host");
    String dir = path.substring(0, path.lastIndexOf('/') + 1), page = path.substring(dir.length());
    q.base = (uri.getScheme() != null ? uri.getScheme() + "://" + uri.getRawAuthority() : "http://" + (host != null ? host : "127.0.0.1:" + port))
        + (dir.isEmpty() ? "/" : dir);
    form(uri.getRawQuery(), q.p);
    if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
      byte[] body = ex.getRequestBody().readAllBytes();
      Matcher m = Pattern.compile("(?i)^multipart/.*boundary=\"?([^\";]+)").matcher(Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), ""));
      if (m.find()) multipart(body, m.group(1), q); else form(new String(body, ISO_8859_1), q.p);
    }
    synchronized (bugs) {
      try {
        login(q);
        return switch (page) {
          case "", "index.cgi" -> html(q, "Bugzilla Main Page", "<p>Welcome to Bugzilla, version " + VER + ".</p>", q.p.get("GoAheadAndLogIn") != null);
          case "config.cgi" -> config(q);
          case "buglist.cgi" -> buglist(q);
          case "show_bug.cgi" -> showBug(q);
          case "post_bug.cgi" -> postBug(q);
          case "process_bug.cgi" -> processBug(q);
          case "attachment.cgi" -> attachment(q);
          case "votes.cgi" -> votes(q);
          default -> new Resp(404, "text/plain", "Not Found\n".getBytes(UTF_8));
        };
      } catch (Err e) {
        if (e.title == null)
          return html(q, "Log in to Bugzilla", "<form method=\"post\" action=\"" + esc(page) + "\">Login: <input name=\"Bugzilla_login\"> Password: "
              + "<input type=\"password\" name=\"Bugzilla_password\"><input type=\"submit\" value=\"Log in\"></form>", false);
        return html(q, e.title, "<table><tr><td id=\"error_msg\">" + esc(e.getMessage()) + "</td></tr></table>", false);
      }
    }
  }

  static void form(String s, P p) {
    if (s != null) for (String kv : s.split("&")) {
      int i = kv.indexOf('=');
      if (!kv.isEmpty()) p.add(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
    }
  }

  static int indexOf(byte[] h, byte[] n, int from) {
    outer:
    for (int i = from; i <= h.length - n.length; i++) {
      for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
      return i;
    }
    return -1;
  }

  /** Splits multipart/form-data (binary safe): parts with a filename go to q.files, others to q.p. */
  static void multipart(byte[] body, String boundary, Req q) {
    byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
    for (int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0); pos >= 0; ) {
      int start = pos + delim.length - 2, he = indexOf(body, new byte[] {13, 10, 13, 10}, start), next = he < 0 ? -1 : indexOf(body, delim, he + 4);
      if (next < 0 || body[start] == '-') return;
      String head = new String(body, start, he - start, UTF_8), name = attr(head, "name"), file = attr(head, "filename");
      Matcher m = Pattern.compile("(?im)^content-type:\\s*(\\S[^\r\n]*)").matcher(head);
      byte[] data = Arrays.copyOfRange(body, he + 4, next);
      if (name != null && file != null) q.files.put(name, new Part(file, m.find() ? m.group(1).trim() : null, data));
      else if (name != null) q.p.add(name, new String(data, UTF_8));
      pos = next + 2;
    }
  }

  static String attr(String head, String name) {
    Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
    return m.find() ? m.group(1) : null;
  }

  static String cookie(Req q, String name) {
    for (String h : q.ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
      for (String c : h.split(";")) if (c.trim().startsWith(name + "=")) return c.trim().substring(name.length() + 1);
    return "";
  }

  static void login(Req q) {
    // Sessions are held only in this map, never expire, and no request ends one, unlike Bugzilla,
    // which keeps login cookies in its database and can log a user out.
    User u = users.get(Objects.toString(sessions.get(cookie(q, "Bugzilla_logincookie")), ""));
    if (u != null && cookie(q, "Bugzilla_login").equals("" + u.id())) q.u = u;
    String name = q.p.get("Bugzilla_login");
    if (name == null) return;
    u = users.get(name.trim().toLowerCase());
    // The password is compared with the seed text as is, unlike Bugzilla, which checks it against
    // a stored hash.
    if (u == null || !u.pass().equals(q.p.get("Bugzilla_password")))
      throw new Err("Invalid Username Or Password", "The username or password you entered is not valid.");
    String token = UUID.randomUUID().toString().replace("-", "");
    sessions.put(token, u.login().toLowerCase());
    q.ex.getResponseHeaders().add("Set-Cookie", "Bugzilla_login=" + u.id() + "; path=/");
    q.ex.getResponseHeaders().add("Set-Cookie", "Bugzilla_logincookie=" + token + "; path=/");
    q.u = u;
  }

  static User need(Req q) {
    if (q.u == null) throw new Err(null, null);
    return q.u;
  }

  // ---- output ----
  static String esc(String s) {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray())
      b.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '"' ? "&quot;" : c >= 0x20 || "\t\n\r".indexOf(c) >= 0 ? "" + c : "");
    return b.toString();
  }

  static String js(String s) {
    StringBuilder b = new StringBuilder("'");
    for (char c : s.toCharArray())
      b.append(c == '\\' || c == '\'' ? "\\" + c : c == '\n' ? "\\n" : c == '\r' ? "\\r" : c < 0x20 ? " " : "" + c);
    return b.append('\'').toString();
  }

  static Resp resp(String type, String body) { return new Resp(200, type + "; charset=UTF-8", body.getBytes(UTF_8)); }

  static Resp html(Req q, String title, String body, boolean needLogin) {
    if (needLogin) need(q);
    return resp("text/html", "<!DOCTYPE html>\n<html><head><title>" + esc(title) + "</title><meta name=\"generator\" content=\"Bugzilla "
        + VER + "\"></head>\n<body><div id=\"header\">Bugzilla version " + VER + " | "
        + (q.u == null ? "<a href=\"index.cgi?GoAheadAndLogIn=1\">Log In</a>" : "Logged in as <span id=\"login\">" + esc(q.u.login()) + "</span>")
        + "</div>\n<h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n");
  }

  static String link(int id) { return "<a href=\"show_bug.cgi?id=" + id + "\">" + id + "</a>"; }

  // ---- pages ----
  static void list(StringBuilder s, String name, Collection<String> items) {
    s.append(name).append(" = [ ").append(items.stream().map(BugzillaStandIn::js).collect(Collectors.joining(", "))).append(" ];\n");
  }

  static void rel(StringBuilder s, String name, String k, String v) {
    String h = name + "[" + js(k) + "]";
    s.append(h).append('[').append(h).append(".length] = ").append(js(v)).append(";\n");
  }

  static Resp config(Req q) {
    StringBuilder s = new StringBuilder("/* Bugzilla " + VER + " configuration */\n");
    List<Product> vis = visibleProducts(q.u);
    List<String> vn = vis.stream().map(Product::name).toList();
    List<Group> gs = groups.values().stream().filter(g -> g.products().isEmpty() || g.products().stream().anyMatch(vn::contains)).toList();
    list(s, "var version", List.of(VER));
    list(s, "var status", statuses());
    for (String k : List.of("status_open", "status_closed", "resolution", "priority", "severity", "platform", "opsys", "keyword")) list(s, "var " + k, L.get(k));
    list(s, "var product", vn);
    list(s, "var user", users.values().stream().map(User::login).toList());
    list(s, "var group", gs.stream().map(Group::name).toList());
    list(s, "var field", fields.keySet());
    for (int i = 0; i < vis.size(); i++) {
      list(s, "cpts[" + i + "]", vis.get(i).comps().keySet());
      list(s, "vers[" + i + "]", vis.get(i).vers());
      list(s, "tms[" + i + "]", vis.get(i).tms());
    }
    for (Group g : gs) for (String p : g.products()) if (vn.contains(p)) rel(s, "group", g.name(), p);
    for (Field f : fields.values()) {
      rel(s, "field_type", f.name(), f.type());
      rel(s, "field_desc", f.name(), f.desc());
      f.opts().forEach(o -> rel(s, "field_option", f.name(), o));
    }
    users.values().forEach(u -> rel(s, "user_name", u.login(), u.name()));
    return resp("application/x-javascript", s.toString());
  }

  static String col(Bug b, String c) {
    return c.equals("bug_id") ? "" + b.id : c.equals("changeddate") ? CD.format(Instant.ofEpochSecond(b.changed)) : b.f.get(c);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  static Resp buglist(Req q) {
    P p = q.p;
    Set<String> st = new HashSet<>();
    for (String v : p.all("bug_status")) for (String x : csv(v)) st.addAll(x.startsWith("__") ? L.getOrDefault("status_" + x.replace("_", ""), statuses()) : List.of(x));
    Set<String> ids = new HashSet<>();
    p.all("bug_id").forEach(v -> ids.addAll(csv(v)));
    String sd = p.or("short_desc", "").toLowerCase(), type = p.or("short_desc_type", ""), from = p.or("chfieldfrom", "").trim();
    long since;
    try { since = from.isEmpty() ? 0 : time(from.length() == 10 ? from + " 00:00" : from); } catch (RuntimeException e) { throw new Err("Invalid Date", "'" + from + "' is not a valid date."); }
    List<Bug> rs = new ArrayList<>();
    bug:
    for (Bug b : bugs.values()) {
      if (!canSee(q.u, b) || !st.isEmpty() && !st.contains(b.f.get("bug_status")) || !ids.isEmpty() && !ids.contains("" + b.id) || b.changed < since) continue;
      for (String k : List.of("product", "component", "resolution", "priority", "bug_severity", "assigned_to", "reporter")) {
        List<String> v = p.all(k).stream().filter(x -> !x.isEmpty()).toList();
        if (!v.isEmpty() && !v.contains(b.f.get(k))) continue bug;
      }
      String h = b.f.get("short_desc").toLowerCase();
      if (type.equals("substring") ? !h.contains(sd) : type.startsWith("any") ? !sd.isBlank() && words(sd).stream().noneMatch(h::contains)
          : !words(sd).stream().allMatch(h::contains)) continue;
      String all = h + "\n" + b.comments.stream().filter(c -> !c.priv || insider(q.u)).map(c -> c.text.toLowerCase()).collect(Collectors.joining("\n"));
      if (words(p.or("content", "").toLowerCase()).stream().allMatch(all::contains)) rs.add(b);
    }
    Comparator<Bug> cmp = (x, y) -> 0;
    for (String o : p.or("order", "bug_id").split(",")) {
      String c = o.trim().split("\\s+")[0];
      Comparator<Bug> k = Comparator.comparing(b -> (Comparable) (c.equals("bug_id") ? (Object) b.id : c.equals("changeddate") ? (Object) b.changed
          : c.equals("priority") || c.equals("bug_severity") ? L.get(c.replace("bug_", "")).indexOf(b.f.get(c)) : Objects.toString(b.f.get(c), "")));
      cmp = cmp.thenComparing(o.trim().toUpperCase().endsWith(" DESC") ? k.reversed() : k);
    }
    rs.sort(cmp.thenComparing(b -> b.id));
    String lim = p.or("limit", "").trim();
    if (lim.matches("[1-9]\\d{0,8}") && rs.size() > Integer.parseInt(lim)) rs = rs.subList(0, Integer.parseInt(lim));
    StringBuilder s = new StringBuilder();
    // The columns are always COLS and a columnlist parameter is ignored, unlike Bugzilla, whose
    // buglist takes its columns from that parameter.
    if ("csv".equals(p.get("ctype"))) {
      s.append(String.join(",", COLS)).append('\n');
      for (Bug b : rs) s.append(COLS.stream().map(c -> col(b, c)).map(v -> v.matches("(?s).*[,\"\r\n].*") ? "\"" + v.replace("\"", "\"\"") + "\"" : v)
          .collect(Collectors.joining(","))).append('\n');
      return resp("text/csv", s.toString());
    }
    s.append("<table class=\"bz_buglist\">\n<tr><th>").append(String.join("</th><th>", COLS)).append("</th></tr>\n");
    for (Bug b : rs)
      s.append("<tr><td>").append(link(b.id)).append("</td><td>")
          .append(COLS.stream().skip(1).map(c -> esc(col(b, c))).collect(Collectors.joining("</td><td>"))).append("</td></tr>\n");
    return html(q, "Bug List", s.append("</table>\n<p>").append(rs.size()).append(" bugs found.</p>").toString(), false);
  }

  static void el(StringBuilder s, String name, Object v) { s.append("  <").append(name).append('>').append(esc("" + v)).append("</").append(name).append(">\n"); }
  static void who(StringBuilder s, String name, String login) {
    User u = users.get(login.toLowerCase());
    s.append("  <").append(name).append(" name=\"").append(esc(u == null ? login : u.name())).append("\">").append(esc(login)).append("</").append(name).append(">\n");
  }
  static String xd(long t) { return XD.format(Instant.ofEpochSecond(t)); }

  static Resp showBug(Req q) {
    StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n<bugzilla version=\"" + VER
        + "\" urlbase=\"" + esc(q.base) + "\" maintainer=\"" + esc(maintainer) + "\"" + (q.u == null ? "" : " exporter=\"" + esc(q.u.login()) + "\"") + ">\n");
    for (String v : q.p.all("id")) for (String id : csv(v)) {
      try {
        bugXml(s, bugRef(q.u, id), q.u);
      } catch (Err e) {
        s.append("<bug error=\"").append(e.title.startsWith("Bug Access") ? "NotPermitted" : id.matches("\\d+") ? "NotFound" : "InvalidBugId")
            .append("\">\n  <bug_id>").append(esc(id)).append("</bug_id>\n</bug>\n");
      }
    }
    return resp("text/xml", s.append("</bugzilla>\n").toString());
  }

  static void bugXml(StringBuilder s, Bug b, User u) {
    Map<String, String> f = b.f;
    s.append("<bug>\n");
    el(s, "bug_id", b.id);
    el(s, "creation_ts", xd(b.created));
    el(s, "short_desc", f.get("short_desc"));
    el(s, "delta_ts", xd(b.changed));
    // reporter_accessible and cclist_accessible are always 1 here, unlike Bugzilla, where each is
    // a per-bug setting; canSee matches this by always letting the reporter and CCs see the bug.
    el(s, "reporter_accessible", 1);
    el(s, "cclist_accessible", 1);
    // Always Unclassified, unlike Bugzilla, which gives the product's classification.
    el(s, "classification", "Unclassified");
    for (String k : List.of("product", "component", "version", "rep_platform", "op_sys", "bug_status", "resolution", "dup_id", "bug_file_loc",
        "status_whiteboard")) if (f.containsKey(k)) el(s, k, f.get(k));
    el(s, "keywords", String.join(", ", b.kw));
    for (String k : List.of("priority", "bug_severity", "target_milestone")) el(s, k, f.get(k));
    for (int d : b.deps) el(s, "dependson", d);
    for (Bug o : bugs.values()) if (o.deps.contains(b.id)) el(s, "blocked", o.id);
    // Derived from the current status, so a bug set back to UNCONFIRMED shows 0, unlike Bugzilla,
    // where everconfirmed is stored and stays 1 once a bug has been confirmed.
    el(s, "everconfirmed", "UNCONFIRMED".equals(f.get("bug_status")) ? 0 : 1);
    for (String k : List.of("reporter", "assigned_to", "qa_contact")) if (!f.get(k).isEmpty()) who(s, k, f.get(k));
    for (String c : b.cc) el(s, "cc", c);
    el(s, "votes", votes.values().stream().mapToInt(m -> m.getOrDefault(b.id, 0)).sum());
    for (String g : b.groups) s.append("  <group id=\"").append(groups.get(g).id()).append("\">").append(esc(g)).append("</group>\n");
    // The time fields are sent to every user, and apply lets anyone set them, unlike Bugzilla,
    // which limits them to its time-tracking group.
    for (String k : TIMES) el(s, k, f.get(k));
    if (!f.get("deadline").isEmpty()) el(s, "deadline", f.get("deadline"));
    for (String x : b.seeAlso) el(s, "see_also", x);
    for (String k : fields.keySet()) el(s, k, f.get(k));
    for (Comment c : b.comments) {
      if (c.priv && !insider(u)) continue;
      s.append("  <long_desc isprivate=\"").append(c.priv ? 1 : 0).append("\">\n  ");
      el(s, "commentid", c.id);
      s.append("  ");
      who(s, "who", c.who);
      s.append("  ");
      el(s, "bug_when", xd(c.when));
      s.append("  ");
      el(s, "thetext", c.text);
      s.append("  </long_desc>\n");
    }
    for (Attach a : atts.values()) {
      if (a.bug() != b.id || a.priv() && !insider(u)) continue;
      // isobsolete is always 0, unlike Bugzilla, where attachments can be marked obsolete.
      s.append("  <attachment isobsolete=\"0\" ispatch=\"").append(a.patch() ? 1 : 0).append("\" isprivate=\"").append(a.priv() ? 1 : 0).append("\">\n");
      Object[] kv = {"attachid", a.id(), "date", xd(a.when()), "desc", a.desc(), "filename", a.file(), "type", a.type(), "size", a.data().length, "attacher", a.who()};
      for (int i = 0; i < kv.length; i += 2) { s.append("  "); el(s, (String) kv[i], kv[i + 1]); }
      s.append("  </attachment>\n");
    }
    s.append("</bug>\n");
  }

  static String hours(String k, String v) {
    try {
      if (Double.parseDouble(v) >= 0 || k.equals("work_time")) return num(Double.parseDouble(v));
    } catch (NumberFormatException e) { /* below */ }
    throw bad(k, v);
  }

  static List<Integer> refs(User u, String v, int self) {
    List<Integer> r = new ArrayList<>();
    for (String x : words(v)) {
      int id = bugRef(u, x).id;
      if (id == self) throw new Err("Invalid Bug ID", "A bug cannot depend on, block or duplicate itself.");
      if (!r.contains(id)) r.add(id);
    }
    return r;
  }

  /** Applies request fields to n (a new bug or a copy); returns the new 'blocked' list or null. */
  static List<Integer> apply(Bug n, P p, User u, boolean isNew) {
    boolean ins = insider(u);
    long now = now();
    Map<String, String> f = n.f;
    if (isNew) addComment(n, u.login(), now, ins && truthy(p.get("commentprivacy")), p.or("comment", ""));
    Stream.concat(SCALARS.stream(), fields.keySet().stream()).forEach(k -> { if (p.get(k) != null) f.put(k, p.get(k).trim()); });
    Product pr = products.get(f.get("product"));
    String comp = f.get("component");
    if (pr == null || !visibleProducts(u).contains(pr)) throw new Err("Invalid Product Name", "The product name '" + f.get("product") + "' is invalid or does not exist.");
    if (f.get("short_desc").isEmpty()) throw new Err("Summary Needed", "You must enter a summary for this bug.");
    if (comp.isEmpty()) throw new Err("Component Needed", "You must choose a component for this bug.");
    if (!pr.comps().containsKey(comp)) throw new Err("Invalid Component", "There is no component named '" + comp + "' in the '" + pr.name() + "' product.");
    if (f.get("assigned_to").isEmpty()) f.put("assigned_to", pr.comps().get(comp));
    Map.of("version", pr.vers(), "target_milestone", pr.tms(), "rep_platform", L.get("platform"), "op_sys", L.get("opsys"),
        "priority", L.get("priority"), "bug_severity", L.get("severity"), "bug_status", statuses())
        .forEach((k, vs) -> { if (!vs.contains(f.get(k))) throw bad(k, f.get(k)); });
    if (!f.get("resolution").isEmpty() && !L.get("resolution").contains(f.get("resolution"))) throw bad("resolution", f.get("resolution"));
    for (Field fd : fields.values()) if (fd.type().equals("single-select") && !fd.opts().contains(f.get(fd.name()))) throw bad(fd.name(), f.get(fd.name()));
    for (String k : List.of("assigned_to", "qa_contact")) if (!f.get(k).isEmpty()) f.put(k, user(f.get(k)).login());
    for (String k : List.of("estimated_time", "remaining_time")) f.put(k, hours(k, f.get(k)));
    String wt = p.or("work_time", "").trim();
    if (!wt.isEmpty()) f.put("actual_time", num(Double.parseDouble(f.get("actual_time")) + Double.parseDouble(hours("work_time", wt))));
    try { if (!f.get("deadline").isEmpty()) LocalDate.parse(f.get("deadline")); } catch (DateTimeException e) { throw bad("deadline", f.get("deadline")); }
    if (!p.or("dup_id", "").isBlank()) {
      int d = refs(u, p.get("dup_id"), n.id).get(0);
      f.put("dup_id", "" + d);
      f.put("bug_status", statuses().contains("RESOLVED") ? "RESOLVED" : L.get("status_closed").get(0));
      f.put("resolution", "DUPLICATE");
      // Only the duplicate gets a comment, unlike Bugzilla, which also comments on the bug it
      // duplicates and adds the duplicate's reporter to that bug's CC list.
      addComment(n, u.login(), now, false, "*** This bug has been marked as a duplicate of bug " + d + " ***");
    }
    if (L.get("status_open").contains(f.get("bug_status"))) f.put("resolution", "");
    else if (f.get("resolution").isEmpty()) throw new Err("Resolution Required", "A resolution is required to mark a bug " + f.get("bug_status") + ".");
    if (!"DUPLICATE".equals(f.get("resolution"))) f.remove("dup_id");
    if (p.get("keywords") != null) {
      n.kw.clear();
      for (String k : words(p.get("keywords"))) {
        String kk = L.get("keyword").stream().filter(k::equalsIgnoreCase).findFirst().orElseThrow(() -> new Err("Unknown Keyword", "Unknown keyword '" + k + "'."));
        if (!n.kw.contains(kk)) n.kw.add(kk);
      }
    }
    if (p.get("dependson") != null) { n.deps.clear(); n.deps.addAll(refs(u, p.get("dependson"), n.id)); }
    for (String v : p.all(isNew ? "cc" : "newcc")) for (String c : csv(v)) n.cc.add(user(c).login());
    if (truthy(p.get("addselfcc"))) n.cc.add(u.login());
    if (!isNew && p.get("removecc") != null) for (String v : p.all("cc")) for (String c : csv(v)) n.cc.removeIf(c::equalsIgnoreCase);
    Map<String, Boolean> gch = new LinkedHashMap<>();
    p.all("groups").forEach(v -> csv(v).forEach(g -> gch.put(g, true)));
    p.forEach((k, v) -> { if (k.startsWith("bit-")) gch.put(k.substring(4), truthy(v.get(0))); });
    gch.forEach((g, on) -> {
      if (!groups.containsKey(g) || !groups.get(g).products().contains(pr.name()))
        throw new Err("Invalid Group", "The group '" + g + "' is not valid for the '" + pr.name() + "' product.");
      if (on) n.groups.add(g); else n.groups.remove(g);
    });
    n.groups.removeIf(g -> !groups.get(g).products().contains(pr.name()));
    groups.values().stream().filter(g -> g.mandatory() && g.products().contains(pr.name())).forEach(g -> n.groups.add(g.name()));
    for (String v : p.all("see_also")) {
      if (!v.isBlank() && !v.trim().matches("(?i)https?://\\S+")) throw new Err("Invalid See Also URL", "'" + v.trim() + "' is not a valid bug URL.");
      if (!v.isBlank() && !n.seeAlso.contains(v.trim())) n.seeAlso.add(v.trim());
    }
    if (!isNew) {
      List<String> del = p.all("delete_comment").stream().map(String::trim).toList(), ids = new ArrayList<>(del);
      ids.addAll(p.all("edit_comment"));
      p.keySet().stream().filter(k -> k.startsWith("comment_text_")).forEach(k -> ids.add(k.substring(13)));
      for (String v : ids) if (!v.isBlank() && n.comments.stream().noneMatch(c -> ("" + c.id).equals(v.trim())))
        throw new Err("Invalid Comment ID", "There is no comment #" + v.trim() + " on bug " + n.id + ".");
      for (Comment c : n.comments) {
        String t = p.get("comment_text_" + c.id);
        boolean d = del.contains("" + c.id);
        if ((t != null || d) && !ins && !c.who.equalsIgnoreCase(u.login())) throw new Err("Comment Edit Denied", "You may only edit or delete your own comments.");
        if (d && c == n.comments.get(0)) throw new Err("Comment Edit Denied", "The description of a bug cannot be deleted.");
        if (t != null) c.text = t;
        if (ins && (p.get("isprivate_" + c.id) != null || p.get("defined_isprivate_" + c.id) != null)) c.priv = truthy(p.get("isprivate_" + c.id));
      }
      n.comments.removeIf(c -> del.contains("" + c.id));
      if (!p.or("comment", "").isBlank()) addComment(n, u.login(), now, ins && truthy(p.get("commentprivacy")), p.get("comment"));
    }
    n.changed = now;
    return p.get("blocked") == null ? null : refs(u, p.get("blocked"), n.id);
  }

  /** Stores n, points the 'blocked' bugs' dependson at it, and answers with title and text. */
  static Resp saved(Req q, Bug n, List<Integer> blocked, String title, String text) {
    // No mail is sent and no change history is kept, unlike Bugzilla, which records each change in
    // the bug's activity and mails the people involved.
    bugs.put(n.id, number(n));
    if (blocked != null) for (Bug o : bugs.values()) {
      boolean want = blocked.contains(o.id), has = o.deps.remove((Integer) n.id);
      if (want) o.deps.add(n.id);
      if (want != has) o.changed = n.changed;
    }
    return html(q, title, "<p id=\"result\">" + text + "</p><p>" + link(n.id) + "</p>", false);
  }

  static Resp postBug(Req q) {
    User u = need(q);
    Bug b = newBug(products.get(q.p.or("product", "").trim()));
    b.f.put("reporter", u.login());
    b.id = bugs.isEmpty() ? 1 : bugs.lastKey() + 1;
    b.created = now();
    return saved(q, b, apply(b, q.p, u, true), "Bug " + b.id + " Submitted", "Bug " + b.id + " has been added to the database");
  }

  static Resp processBug(Req q) {
    // A delta_ts parameter is ignored, so a change never stops on a mid-air collision, unlike
    // Bugzilla, which compares it with the bug's last change time.
    Bug n = bugRef(need(q), q.p.or("id", "")).copy();
    return saved(q, n, apply(n, q.p, q.u, false), "Bug " + n.id + " processed", "Changes submitted for bug " + n.id);
  }

  static Resp attachment(Req q) {
    P p = q.p;
    if (!"insert".equals(p.get("action"))) {
      String id = p.or("id", "").trim();
      Attach a = id.matches("\\d{1,9}") ? atts.get(Integer.valueOf(id)) : null;
      if (a == null) throw new Err("Invalid Attachment ID", "The attachment id '" + id + "' is invalid.");
      if (!canSee(q.u, bugs.get(a.bug())) || a.priv() && !insider(q.u)) throw new Err("Bug Access Denied", "You are not authorized to access attachment #" + id + ".");
      q.ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + a.file().replace("\"", "") + "\"");
      return new Resp(200, a.type(), a.data());
    }
    User u = need(q);
    Bug b = bugRef(u, p.or("bugid", ""));
    Part d = q.files.get("data");
    String desc = p.or("description", "").trim(), m = p.or("contenttypemethod", ""), c = p.or("comment", "");
    if (d == null || d.data().length == 0)
      throw new Err("File Is Empty", "The file you are trying to attach is empty, does not exist, or you don't have permission to read it.");
    if (desc.isEmpty()) throw new Err("Missing Attachment Description", "You must enter a description for the attachment.");
    String type = (truthy(p.get("ispatch")) ? "text/plain" : m.equals("list") ? p.or("contenttypeselection", "") : m.equals("manual")
        ? p.or("contenttypeentry", "") : p.or("contenttype", Objects.toString(d.type(), "application/octet-stream"))).trim();
    if (!type.matches("[\\w.+-]+/[\\w.+-]+(\\s*;.*)?")) throw new Err("Invalid Content-Type", "The content type '" + type + "' is invalid.");
    Attach a = new Attach(nextAttach++, b.id, u.login(), now(), desc, d.file().substring(Math.max(d.file().lastIndexOf('/'), d.file().lastIndexOf('\\')) + 1),
        type, truthy(p.get("ispatch")), insider(u) && truthy(p.get("isprivate")), d.data());
    atts.put(a.id(), a);
    addComment(b, u.login(), a.when(), a.priv(), "Created an attachment (id=" + a.id() + ")\n" + desc + (c.isBlank() ? "" : "\n\n" + c));
    number(b);
    return html(q, "Attachment " + a.id() + " added to Bug " + b.id, "<p id=\"result\">Attachment #" + a.id() + " to bug " + b.id + " created</p>", false);
  }

  static Resp votes(Req q) {
    User u = need(q);
    Map<Integer, Integer> mine = votes.computeIfAbsent(u.login(), k -> new TreeMap<>()), nv = new TreeMap<>(mine);
    StringBuilder s = new StringBuilder();
    if ("vote".equals(q.p.get("action"))) {
      for (String k : q.p.keySet()) {
        if (!k.matches("\\d+")) continue;
        Bug b = bugRef(u, k);
        String v = q.p.get(k).trim();
        // Only a count from 0 to 9999 is checked, unlike Bugzilla, whose products limit the votes
        // per user and per bug.
        if (!v.matches("\\d{1,4}")) throw bad("votes", v);
        if (Integer.parseInt(v) == 0) nv.remove(b.id); else nv.put(b.id, Integer.valueOf(v));
      }
      mine.clear();
      mine.putAll(nv);
      s.append("<p>The changes to your votes have been saved.</p>\n");
    }
    s.append("<table id=\"votes\">\n<tr><th>Bug</th><th>Votes</th><th>Summary</th></tr>\n");
    int used = 0;
    for (Map.Entry<Integer, Integer> e : mine.entrySet()) {
      Bug b = bugs.get(e.getKey());
      if (b == null || !canSee(u, b)) continue;
      used += e.getValue();
      s.append("<tr class=\"vote\"><td>").append(link(b.id)).append("</td><td>").append(e.getValue()).append("</td><td>")
          .append(esc(b.f.get("short_desc"))).append("</td></tr>\n");
    }
    return html(q, "Show Votes", s.append("</table>\n<p id=\"votes_used\">").append(used).append(" votes used</p>").toString(), false);
  }
}
