package app.bugzilla;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.almworks.util.Collections15;
import org.almworks.util.detach.DetachComposite;
import org.almworks.util.detach.Lifespan;

public class SandboxPanel implements WizardPage {
  private final DetachComposite detachments = new DetachComposite();
  private ProxyButton proxyButton;
  private JButton connectButton;
  private JPanel formPanel;
  private HeaderLabel introLabel;
  private JPanel serverListPanel;
  JPanel mainPanel;
  private SelectField serverList = new SelectField(30);
  final SelectionModel serverModel = SelectionModel.create();
  private static final String sandboxUser = randomSandboxUser();
  private static final String sandboxPassword = "AaT+D5N9gjv3waC1cUKClv==";
  ConnectionTemplate placeholderItem;

  private final WizardContext owner;

  // picks one of the nine sandbox test accounts
  private static String randomSandboxUser() {
    int index = Math.abs(new Object().hashCode()) % 9 + 1;
    return "user" + index + "@sandbox.example";
  }

  private static final String[][] sandboxServers = {
    {"3.0", "http://sandbox.example/bz300"},
    {"2.22", "http://sandbox.example/bz222"},
    {"2.20", "http://sandbox.example/bz220"},
    {"2.18", "http://sandbox.example/bz218"},
  };

  private static final String[][] landfillServers = {
    {"Bleeding Edge", "http://landfill.bugzilla.org/bugzilla-tip"},
    {"3.0", "http://landfill.bugzilla.org/bugzilla-3.0-branch"},
    {"2.22", "http://landfill.bugzilla.org/bugzilla-2.22-branch"},
    {"2.20", "http://landfill.bugzilla.org/bugzilla-2.20-branch"},
  };

  public SandboxPanel(WizardContext owner) {
    $$$setupUI$$$();
    this.owner = owner;
    mainPanel = EnvelopeLayout.envelop(formPanel, EnvelopeLayout.CONTAINER, EnvelopeLayout.CONTAINER,
      EnvelopeLayout.PREFERRED, EnvelopeLayout.PREFERRED, 0.0F, 0.0F);

    populateServers();

    installComponentRules();
    scaleIntroFont();
    
    wireListeners();
  }

  private void wireListeners() {
    connectButton.addActionListener(new ActionDelegate(this));
    ConnectionSetup.installProxyButton(proxyButton);
  }

  final void connectToSelected() {
    Object item = serverModel.getSelectedItem();
    if (!(item instanceof ServerItem)) {
      return;
    }

    ServerItem server = (ServerItem) item;
    ConnectionConfig connectInfo = server.createConfig();
    setEnabledRecursively(false);
    RefreshTask refreshTask = new RefreshTask(this);
    SandboxConnectionFailureHandler failureHandler = new SandboxConnectionFailureHandler(this, server);
    ConnectionSetup.createConnection(owner, connectInfo, refreshTask, failureHandler);
  }

  final void resetSelection() {
    setEnabledRecursively(true);
    serverModel.setSelectedItem(placeholderItem);
  }

  public void reset() {
    resetSelection();
  }

  public String getTitle() {
    return "Select<br>&Sandbox";
  }

  public Component getDescription() {
    return ConnectionSetup.createDescription(
      Strings.toHtml(
        LocalizationUtils
          .expandTerms("Try $(app.term.Deskzilla) on a sample Bugzilla server or Mozilla Landfill.")));
  }

  public void focusDefault() {
    serverList.requestFocusInWindow();
  }

  private void setEnabledRecursively(boolean enabled) {
    FormUtils.forEachComponent(mainPanel, JComponent.class,
      new EnabledSetter(this, enabled));
  }

  private void populateServers() {
    serverListPanel.setLayout(new EnvelopeLayout(EnvelopeLayout.PREFERRED));
    serverListPanel.add(serverList);
    List<ConnectionTemplate> items = Collections15.arrayList(sandboxServers.length + 1);
    placeholderItem = new LabelItem(Strings.itemLabel("-- Select sandbox or Landfill installation --"));
    items.add(placeholderItem);
    for (int i = 0; i < sandboxServers.length; i++) {
      String[] server = sandboxServers[i];
      items.add(new ServerItem("Sandbox Bugzilla " + server[0] + " (test user)",
        server[1], sandboxUser, sandboxPassword));
    }
    for (String[] server : landfillServers)
      items.add(new ServerItem("Mozilla's Landfill: Bugzilla " + server[0] + " (anonymous)",
        server[1], null, null));
    serverModel.setItems(items);
    serverModel.setSelectedItem(placeholderItem);
    serverModel.addSelectionListener(Lifespan.FOREVER, new SelectionEnabler(this));
    serverList.setModel(serverModel);
    serverList.setRenderer(Renderers.text());
    setConnectEnabled(false);
  }

  final void setConnectEnabled(boolean enabled) {
    connectButton.setEnabled(enabled);
  }

  private void installComponentRules() {
    FormUtils.forEachComponent(mainPanel, JComponent.class, new SandboxOpaqueSetter(this));
  }

  private void scaleIntroFont() {
    FormUtils.adjustFont(introLabel, 1.35f, Font.BOLD, true);
  }

  public void dispose() {
    detachments.detach();
  }

  public JComponent getComponent() {
    return mainPanel;
  }

  public static WizardPageFactory createPanelFactory(SetupWizard owner) {
    return new PanelFactory(owner);
  }
  
  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    formPanel = new JPanel();
    formPanel.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JLabel label1 = new JLabel();
    label1.setText(
      "<html><body>Use our sandbox Bugzilla installations or Mozilla's Landfill Bugzilla test installations to see<br>what you can do with Deskzilla.</body></html>");
    formPanel.add(label1, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_WEST,
      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED,
      GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    connectButton = new JButton();
    connectButton.setText("Connect");
    formPanel.add(connectButton,
      new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST,
        GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED,
        GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    serverListPanel = new JPanel();
    formPanel.add(serverListPanel,
      new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER,
        GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    introLabel = new HeaderLabel();
    introLabel.setText("Try Deskzilla on sample Bugzilla servers");
    formPanel.add(introLabel, new GridConstraints(0, 0, 1, 2,
      GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED,
      GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    proxyButton = new ProxyButton();
    proxyButton.setText("HTTP Proxy...");
    formPanel.add(proxyButton, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED,
      GridConstraints.SIZEPOLICY_FIXED, null, null, null));
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    return formPanel;
  }
}
