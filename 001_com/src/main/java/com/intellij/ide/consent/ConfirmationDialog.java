/*
 * Builds a modal consent dialog whose only visible button both accepts and closes it, and routes
 * its cancel and window-close paths into the same accept handler. The constructor packs its int,
 * short and char arguments into one 64-bit key and XORs it with fixed constants to get the keys it
 * passes to the panel, the message bundle and the text helpers. Other methods do the same with
 * their own long key. Button labels are resolved through decryptString, which reads a static table
 * filled by the class initializer and caches each result. ConfirmationPanel reports back through
 * the callback methods setAccepted and setMessage, and doOKAction ends by asking the ServiceHost
 * to stop services and exit.
 */
package com.intellij.ide.consent;

import com.intellij.ide.policy.ActionContext;
import com.intellij.ide.policy.settings.CPSettingsUtil;
import com.intellij.ide.policy.settings.SettingsStore;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ServiceHost given at construction supplies texts and notification context, and doOKAction
 * also uses it for shutdown. The panel receives this dialog as its ConfirmationCallback.
 */
final class ConfirmationDialog extends DialogWrapper implements ConfirmationCallback {
  private final ConfirmationPanel contentPanel;
  /**
   * Shared with the panel and with every notification and text lookup, so it must be the same host
   * for the whole life of the dialog.
   */
  private final ServiceHost listener;
  private final JLabel messageLabel;
  /**
   * Decides which OK label is shown and whether doOKAction must get a separate confirmation first;
   * setAccepted changes it.
   */
  private boolean okEnabled;
  /**
   * Only ever moves from false to true, when setAccepted receives false. Once okEnabled is true
   * again, it selects the alternate OK label.
   */
  private boolean accepted;
  
  static {
    // Eight slots, one per decoded chunk; decryptString reads them by index.
    String[] stringContainer = new String[8];
    int stringIndex = 0;
    String stringTable = "";
    int stringTableLength = stringTable.length();
    int stringLength = '\f';
    int stringPosition = -1;
    int stringXorKey = 114;
    boolean secondTable = false;
    // Runs over two tables. When the first is used up, it reloads the table, the first chunk
    // length, the position and the key for the second table. It exits once the second is also used
    // up.
    while (true) {
      // Each chunk is preceded by its length char.
      char[] stringChars = stringTable.substring(++stringPosition, stringPosition + stringLength).toCharArray();
      int charIndex = 0;
      do {
        int charMask;
        // The per-character mask repeats every seven positions and is XORed with the table's key.
        // The same stored character therefore decodes differently by position and by table.
        switch (charIndex % 7) {
          case 0:charMask = 118;break;
          case 1:charMask = 118;break;
          case 2:charMask = 109;break;
          case 3:charMask = 16;break;
          case 4:charMask = 58;break;
          case 5:charMask = 75;break;
          default:charMask = 37;break;
        }
        stringChars[charIndex] = (char)(stringChars[charIndex] ^ (stringXorKey ^ charMask));
        charIndex++;
      } while (charIndex < stringChars.length);
      stringContainer[stringIndex++] = new String(stringChars).intern();
      // Stepping past the chunk lands on the next length character. If that is still inside the
      // table, its value becomes the next chunk length.
      if ((stringPosition += stringLength) < stringTableLength) {
        stringLength = stringTable.charAt(stringPosition);
        continue;
      }
      if (secondTable) {
        break;
      }
      stringTable = "";
      stringTableLength = stringTable.length();
      stringLength = '\u0012';
      stringPosition = -1;
      stringXorKey = 6;
      secondTable = true;
    }
    // decryptedStrings starts with every entry null, so decryptString can fill entries lazily.
    encryptedStrings = stringContainer;
    decryptedStrings = new String[8];
  }

  ConfirmationDialog(final int p_id, final short p_action, ServiceHost p_listener, final char p_key) {
    super(null, true, IdeModalityType.IDE);
    // The call key is split over the int, short and char arguments.
    final long key = (long) p_id << 32 | (long) p_action << 48 >>> 32 | (long) p_key << 48 >>> 48;
    final long panelKey = key ^ 0x6f9250cdceb1L;
    // The panel's three arguments are unpacked from the derived key in the same layout: the top 32
    // bits, bits 16 to 31, and the low 16 bits.
    final int panelId = (int) (panelKey >>> 32);
    final int panelAction = (int) (panelKey << 32 >>> 48);
    final int panelChar = (int) (panelKey << 48 >>> 48);
    final long bundleKey = key ^ 0x98577d9ad8eL;
    final long textKey = key ^ 0xf7589e5d06cL;

    this.okEnabled = true;
    this.accepted = false;
    
    // Init UI.
    this.messageLabel = new JLabel();
    this.messageLabel.setForeground(JBColor.GRAY);
    this.listener = p_listener;
    this.contentPanel = new ConfirmationPanel(p_listener, panelId, this, (short) panelAction, (char) panelChar);
    this.contentPanel.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
    
    String okButtonText;
    // okEnabled was set true just above, so construction takes the bundle branch. The other branch
    // gives the label that updateOkButtonText shows while okEnabled is false.
    if (this.okEnabled) {
      okButtonText = ConsentBundle.message(bundleKey,
          decryptString(-503570940 - -26485, 503570940 - 27865, (int) key), new Object[0]);
    } else {
      okButtonText = ConsentTexts.okButtonText(textKey, this.listener);
    }
    this.setOKButtonText(okButtonText);
    this.getCancelAction().setEnabled(false); // mark Cancel action as disabled
    // The cancel button is created by init(), so hiding it has to come after this call.
    this.init();
    this.getButton(this.getCancelAction()).setVisible(false); // hide Cancel button

    // Ties the panel's disposal to the dialog's disposable, so the panel is cleaned up when the
    // dialog is.
    Disposer.register(this.getDisposable(), this.contentPanel);
  }

  /**
   * The link label comes from the bundle under a key derived from k, and clicking the link runs
   * openProxySettings.
   */
  private JComponent createActionLink(long k) {
    final ActionLink proxySettingsLink = new ActionLink(ConsentBundle.message(k ^ 0x3b9efd74c652L,
        decryptString(1800508590 + 23030, -1800508590 - 3275, (int) k), new Object[0]), this::openProxySettings);
    return proxySettingsLink;
  }

  /**
   * Delegates entry creation to the panel, passing a key derived from the caller's k rather than k
   * itself.
   */
  ConfirmationEntry createComponent(ActionContext context, long k) {
    return this.contentPanel.createComponent(context, k ^ 0x6e711f960caL);
  }

  @Override
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    final long k = 7511699854666L;
    
    // The panel gets its own derived key. If it names no component, the superclass default focus
    // is used.
    final JComponent focusedComponent = this.contentPanel.getFocusedComponent(k ^ 0x3d191d85d2a7L);
    JComponent result = null;
    // Use the default focus if contentPanel sets no specific component to focus.
    if (focusedComponent != null) {
      result = focusedComponent;
    } else {
      result = super.getPreferredFocusedComponent();
    }
    return result;
  }

  @Override
  protected JComponent createCenterPanel() {
    return this.contentPanel;
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null removes the default padding around the content, so the panel's bottom line
    // border and the south panel border form the dialog's edges.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent southPanel = super.createSouthPanel();
    // With the content pane border gone, the button row gets the default border itself.
    southPanel.setBorder(createDefaultBorder());
    return southPanel;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Don't resize the dialog
    this.setAutoAdjustable(false);
  }

  @Override
  @NotNull
  protected ActionListener createCancelAction() {
    // The cancel action is disabled and hidden but is still bound to onSecondaryAction, so
    // anything that triggers it ends up in doOKAction.
    return this::onSecondaryAction;
  }

  @Override
  public void doCancelAction(AWTEvent p_event) {
    // Only a WINDOW_CLOSING window event goes to the no-argument doCancelAction, which forwards it
    // to doOKAction; every other event gets the superclass handling.
    if (!(p_event instanceof WindowEvent)
        || p_event.getID() != WindowEvent.WINDOW_CLOSING) {
      super.doCancelAction(p_event);
    } else {
      this.doCancelAction();
    }
  }

  @Override
  public void doCancelAction() {
    // Cancelling therefore runs the same confirmation, notification and exit steps as pressing OK.
    this.doOKAction();
  }

  @Override
  protected void doOKAction() {
    final long k = 3559927618998L;
    final long confirmKey = k ^ 0x3fd9467042e6L;
    // Unpacked in the same three-part layout as the panel key in the constructor.
    final int confirmId = (int) (confirmKey >>> 32);
    final int confirmAction = (int) (confirmKey << 32 >>> 48);
    final int confirmChar = (int) (confirmKey << 48 >>> 48);
    final long settingsKey = k ^ 0x37fe2085c68eL;
    final long notificationsKey = k ^ 0x15fcbf58d8c4L;
    final long notificationKey = k ^ 0x3b0596e2f69bL;
    final long telemetryKey = k ^ 0x46c40c4b1f7eL;
    final long acceptKey = k ^ 0x70364ca2008bL;
    final long exitKey = k ^ 0x48ccfd0e0a87L;

    // When okEnabled is false, the user must first confirm through ConsentUtil. Declining returns
    // here, which leaves the dialog open and skips the exit call below, because that call sits
    // inside the try.
    boolean canContinue = this.okEnabled;
    if (!canContinue) {
      canContinue = ConsentUtil.confirmProceed(confirmId, getContentPane(), (short) confirmAction, (char) confirmChar);
    }
    if (!canContinue) {
      return;
    }
    try {
      final SettingsStore settings = CPSettingsUtil.getEACPSettings(settingsKey);
      // okEnabled chooses between the notifications path and a single notification tagged with the
      // dialog source.
      if (this.okEnabled) {
        NotificationUtil.sendNotifications(notificationsKey, this.listener, NotificationUtil.DIALOG_SOURCE, null);
      } else {
        NotificationUtil.sendNotification(this.listener, NotificationUtil.DIALOG_SOURCE, notificationKey);
      }
      NotificationUtil.sendFUSConsentTelemetry(telemetryKey, this.listener);
      // The acceptance event fires before super.doOKAction closes the dialog.
      settings.fireSettingAccepted(acceptKey);
      super.doOKAction();
    } finally {
      // The finally block runs even if getting settings, notifying or telemetry throws. Once the
      // user is past the confirmation, the host is asked to stop services and exit. The flag is
      // true exactly when okEnabled was false.
      this.listener.stopServicesAndExit(!this.okEnabled, exitKey);
    }
  }

  @Override
  public void showDialog(final long k) {
    final long prepareKey = k ^ 0xfce6a648656L;
    // The splash is hidden first so the dialog does not open beneath it. show() comes last because
    // a modal dialog blocks in it until it closes.
    SplashManagerKt.hideSplashBeforeShow(getWindow());
    ConsentUiUtil.prepareToShow(prepareKey, this.contentPanel);
    this.show();
  }

  @Override
  public void setAccepted(boolean p_value, final long k) {
    final long textKey = k ^ 0x3823bd8562e8L;
    // Stores the flag the panel reports. A false value also sets accepted permanently, which
    // changes the label chosen later.
    this.okEnabled = p_value;
    if (!p_value) {
      this.accepted = true;
    }
    this.updateOkButtonText(textKey);
  }

  private void updateOkButtonText(final long k) {
    final long bundleKey = k ^ 0x3103d718eaccL;
    final long textKey = k ^ 0x37f32924972eL;
    // Three labels: two bundle labels while okEnabled is true, picked by accepted, and the
    // ConsentTexts label for the listener while it is false.
    this.setOKButtonText(
      this.okEnabled
        ? (this.accepted
          ? ConsentBundle.message(bundleKey, decryptString(1094565570 + 887, 1094565570 + 13486, (int) k), new Object[0])
          : ConsentBundle.message(bundleKey, decryptString(1094565570 + 886, -1094565570 - -7225, (int) k), new Object[0]))
        : ConsentTexts.okButtonText(textKey, this.listener));
  }

  @Override
  public void setMessage(@Nullable String p_message, final long k) {
    // A null message clears the label instead of passing null on.
    this.messageLabel.setText(p_message == null ? "" : p_message);
  }

  @Override
  public JButton getOkButton() {
    // Lets the panel reach the OK button through the callback interface.
    return this.getButton(this.getOKAction());
  }

  @NotNull
  protected JPanel createSouthAdditionalPanel() {
    final long k = 37020521829382L;

    // From left to right: the proxy settings link, a 20-pixel gap, then the label that setMessage
    // updates.
    final JPanel panel = new JPanel(new FlowLayout());
    panel.add(this.createActionLink(k ^ 0x2aee17a39279L));
    panel.add(Box.createHorizontalStrut(20));
    panel.add(this.messageLabel);
    return panel;
  }

  private void onSecondaryAction(final ActionEvent p_event) {
    // The event is ignored; this is reached through the action built in createCancelAction.
    this.doOKAction();
  }

  private void openProxySettings(final ActionEvent p_event) {
    final long k = 131487117135480L;
    final long k1 = k ^ 0x4354c6559540L;
    final long k2 = k ^ 0x63e3e3f7dcfbL;

    // Logs the click before opening the proxy settings editor over the dialog's content panel.
    ConsentUsageCollector.getInstance(k1).logEvent(k2, ConsentUsageCollector.PROXY_SETTINGS_LINK);
    HttpConfigurable.editConfigurable(this.getContentPanel());
  }

  /**
   * Holds the eight strings produced by the static initializer; decryptedStrings is the matching
   * cache filled by decryptString.
   */
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Decrypts one of the encrypted strings once and caches the result.
  private static String decryptString(int slotSeed, int keySeed, int callKey) {
    // The slot is the low 16 bits of slotSeed, callKey and a fixed mask XORed together, so each
    // caller encodes the index relative to its own key. The result has to land within the eight
    // entries.
    int slot = (slotSeed ^ callKey ^ 0xffffe8da) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first character selects a shift from a 256-entry table.
      switch (chars[0] & 0xff) {
        case 0:shift = 11;break;
        case 1:shift = 146;break;
        case 2:shift = 71;break;
        case 3:shift = 66;break;
        case 4:shift = 1;break;
        case 5:shift = 122;break;
        case 6:shift = 120;break;
        case 7:shift = 126;break;
        case 8:shift = 12;break;
        case 9:shift = 85;break;
        case 10:shift = 80;break;
        case 11:shift = 134;break;
        case 12:shift = 42;break;
        case 13:shift = 107;break;
        case 14:shift = 160;break;
        case 15:shift = 248;break;
        case 16:shift = 128;break;
        case 17:shift = 35;break;
        case 18:shift = 147;break;
        case 19:shift = 196;break;
        case 20:shift = 43;break;
        case 21:shift = 0;break;
        case 22:shift = 148;break;
        case 23:shift = 152;break;
        case 24:shift = 114;break;
        case 25:shift = 61;break;
        case 26:shift = 94;break;
        case 27:shift = 82;break;
        case 28:shift = 53;break;
        case 29:shift = 167;break;
        case 30:shift = 224;break;
        case 31:shift = 20;break;
        case 32:shift = 92;break;
        case 33:shift = 32;break;
        case 34:shift = 98;break;
        case 35:shift = 5;break;
        case 36:shift = 17;break;
        case 37:shift = 203;break;
        case 38:shift = 175;break;
        case 39:shift = 225;break;
        case 40:shift = 52;break;
        case 41:shift = 57;break;
        case 42:shift = 158;break;
        case 43:shift = 169;break;
        case 44:shift = 234;break;
        case 45:shift = 221;break;
        case 46:shift = 116;break;
        case 47:shift = 93;break;
        case 48:shift = 100;break;
        case 49:shift = 211;break;
        case 50:shift = 62;break;
        case 51:shift = 245;break;
        case 52:shift = 145;break;
        case 53:shift = 209;break;
        case 54:shift = 127;break;
        case 55:shift = 46;break;
        case 56:shift = 241;break;
        case 57:shift = 105;break;
        case 58:shift = 108;break;
        case 59:shift = 213;break;
        case 60:shift = 4;break;
        case 61:shift = 23;break;
        case 62:shift = 198;break;
        case 63:shift = 73;break;
        case 64:shift = 7;break;
        case 65:shift = 143;break;
        case 66:shift = 72;break;
        case 67:shift = 141;break;
        case 68:shift = 142;break;
        case 69:shift = 111;break;
        case 70:shift = 84;break;
        case 71:shift = 220;break;
        case 72:shift = 10;break;
        case 73:shift = 244;break;
        case 74:shift = 176;break;
        case 75:shift = 129;break;
        case 76:shift = 9;break;
        case 77:shift = 236;break;
        case 78:shift = 45;break;
        case 79:shift = 200;break;
        case 80:shift = 96;break;
        case 81:shift = 6;break;
        case 82:shift = 101;break;
        case 83:shift = 138;break;
        case 84:shift = 30;break;
        case 85:shift = 40;break;
        case 86:shift = 217;break;
        case 87:shift = 77;break;
        case 88:shift = 177;break;
        case 89:shift = 163;break;
        case 90:shift = 204;break;
        case 91:shift = 156;break;
        case 92:shift = 54;break;
        case 93:shift = 55;break;
        case 94:shift = 135;break;
        case 95:shift = 197;break;
        case 96:shift = 199;break;
        case 97:shift = 29;break;
        case 98:shift = 144;break;
        case 99:shift = 70;break;
        case 100:shift = 249;break;
        case 101:shift = 207;break;
        case 102:shift = 227;break;
        case 103:shift = 41;break;
        case 104:shift = 214;break;
        case 105:shift = 74;break;
        case 106:shift = 106;break;
        case 107:shift = 110;break;
        case 108:shift = 231;break;
        case 109:shift = 16;break;
        case 110:shift = 180;break;
        case 111:shift = 243;break;
        case 112:shift = 181;break;
        case 113:shift = 18;break;
        case 114:shift = 131;break;
        case 115:shift = 112;break;
        case 116:shift = 183;break;
        case 117:shift = 166;break;
        case 118:shift = 91;break;
        case 119:shift = 222;break;
        case 120:shift = 240;break;
        case 121:shift = 27;break;
        case 122:shift = 206;break;
        case 123:shift = 149;break;
        case 124:shift = 239;break;
        case 125:shift = 179;break;
        case 126:shift = 253;break;
        case 127:shift = 171;break;
        case 128:shift = 56;break;
        case 129:shift = 172;break;
        case 130:shift = 87;break;
        case 131:shift = 232;break;
        case 132:shift = 117;break;
        case 133:shift = 69;break;
        case 134:shift = 109;break;
        case 135:shift = 75;break;
        case 136:shift = 201;break;
        case 137:shift = 153;break;
        case 138:shift = 223;break;
        case 139:shift = 58;break;
        case 140:shift = 226;break;
        case 141:shift = 215;break;
        case 142:shift = 184;break;
        case 143:shift = 67;break;
        case 144:shift = 151;break;
        case 145:shift = 208;break;
        case 146:shift = 25;break;
        case 147:shift = 230;break;
        case 148:shift = 202;break;
        case 149:shift = 178;break;
        case 150:shift = 185;break;
        case 151:shift = 22;break;
        case 152:shift = 254;break;
        case 153:shift = 125;break;
        case 154:shift = 233;break;
        case 155:shift = 193;break;
        case 156:shift = 216;break;
        case 157:shift = 250;break;
        case 158:shift = 44;break;
        case 159:shift = 205;break;
        case 160:shift = 3;break;
        case 161:shift = 191;break;
        case 162:shift = 246;break;
        case 163:shift = 162;break;
        case 164:shift = 132;break;
        case 165:shift = 168;break;
        case 166:shift = 88;break;
        case 167:shift = 154;break;
        case 168:shift = 97;break;
        case 169:shift = 182;break;
        case 170:shift = 64;break;
        case 171:shift = 139;break;
        case 172:shift = 173;break;
        case 173:shift = 76;break;
        case 174:shift = 140;break;
        case 175:shift = 78;break;
        case 176:shift = 165;break;
        case 177:shift = 38;break;
        case 178:shift = 119;break;
        case 179:shift = 123;break;
        case 180:shift = 121;break;
        case 181:shift = 210;break;
        case 182:shift = 65;break;
        case 183:shift = 238;break;
        case 184:shift = 26;break;
        case 185:shift = 89;break;
        case 186:shift = 189;break;
        case 187:shift = 195;break;
        case 188:shift = 95;break;
        case 189:shift = 59;break;
        case 190:shift = 192;break;
        case 191:shift = 39;break;
        case 192:shift = 150;break;
        case 193:shift = 124;break;
        case 194:shift = 255;break;
        case 195:shift = 81;break;
        case 196:shift = 83;break;
        case 197:shift = 2;break;
        case 198:shift = 157;break;
        case 199:shift = 229;break;
        case 200:shift = 104;break;
        case 201:shift = 187;break;
        case 202:shift = 13;break;
        case 203:shift = 219;break;
        case 204:shift = 63;break;
        case 205:shift = 36;break;
        case 206:shift = 130;break;
        case 207:shift = 133;break;
        case 208:shift = 247;break;
        case 209:shift = 50;break;
        case 210:shift = 8;break;
        case 211:shift = 37;break;
        case 212:shift = 24;break;
        case 213:shift = 49;break;
        case 214:shift = 31;break;
        case 215:shift = 218;break;
        case 216:shift = 90;break;
        case 217:shift = 102;break;
        case 218:shift = 48;break;
        case 219:shift = 186;break;
        case 220:shift = 136;break;
        case 221:shift = 235;break;
        case 222:shift = 14;break;
        case 223:shift = 60;break;
        case 224:shift = 99;break;
        case 225:shift = 212;break;
        case 226:shift = 113;break;
        case 227:shift = 228;break;
        case 228:shift = 194;break;
        case 229:shift = 170;break;
        case 230:shift = 21;break;
        case 231:shift = 251;break;
        case 232:shift = 86;break;
        case 233:shift = 252;break;
        case 234:shift = 237;break;
        case 235:shift = 28;break;
        case 236:shift = 118;break;
        case 237:shift = 51;break;
        case 238:shift = 15;break;
        case 239:shift = 242;break;
        case 240:shift = 47;break;
        case 241:shift = 115;break;
        case 242:shift = 19;break;
        case 243:shift = 161;break;
        case 244:shift = 159;break;
        case 245:shift = 188;break;
        case 246:shift = 103;break;
        case 247:shift = 34;break;
        case 248:shift = 68;break;
        case 249:shift = 164;break;
        case 250:shift = 155;break;
        case 251:shift = 190;break;
        case 252:shift = 137;break;
        case 253:shift = 174;break;
        case 254:shift = 33;break;
        default:shift = 79;break;
      }
      // Both starting keys are a byte of the seed minus the shift, wrapped into 0..255. Example: a
      // low byte of 10 with a shift of 20 gives -10, which becomes 246.
      int seed = keySeed ^ callKey;
      int evenKey = (seed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each character is decoded, its key is
      // rotated right by three bits within a byte and XORed with the decoded character. Each
      // output therefore depends on all earlier characters of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls for the same slot skip decoding.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }
}
