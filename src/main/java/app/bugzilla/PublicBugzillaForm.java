/*
 * Wizard page that lets the user pick one public bug database from a fixed table and connect to it
 * anonymously. The constructor builds the grid, wraps it in an envelope, fills the project combo,
 * styles the components and wires listeners. This order matters, because each step uses components
 * that earlier steps create. connect builds a config from the selected project, disables every
 * button and combo box, and passes success and failure callbacks to ConnectionSetup.
 * resetSelection enables the controls again and restores the prompt entry.
 */
package app.bugzilla;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.almworks.util.Collections15;
import org.almworks.util.detach.DetachComposite;
import org.almworks.util.detach.Lifespan;

public class PublicBugzillaForm implements WizardPage {
  private final DetachComposite detachments = new DetachComposite();
  private ProxyButton proxyButton;
  private JButton connectButton;
  private JPanel rootPanel;
  private HeaderLabel titleLabel;
  private JPanel projectPanel;
  private FlatCheckBox trademarkCheck;
  /**
   * Package-private so the listener classes created in bindListeners can reach it.
   */
  LinkLabel trademarkLink;
  /**
   * The envelope wrapping rootPanel; getComponent returns it and the enable and opacity visitors
   * walk it.
   */
  JPanel view;
  private SelectField projectList = new SelectField(30);
  /**
   * Holds the prompt entry plus one entry per table row; its selection is what connect reads.
   */
  final ComboListModel projectModel = ComboListModel.create();
  /**
   * Placeholder entry shown first and restored on reset; it is a PublicProject with only a label.
   */
  PublicProject selectPrompt;
  private final WizardContext context;

  /**
   * Each row must have exactly five entries: display name, server address, an optional third value
   * (null, one name or names separated by semicolons), and two more that are null in every row.
   * Rows of other lengths trip the assertion and are skipped when assertions are off.
   */
  private final static String[][] PROJECTS = {
    { "Mozilla Firefox", "https://bugzilla.mozilla.org", "Firefox", null, null },
    { "Mozilla Thunderbird", "https://bugzilla.mozilla.org", "Thunderbird", null, null },
    { "Mozilla Bugzilla", "https://bugzilla.mozilla.org", "Bugzilla", null, null },
    { "Linux Kernel", "http://bugzilla.kernel.org/", null, null, null },
    { "Gnome", "http://bugzilla.gnome.org/", null, null, null },
    { "KDE", "http://bugs.kde.org/", null, null, null },
    { "Apache httpd", "http://issues.apache.org/bugzilla", "Apache httpd-2.0; Apache httpd-1.3", null, null },
    { "Apache Commons", "http://issues.apache.org/bugzilla", "Commons", null, null },
    { "Apache Struts", "http://issues.apache.org/bugzilla", "Struts", null, null },
    { "Apache Taglibs", "http://issues.apache.org/bugzilla", "Taglibs", null, null },
    { "Apache Tomcat", "http://issues.apache.org/bugzilla", "Tomcat 3; Tomcat 4; Tomcat 5", null, null },
    { "Red Hat Linux", "https://bugzilla.redhat.com/bugzilla", "Red Hat Linux", null, null },
    { "Red Hat Fedora", "https://bugzilla.redhat.com/bugzilla", "Fedora Core", null, null },
    { "Gentoo Linux", "http://bugs.gentoo.org/", "Gentoo Linux", null, null },
    { "FreeDOS", "http://www.freedos.org/bugzilla", null, null, null },
    { "GCC", "http://gcc.gnu.org/bugzilla", null, null, null },
    { "Wikipedia", "http://bugzilla.wikipedia.org", null, null, null },
    { "AbiSource AbiWord", "http://bugzilla.abisource.com", "AbiWord", null, null },
    { "SpamAssassin", "http://issues.apache.org/SpamAssassin", null, null, null },
    { "XFree86", "http://bugs.xfree86.org", null, null, null },
    { "freedesktop.org", "https://bugs.freedesktop.org", null, null, null },
    { "Deskzilla", "http://bugzilla.vendor.example", null, null, null },
    { "W3C", "http://www.w3.org/Bugs/Public", null, null, null },
    { "Eclipse", "https://bugs.eclipse.org/bugs/", null, null, null },
  };

  /**
   * HTML text with explicit line breaks, kept for the trademark notice link.
   */
  final static String TRADEMARK_TEXT =
    "<html><body>" +
    "All trademarks mentioned in this window are the property of<br>" +
    "their respective owners and are displayed here exclusively<br>" +
    "for the purpose of identifying corresponding web resources.<br>" +
    "<br>" +
    "Deskzilla is not related in any way to Mozilla Organization,<br>" +
    "its employees, or its projects.</body></html>";

  /**
   * buildUi must run first, since the envelope, project list and listeners all use components it
   * creates.
   */
  public PublicBugzillaForm(WizardContext context) {
    buildUi();
    this.context = context;
    view = EnvelopeLayout.envelop(rootPanel, EnvelopeLayout.CONTAINER, EnvelopeLayout.CONTAINER, EnvelopeLayout.PREFERRED, EnvelopeLayout.PREFERRED, 0f, 0f);
    buildProjectList();

    styleComponents();
    styleTitle();

    bindListeners();
  }

  private void bindListeners() {
    // Connect runs connect() through FormConnectListener; the proxy button is set up by
    // ConnectionSetup.
    connectButton.addActionListener(new FormConnectListener(this));
    ConnectionSetup.installProxyButton(proxyButton);
    trademarkLink.addActionListener(new TrademarkNoticeListener(this));
  }

  /**
   * Does nothing unless the selection is a PublicProject. Controls stay disabled until one of the
   * callbacks runs, which keeps a second connect from starting meanwhile.
   */
  final void connect() {
    Object item = projectModel.getSelectedItem();
    if(!(item instanceof PublicProject)) {
      return;
    }
    PublicProject project = (PublicProject) item;
    ConnectionConfig config = project.createConfig();
    setControlsEnabled(false);
    FormConnectSuccess onSuccess = new FormConnectSuccess(this);
    FormConnectFailure onError = new FormConnectFailure(this, project);
    ConnectionSetup.createConnection(context, config, onSuccess, onError);
  }

  /**
   * Enables the controls again and moves the selection back to the prompt. reset uses this so the
   * page reopens in its initial state.
   */
  final void resetSelection() {
    setControlsEnabled(true);
    projectModel.setSelectedItem(selectPrompt);
  }

  public void reset() {
    resetSelection();
  }

  public String getTitle() {
    return "Public<br>&Project";
  }

  /**
   * The description component is built by ConnectionSetup from a localized message.
   */
  public Component getDescription() {
    return ConnectionSetup.createDescription(Strings.message("Access a well-known project's public Bugzilla."));
  }

  public void focusDefault() {
    projectList.requestFocusInWindow();
  }

  /**
   * Applies the flag only through FormEnabledSetter, walking every JComponent in the envelope.
   */
  private void setControlsEnabled(boolean enabled) {
    FormUtils.forEachComponent(view, JComponent.class, new FormEnabledSetter(this, enabled));
  }

  /**
   * Builds the prompt and one project per valid row, sorts them with TemplateOrder's comparator,
   * and selects the prompt. Connect stays disabled until FormSelectionEnabler reacts to a
   * selection change. The listener uses Lifespan.FOREVER, so it stays for the model's whole life.
   */
  private void buildProjectList() {
    projectPanel.setLayout(new EnvelopeLayout(EnvelopeLayout.PREFERRED));
    projectPanel.add(projectList);
    // Sized for every table row plus the prompt.
    List projects = Collections15.arrayList(PROJECTS.length + 1);
    selectPrompt = new PublicProject(Strings.label("-- Select project --"));
    projects.add(selectPrompt);
    for (int i = 0; i < PROJECTS.length; i++) {
      String[] s = PROJECTS[i];
      assert s.length == 5 : s.length + ":" + s;
      if(s.length != 5) {
        continue;
      }
      projects.add(new PublicProject(s[0], s[1], s[2], s[3], s[4]));
    }
    // Sorting includes the prompt, so its position in the list depends on the comparator.
    Collections.sort(projects, TemplateOrder.comparator());
    projectModel.setItems(projects);
    projectModel.setSelectedItem(selectPrompt);
    projectModel.addSelectionListener(Lifespan.FOREVER, new FormSelectionEnabler(this));
    projectList.setModel(projectModel);
    projectList.setRenderer(Renderers.text());
    setConnectEnabled(false);
  }

  final void setConnectEnabled(boolean enabled) {
    connectButton.setEnabled(enabled);
  }

  private void styleComponents() {
    // FormOpaqueSetter visits every JComponent in the envelope.
    FormUtils.forEachComponent(view, JComponent.class, new FormOpaqueSetter(this));
  }

  private void styleTitle() {
    // Enlarges the title font by a factor of 1.35 and makes it bold.
    FormUtils.adjustFont(titleLabel, 1.35f, Font.BOLD, true);
  }

  /**
   * Releases everything registered in detachments.
   */
  public void dispose() {
    detachments.detach();
  }

  public JComponent getComponent() {
    return view;
  }

  public static WizardPageFactory createPanelFactory(final WizardContext context) {
    return new FormFactory(context);
  }

  // Builds the component tree of the form.
  private void buildUi() {
    rootPanel = new JPanel();
    rootPanel.setLayout(new GridLayoutManager(7, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JLabel label1 = new JLabel();
    label1.setText("<html><body>Many well-known projects have a public bug database powered by Bugzilla. Some of them are listed below.<br>Select a project to create anonymous connection to the project's Bugzilla.</body></html>");
    rootPanel.add(label1, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    connectButton = new JButton();
    connectButton.setText("Connect");
    rootPanel.add(connectButton, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    projectPanel = new JPanel();
    rootPanel.add(projectPanel, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    titleLabel = new HeaderLabel();
    titleLabel.setText("Connect to a Publicly Available Bugzilla");
    rootPanel.add(titleLabel, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    proxyButton = new ProxyButton();
    proxyButton.setText("HTTP Proxy...");
    rootPanel.add(proxyButton, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer1 = new Spacer();
    rootPanel.add(spacer1, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 24), null));
    final JPanel panel1 = new JPanel();
    // Footer grid with a 21-pixel horizontal gap: checkbox, notice link, then a growing spacer
    // that pushes the first two to the left.
    panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), 21, -1, false, false));
    rootPanel.add(panel1, new GridConstraints(6, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    trademarkCheck = new FlatCheckBox();
    trademarkCheck.setSelected(false);
    // 2 is SwingConstants.LEFT.
    trademarkCheck.setHorizontalAlignment(2);
    panel1.add(trademarkCheck, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final Spacer spacer2 = new Spacer();
    panel1.add(spacer2, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, 1, null, null, null));
    trademarkLink = new LinkLabel();
    trademarkLink.setHorizontalAlignment(2);
    trademarkLink.setText("Trademark Notice");
    panel1.add(trademarkLink, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
  }

  /**
   * Returns the grid without the envelope, unlike getComponent.
   */
  public JComponent getRootComponent() {
    return rootPanel;
  }
}
