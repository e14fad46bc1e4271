/*
 * Builds a Swing panel with one checkbox per entry in a list supplied through a SessionTask, plus
 * an optional header row and a collapsible hint row underneath. The constructor joins a 64-bit
 * call key from three parts and hands parent a consumer. Each time that consumer receives a pair,
 * rebuild clears the panel and addRows lays the rows out again in a single GridBag column.
 * Checkbox clicks go back to parent through onCheckBoxChanged, and the expand arrow toggles the
 * hint through refreshExpandState. Many calls go through invoke, which resolves a Method from a
 * numeric id and the key, and texts come from decryptString over a table filled once in the static
 * initializer.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.consent.ExpandableLabel;
import com.intellij.ide.actions.remote.SessionTask;
import com.intellij.ide.actions.remote.TipEntry;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AccessSettingsPanel extends JBPanel<AccessSettingsPanel> {
  /**
   * Component that rebuild and refreshExpandState revalidate and repaint after the rows or the
   * hint visibility change, so the layout around this panel is recomputed too.
   */
  final SharedProjectPanel owner;
  /**
   * Arrow label built by addRows. It is null until a build reaches it and is replaced on every
   * later full build, which is why refreshExpandState checks it for null.
   */
  private @Nullable ExpandableLabel expandButton;
  /**
   * Hint pane built by addRows and hidden when created. It has the same lifetime as expandButton,
   * and its visibility follows the flag that refreshExpandState toggles.
   */
  private @Nullable JEditorPane hintPane;
  /**
   * Flag that refreshExpandState reads and flips. It starts false, which matches the hidden hint
   * and right-pointing arrow that addRows creates, and the same instance persists across rebuilds.
   */
  private @NotNull final AtomicBoolean busy = new AtomicBoolean(false);
  /**
   * Encoded strings filled by the static initializer; decryptString indexes into it by slot.
   */
  private static final String[] stringTable;
  /**
   * Decoded forms of stringTable with the same length, filled one slot at a time by decryptString.
   */
  private static final String[] stringCache;

  /**
   * Receives the call key in three pieces and joins them before any reflective call, because every
   * invoke below needs the full 64-bit value. Exceptions from those calls are rethrown unchanged,
   * so callers may receive checked exceptions that this signature does not declare.
   */
  AccessSettingsPanel(@NotNull int keyHigh,
                      @NotNull SharedProjectPanel owner,
                      short keyMid,
                      char keyLow,
                      SessionTask parent) {
    super(new GridBagLayout());
    this.owner = owner;
    // the call key is passed split into three parts
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    try {
      // The first reflective call is static (null target) and receives this panel plus an
      // XOR-derived key. In this constructor it runs before the consumer is handed to parent.
      invoke(null, -7628453773866849163L, key, ReflectionAccess.args(this, key ^ 0x6b1afc11d68L));

      // Argument array for parent: two values read from static fields, a derived key and a
      // consumer. The cast fixes the lambda's type as a Consumer of a Pair holding a tip list and
      // a Boolean.
      Object[] subscription = ReflectionAccess.args(ReflectionAccess.field(-7519236028929750656L, key).get(null),
                                                    ReflectionAccess.field(-7519286540886048176L, key).get(null),
                                                    key ^ 0x1a723f7e379dL,
                                                    (Consumer<Pair<List<TipEntry>, Boolean>>)listBooleanPair -> {
                                                      // Each pair delivered to the consumer replaces the
                                                      // panel contents; the panel keeps no field holding
                                                      // the list.
                                                      rebuild(parent, listBooleanPair);
                                                    });
      // Hands the array to a method on parent; from then on, invocations of the consumer decide
      // when rebuild runs.
      invoke(parent, -7627845362410271061L, key, subscription);
    }
    catch (Throwable t) {
      // Writing throw lets the compiler treat this path as ending, while rethrow itself never
      // returns normally.
      throw rethrow(t);
    }
  }

  /**
   * Lays out the rows in one column: an optional header, then either an early exit or one checkbox
   * per tip followed by the expand line and the hint. It only appends components, so it expects an
   * emptied panel, and rebuild calls removeAll first.
   */
  private void addRows(@NotNull SessionTask parent, List<TipEntry> tips, long key, boolean withHeader) {
    try {
      // lookup keys derived from the call key
      long headerKey = key ^ 0x33399cda8c27L;
      // headerKey is split back into its high 32, middle 16 and low 16 bits, the inverse of the
      // constructor's packing, and passed on as int, short and char.
      int headerKeyHigh = (int) (headerKey >>> 32);
      int headerKeyMid = (int) (headerKey << 32 >>> 48);
      int headerKeyLow = (int) (headerKey << 48 >>> 48);
      long focusKey = key ^ 0x48264e608526L;
      long checkBoxKey = key ^ 0x791cb059fa31L;
      long permissionKey = key ^ 0x2bef31030e5bL;
      long messageKey = key ^ 0x173e46072c79L;
      long paneKey = key ^ 0x2f19dc8beb6eL;
      long expandKey = key ^ 0x78a86a25ca66L;

      // Every row spans the full width and anchors top-left, and each nextLine below starts a new
      // row in the single column.
      GridBag grid = new GridBag()
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL);
      // The header gets a bottom inset of 20. It comes from a reflective call on an object read
      // from a field of this panel.
      if (withHeader) {
        JPanel header = (JPanel) invoke(ReflectionAccess.field(-1218462477994709919L, key).get(this),
                                        -1218708656968303825L, key,
                                        ReflectionAccess.args(headerKeyHigh, (short) headerKeyMid, (char) headerKeyLow));
        add(header, grid.nextLine().insetBottom(20));
      }

      // When this Boolean call on tips returns true, the host object read from that same field
      // receives focusKey and one of its own field values. The method then returns before adding
      // any checkbox, expand line or hint, so hintPane and expandButton keep the references they
      // already had.
      if ((Boolean) invoke(tips, -1312577059461187162L, key, ReflectionAccess.noArgs())) {
        Object host = ReflectionAccess.field(-1218462477994709919L, key).get(this);
        invoke(host, -1248630097232583600L, key,
               ReflectionAccess.args(focusKey, ReflectionAccess.field(-1218635813992779904L, key).get(host)));
        return;
      }

      // The bound is fetched through invoke on every pass, and again inside the loop for the
      // last-row test, so the count is read twice per row.
      for (int i = 0; i < (Integer) invoke(tips, -1264857471391082993L, key, ReflectionAccess.noArgs()); i++) {
        // Each entry supplies the checkbox text and an id. The initial check state comes from
        // parent for that id with permissionKey, not from the entry.
        TipEntry tip = (TipEntry) invoke(tips, -1264926356356010610L, key, ReflectionAccess.args(i));
        Object text = invoke(tip, -1218433634126758972L, key, ReflectionAccess.noArgs());
        JCheckBox checkBox = (JCheckBox) invoke(null, -1228748995465372761L, key, ReflectionAccess.args(checkBoxKey, text));
        Object id = invoke(tip, -1206495184314742004L, key, ReflectionAccess.noArgs());
        boolean checkStatus = (Boolean) invoke(parent, -1218801025217211662L, key, ReflectionAccess.args(id, permissionKey));
        checkBox.setSelected(checkStatus);
        // The listener captures this tip and this checkbox, so each checkbox reports only its own
        // entry when toggled.
        checkBox.addActionListener(e -> onCheckBoxChanged(parent, tip, checkBox, e));
        GridBag constraints = grid.nextLine();
        // Every row except the last gets a bottom inset of 4. With three tips, rows 0 and 1 get
        // the gap and row 2 does not, so the expand line's top inset of 15 is the only gap after
        // the last checkbox.
        if (i != (Integer) invoke(tips, -1264857471391082993L, key, ReflectionAccess.noArgs()) - 1) {
          constraints = constraints.insetBottom(4);
        }
        add(checkBox, constraints);
        // Only the first checkbox is passed to the host with focusKey, the same call the
        // early-exit branch makes with a different component.
        if (i == 0) {
          invoke(ReflectionAccess.field(-1218462477994709919L, key).get(this), -1248630097232583600L, key,
                 ReflectionAccess.args(focusKey, checkBox));
        }
      }

      // The hint text is looked up with messageKey, a string from decryptString and an empty
      // argument array.
      Object hintText = invoke(null, -1355481206074763500L, key,
                               ReflectionAccess.args(messageKey, decryptString(803065890 - 2363, -803065890 - -505, (int) key),
                                                     new Object[0]));
      hintPane = (JEditorPane) invoke(null, -1218753191617279125L, key,
                                      ReflectionAccess.args(hintText, paneKey, JBUI.Fonts.label()));
      // Links in the hint open through BrowserHyperlinkListener, while the title below uses a
      // LabelHyperlinkListener bound to this panel.
      hintPane.addHyperlinkListener(new BrowserHyperlinkListener());
      // Hidden at build time so a fresh layout starts collapsed; refreshExpandState is what shows
      // it.
      hintPane.setVisible(false);
      // A reflective call on another field of this panel receives false each time the full set of
      // rows is built.
      invoke(ReflectionAccess.field(-1218236521835726947L, key).get(this), -1308654803705761862L, key,
             ReflectionAccess.args(false));

      // The title uses the same lookup as the hint with a different decoded string, and is then
      // set in the small font.
      Object titleText = invoke(null, -1355481206074763500L, key,
                                ReflectionAccess.args(messageKey, decryptString(803065890 - 2364, -803065890 - -11754, (int) key),
                                                      new Object[0]));
      JEditorPane titlePane = (JEditorPane) invoke(null, -1218753191617279125L, key,
                                                   ReflectionAccess.args(titleText, paneKey, JBUI.Fonts.label()));
      titlePane.addHyperlinkListener(new LabelHyperlinkListener(this));
      titlePane.setFont(JBUI.Fonts.smallFont());
      // The arrow starts pointing right, and its Runnable is onExpandClick, so each click toggles
      // the hint once.
      expandButton = (ExpandableLabel) invoke(null, -1218907617768838188L, key,
                                              ReflectionAccess.args(null, AllIcons.General.ArrowRight, expandKey,
                                                                    (Runnable) this::onExpandClick));
      // The arrow and the title share one horizontal box so they stay on one line, placed with a
      // top inset of 15.
      Box firstLine = JBBox.createHorizontalBox();
      firstLine.add(expandButton);
      firstLine.add(titlePane);
      add(firstLine, grid.nextLine().insetTop(15));
      // The hint row sits under the title line with a top inset of 10. GridBagLayout skips
      // invisible components, so while hidden it takes no space.
      add(hintPane, grid.nextLine().insetTop(10));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Toggles the flag, then makes the hint and the arrow follow the new value. The null checks
   * cover a call made before addRows has built either component.
   */
  private void refreshExpandState(long key) {
    try {
      // The Boolean from the first reflective call on busy is negated and passed to the second
      // call. Visibility and icon then re-read the flag through the first call instead of reusing
      // this local, so they follow what that call reports after the update.
      boolean expanded = (Boolean) invoke(busy, 2741015421092061842L, key, ReflectionAccess.noArgs());
      invoke(busy, 2805960689457603740L, key, ReflectionAccess.args(!expanded));

      if (hintPane != null) {
        hintPane.setVisible((Boolean) invoke(busy, 2741015421092061842L, key, ReflectionAccess.noArgs()));
      }
      if (expandButton != null) {
        // True gives the down arrow with the hint shown; false gives the right arrow with the hint
        // hidden.
        expandButton.setIcon((Boolean) invoke(busy, 2741015421092061842L, key, ReflectionAccess.noArgs())
                             ? AllIcons.General.ArrowDown
                             : AllIcons.General.ArrowRight);
      }
      // Revalidating owner rather than just this panel lets the surrounding layout pick up the
      // height change from the hint.
      owner.revalidate();
      owner.repaint();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Passes a fixed key, built by XORing two constants; nothing from the click itself reaches
   * refreshExpandState.
   */
  private void onExpandClick() {
    refreshExpandState(66160860980230L ^ 0x64cbb616c374L);
  }

  /**
   * Static, so it holds no reference to the panel; everything it needs comes from the tip and
   * checkbox captured by the listener.
   */
  private static void onCheckBoxChanged(SessionTask parent, TipEntry tip,
                                        JCheckBox checkBox, ActionEvent e) {
    try {
      // Its own fixed call key, separate from the one that addRows receives.
      long key = 97066496538390L;
      // Sends parent the tip's id, a derived key and the checkbox state as it stands after the
      // click, so parent sees every toggle.
      Object id = invoke(tip, -5475298901610917810L, key, ReflectionAccess.noArgs());
      invoke(parent, -5453230938746996182L, key,
             ReflectionAccess.args(id, key ^ 0x190cbef03a9eL, checkBox.isSelected()));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs for each pair delivered to the consumer registered in the constructor.
   */
  private void rebuild(SessionTask parent, Pair<List<TipEntry>, Boolean> listBooleanPair) {
    long key = 79924017954695L;
    List<TipEntry> tips = listBooleanPair.first;
    Boolean withHeader = listBooleanPair.second;

    // Clearing first matters because addRows only appends; without it, each update would stack a
    // new set of rows under the old ones.
    removeAll();
    // A null second value counts as no header. For Pair(tips, null) or Pair(tips, false) addRows
    // skips the header, and for Pair(tips, true) it adds one.
    addRows(parent, tips, key ^ 0x6f55ed6f13d3L, Boolean.TRUE.equals(withHeader));

    // Owner is refreshed after the rows are replaced so its size follows the new number of rows.
    owner.revalidate();
    owner.repaint();
  }

  // resolves the method after the arguments are built and unwraps exceptions thrown by it
  private static Object invoke(Object target, long methodId, long key, Object[] arguments) throws Throwable {
    // The method is looked up again on every call from its id and the key.
    Method method = ReflectionAccess.method(methodId, key);
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Callers see the exception the target method threw rather than the reflection wrapper;
      // IllegalAccessException and other reflection failures pass through as they are.
      throw e.getTargetException();
    }
  }

  // decodes an entry of the string table once and caches it
  private static String decryptString(int id, int salt, int key) {
    // The slot mixes id, key and a constant into the range 0 to 65535, and it must fall within the
    // seven entries of stringTable or the array access throws. Each slot is decoded once, and
    // later calls that reach the same slot get the cached string whatever their salt.
    int slot = (id ^ key ^ 0x2ab3) & 0xffff;

    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();

      int shift;
      // The low byte of the first stored char selects shift from a fixed 256-way table; byte 255
      // falls through to the default.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 247;
          break;
        case 1:
          shift = 223;
          break;
        case 2:
          shift = 124;
          break;
        case 3:
          shift = 107;
          break;
        case 4:
          shift = 143;
          break;
        case 5:
          shift = 154;
          break;
        case 6:
          shift = 183;
          break;
        case 7:
          shift = 151;
          break;
        case 8:
          shift = 94;
          break;
        case 9:
          shift = 131;
          break;
        case 10:
          shift = 176;
          break;
        case 11:
          shift = 76;
          break;
        case 12:
          shift = 89;
          break;
        case 13:
          shift = 148;
          break;
        case 14:
          shift = 91;
          break;
        case 15:
          shift = 162;
          break;
        case 16:
          shift = 73;
          break;
        case 17:
          shift = 102;
          break;
        case 18:
          shift = 149;
          break;
        case 19:
          shift = 45;
          break;
        case 20:
          shift = 218;
          break;
        case 21:
          shift = 227;
          break;
        case 22:
          shift = 228;
          break;
        case 23:
          shift = 64;
          break;
        case 24:
          shift = 141;
          break;
        case 25:
          shift = 158;
          break;
        case 26:
          shift = 181;
          break;
        case 27:
          shift = 93;
          break;
        case 28:
          shift = 113;
          break;
        case 29:
          shift = 7;
          break;
        case 30:
          shift = 196;
          break;
        case 31:
          shift = 201;
          break;
        case 32:
          shift = 215;
          break;
        case 33:
          shift = 58;
          break;
        case 34:
          shift = 82;
          break;
        case 35:
          shift = 61;
          break;
        case 36:
          shift = 13;
          break;
        case 37:
          shift = 195;
          break;
        case 38:
          shift = 226;
          break;
        case 39:
          shift = 166;
          break;
        case 40:
          shift = 187;
          break;
        case 41:
          shift = 115;
          break;
        case 42:
          shift = 36;
          break;
        case 43:
          shift = 3;
          break;
        case 44:
          shift = 5;
          break;
        case 45:
          shift = 250;
          break;
        case 46:
          shift = 134;
          break;
        case 47:
          shift = 119;
          break;
        case 48:
          shift = 44;
          break;
        case 49:
          shift = 248;
          break;
        case 50:
          shift = 17;
          break;
        case 51:
          shift = 189;
          break;
        case 52:
          shift = 90;
          break;
        case 53:
          shift = 156;
          break;
        case 54:
          shift = 246;
          break;
        case 55:
          shift = 83;
          break;
        case 56:
          shift = 106;
          break;
        case 57:
          shift = 231;
          break;
        case 58:
          shift = 125;
          break;
        case 59:
          shift = 77;
          break;
        case 60:
          shift = 139;
          break;
        case 61:
          shift = 57;
          break;
        case 62:
          shift = 98;
          break;
        case 63:
          shift = 192;
          break;
        case 64:
          shift = 22;
          break;
        case 65:
          shift = 129;
          break;
        case 66:
          shift = 174;
          break;
        case 67:
          shift = 4;
          break;
        case 68:
          shift = 39;
          break;
        case 69:
          shift = 175;
          break;
        case 70:
          shift = 255;
          break;
        case 71:
          shift = 52;
          break;
        case 72:
          shift = 167;
          break;
        case 73:
          shift = 60;
          break;
        case 74:
          shift = 249;
          break;
        case 75:
          shift = 88;
          break;
        case 76:
          shift = 14;
          break;
        case 77:
          shift = 230;
          break;
        case 78:
          shift = 203;
          break;
        case 79:
          shift = 186;
          break;
        case 80:
          shift = 100;
          break;
        case 81:
          shift = 49;
          break;
        case 82:
          shift = 75;
          break;
        case 83:
          shift = 63;
          break;
        case 84:
          shift = 103;
          break;
        case 85:
          shift = 207;
          break;
        case 86:
          shift = 225;
          break;
        case 87:
          shift = 161;
          break;
        case 88:
          shift = 126;
          break;
        case 89:
          shift = 212;
          break;
        case 90:
          shift = 70;
          break;
        case 91:
          shift = 159;
          break;
        case 92:
          shift = 41;
          break;
        case 93:
          shift = 169;
          break;
        case 94:
          shift = 251;
          break;
        case 95:
          shift = 11;
          break;
        case 96:
          shift = 117;
          break;
        case 97:
          shift = 0;
          break;
        case 98:
          shift = 37;
          break;
        case 99:
          shift = 43;
          break;
        case 100:
          shift = 114;
          break;
        case 101:
          shift = 48;
          break;
        case 102:
          shift = 118;
          break;
        case 103:
          shift = 193;
          break;
        case 104:
          shift = 85;
          break;
        case 105:
          shift = 205;
          break;
        case 106:
          shift = 170;
          break;
        case 107:
          shift = 9;
          break;
        case 108:
          shift = 34;
          break;
        case 109:
          shift = 200;
          break;
        case 110:
          shift = 56;
          break;
        case 111:
          shift = 140;
          break;
        case 112:
          shift = 19;
          break;
        case 113:
          shift = 20;
          break;
        case 114:
          shift = 28;
          break;
        case 115:
          shift = 116;
          break;
        case 116:
          shift = 46;
          break;
        case 117:
          shift = 222;
          break;
        case 118:
          shift = 67;
          break;
        case 119:
          shift = 224;
          break;
        case 120:
          shift = 79;
          break;
        case 121:
          shift = 110;
          break;
        case 122:
          shift = 197;
          break;
        case 123:
          shift = 190;
          break;
        case 124:
          shift = 97;
          break;
        case 125:
          shift = 213;
          break;
        case 126:
          shift = 171;
          break;
        case 127:
          shift = 112;
          break;
        case 128:
          shift = 26;
          break;
        case 129:
          shift = 245;
          break;
        case 130:
          shift = 229;
          break;
        case 131:
          shift = 65;
          break;
        case 132:
          shift = 122;
          break;
        case 133:
          shift = 150;
          break;
        case 134:
          shift = 84;
          break;
        case 135:
          shift = 12;
          break;
        case 136:
          shift = 209;
          break;
        case 137:
          shift = 23;
          break;
        case 138:
          shift = 35;
          break;
        case 139:
          shift = 120;
          break;
        case 140:
          shift = 71;
          break;
        case 141:
          shift = 38;
          break;
        case 142:
          shift = 236;
          break;
        case 143:
          shift = 198;
          break;
        case 144:
          shift = 137;
          break;
        case 145:
          shift = 217;
          break;
        case 146:
          shift = 239;
          break;
        case 147:
          shift = 135;
          break;
        case 148:
          shift = 30;
          break;
        case 149:
          shift = 185;
          break;
        case 150:
          shift = 172;
          break;
        case 151:
          shift = 53;
          break;
        case 152:
          shift = 96;
          break;
        case 153:
          shift = 81;
          break;
        case 154:
          shift = 15;
          break;
        case 155:
          shift = 101;
          break;
        case 156:
          shift = 74;
          break;
        case 157:
          shift = 66;
          break;
        case 158:
          shift = 104;
          break;
        case 159:
          shift = 24;
          break;
        case 160:
          shift = 182;
          break;
        case 161:
          shift = 144;
          break;
        case 162:
          shift = 153;
          break;
        case 163:
          shift = 177;
          break;
        case 164:
          shift = 68;
          break;
        case 165:
          shift = 220;
          break;
        case 166:
          shift = 164;
          break;
        case 167:
          shift = 211;
          break;
        case 168:
          shift = 238;
          break;
        case 169:
          shift = 243;
          break;
        case 170:
          shift = 111;
          break;
        case 171:
          shift = 146;
          break;
        case 172:
          shift = 18;
          break;
        case 173:
          shift = 27;
          break;
        case 174:
          shift = 234;
          break;
        case 175:
          shift = 168;
          break;
        case 176:
          shift = 128;
          break;
        case 177:
          shift = 244;
          break;
        case 178:
          shift = 138;
          break;
        case 179:
          shift = 130;
          break;
        case 180:
          shift = 87;
          break;
        case 181:
          shift = 206;
          break;
        case 182:
          shift = 127;
          break;
        case 183:
          shift = 202;
          break;
        case 184:
          shift = 160;
          break;
        case 185:
          shift = 178;
          break;
        case 186:
          shift = 42;
          break;
        case 187:
          shift = 242;
          break;
        case 188:
          shift = 95;
          break;
        case 189:
          shift = 253;
          break;
        case 190:
          shift = 216;
          break;
        case 191:
          shift = 157;
          break;
        case 192:
          shift = 241;
          break;
        case 193:
          shift = 221;
          break;
        case 194:
          shift = 214;
          break;
        case 195:
          shift = 237;
          break;
        case 196:
          shift = 133;
          break;
        case 197:
          shift = 232;
          break;
        case 198:
          shift = 51;
          break;
        case 199:
          shift = 210;
          break;
        case 200:
          shift = 179;
          break;
        case 201:
          shift = 92;
          break;
        case 202:
          shift = 99;
          break;
        case 203:
          shift = 54;
          break;
        case 204:
          shift = 47;
          break;
        case 205:
          shift = 240;
          break;
        case 206:
          shift = 121;
          break;
        case 207:
          shift = 163;
          break;
        case 208:
          shift = 180;
          break;
        case 209:
          shift = 191;
          break;
        case 210:
          shift = 199;
          break;
        case 211:
          shift = 78;
          break;
        case 212:
          shift = 147;
          break;
        case 213:
          shift = 184;
          break;
        case 214:
          shift = 204;
          break;
        case 215:
          shift = 86;
          break;
        case 216:
          shift = 8;
          break;
        case 217:
          shift = 188;
          break;
        case 218:
          shift = 123;
          break;
        case 219:
          shift = 252;
          break;
        case 220:
          shift = 33;
          break;
        case 221:
          shift = 21;
          break;
        case 222:
          shift = 72;
          break;
        case 223:
          shift = 254;
          break;
        case 224:
          shift = 31;
          break;
        case 225:
          shift = 105;
          break;
        case 226:
          shift = 25;
          break;
        case 227:
          shift = 55;
          break;
        case 228:
          shift = 62;
          break;
        case 229:
          shift = 194;
          break;
        case 230:
          shift = 235;
          break;
        case 231:
          shift = 59;
          break;
        case 232:
          shift = 32;
          break;
        case 233:
          shift = 40;
          break;
        case 234:
          shift = 152;
          break;
        case 235:
          shift = 16;
          break;
        case 236:
          shift = 208;
          break;
        case 237:
          shift = 69;
          break;
        case 238:
          shift = 173;
          break;
        case 239:
          shift = 1;
          break;
        case 240:
          shift = 145;
          break;
        case 241:
          shift = 233;
          break;
        case 242:
          shift = 142;
          break;
        case 243:
          shift = 108;
          break;
        case 244:
          shift = 132;
          break;
        case 245:
          shift = 165;
          break;
        case 246:
          shift = 136;
          break;
        case 247:
          shift = 10;
          break;
        case 248:
          shift = 109;
          break;
        case 249:
          shift = 219;
          break;
        case 250:
          shift = 155;
          break;
        case 251:
          shift = 2;
          break;
        case 252:
          shift = 80;
          break;
        case 253:
          shift = 29;
          break;
        case 254:
          shift = 6;
          break;
        default:
          shift = 50;
          break;
      }

      // Both starting keys come from salt XOR key: the low byte for even positions and the next
      // byte for odd ones, each reduced by shift modulo 256. For a low byte of 16 and a shift of
      // 50, 16 minus 50 is -34, which wraps to 222.
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Masking with 0xffff and shifting right by 8 isolates bits 8 to 15, so oddKey starts in 0
      // to 255 just like evenKey.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Each char is XORed with the key for its parity, and that key is then rotated right by 3
      // within 8 bits and XORed with the decoded char; for a key of 1 the rotation gives 32.
      // Because the keys feed back from decoded chars, decoding has to run front to back.
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
        }
        else {
          chars[n] = (char) (chars[n] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
        }
      }
      // Interned so equal decoded strings share one instance, and stored so that later calls on
      // this slot skip the loop.
      stringCache[slot] = new String(chars).intern();
    }

    return stringCache[slot];
  }

  /**
   * T is inferred as RuntimeException at each call site, so the compiler demands no throws clause.
   * The unchecked cast does nothing at run time, so the original throwable propagates unchanged,
   * and the RuntimeException return type lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t; // rely on vacuous cast
  }

  // unpacks the string table: each chunk is prefixed with its length
  static {
    // Seven slots to match stringCache; the two sources together must not produce more than seven
    // chunks.
    String[] _builder = new String[7];
    int _i = 0;
    String packed = "";
    int limit = packed.length();
    // csr holds the length of the chunk about to be read; the first chunk's length is set here
    // rather than read from the data.
    char csr = '=';
    // offset starts at -1 because the loop increments it before reading. That lands on 0 for the
    // first chunk and steps past the length char before each later chunk.
    int offset = -1;
    int xorKey = 54;
    // state separates the two sources: -1 while reading the first and 0 while reading the second.
    int state = -1;
    for (;;) {
      offset++;
      String t = packed.substring(offset, offset + csr);
      char[] chars = t.toCharArray();
      int k = 0;
      do {
        int mask;
        // Each char is XORed with xorKey combined with a mask that cycles through seven values by
        // position, so positions 0 and 7 both use the mask 14.
        switch (k % 7) {
          case 0:
            mask = 14;
            break;
          case 1:
            mask = 19;
            break;
          case 2:
            mask = 106;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 72;
            break;
          case 5:
            mask = 99;
            break;
          default:
            mask = 12;
            break;
        }
        chars[k] = (char) (chars[k] ^ (xorKey ^ mask));
        k++;
      }
      while (k < chars.length);
      // Decoded chunks are interned before they are stored.
      String dst = new String(chars).intern();

      _builder[_i++] = dst;
      // Moves to the char just after the chunk, which holds the next length while data remains.
      offset += csr;
      if (offset < limit) {
        csr = packed.charAt(offset);
      }
      else if (state == 0) {
        // Running out of data while on the second source ends the loop.
        break;
      }
      else {
        // Switches to the second source with its own first-chunk length and xorKey, and resets
        // offset to -1 for the same skip as at the start.
        packed = "";
        limit = packed.length();
        csr = 6;
        offset = -1;
        xorKey = 38;
        state = 0;
      }
    }
    stringTable = _builder;
    // The cache starts all null, and decryptString fills its slots on demand.
    stringCache = new String[7];
  }
}
