/*
 * Server pages whose URL ends in a parameter that awaits encoded text.
 */
package app.bugzilla;

enum BrowserTarget {
  SEARCH("buglist.cgi?short_desc_type=allwordssubstr&short_desc=");

  final String page;

  BrowserTarget(String page) {
    this.page = page;
  }
}
