/*
 * Builds the content panel of a sharing banner for a local channel. The panel stacks an HTML
 * description, a row showing an option state, a bold label with one checkbox per participant role,
 * and a card whose footer holds an end-sharing button. Most calls go through call, which resolves
 * a Method from a numeric id plus a 64-bit key, and each method derives its own sub-keys by XORing
 * the key it received with constants. Text comes from decrypt, which caches strings built from the
 * tables filled in the static initializer. Listeners registered on the channel toggle the card
 * content and the button, and clicks on the button or a checkbox report back to the channel.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ide.collab.ComponentFactory;
import com.intellij.ide.consent.OptionComponent;
import com.intellij.ide.collab.sharing.model.Channel;
import com.intellij.ide.actions.remote.LocalChannel;
import com.intellij.ide.collab.sharing.model.OptionState;
import com.intellij.ide.actions.remote.ParticipantRole;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import com.jetbrains.codeWithMe.model.ReflectionAccess;

import org.jetbrains.annotations.NotNull;

class PermissionsPanel extends BannerPanelBase<LocalChannel> {
  /**
   * Holds 256 entries, one per possible byte value. decrypt indexes it with the low byte of a
   * string's first char to get the shift it subtracts from both running keys.
   */
  private static final int[] KEY_TABLE = {
    114, 84, 52, 231, 85, 87, 109, 61, 94, 108,
    141, 22, 198, 184, 92, 110, 219, 238, 69, 221,
    59, 99, 100, 38, 34, 252, 129, 182, 187, 8,
    245, 79, 236, 17, 203, 209, 190, 32, 189, 20,
    57, 16, 95, 249, 55, 152, 177, 18, 192, 76,
    24, 26, 5, 254, 123, 173, 53, 163, 210, 64,
    103, 164, 170, 143, 25, 178, 102, 74, 4, 121,
    208, 185, 193, 200, 139, 40, 136, 159, 168, 201,
    155, 162, 88, 202, 6, 10, 228, 56, 29, 135,
    175, 172, 255, 12, 117, 86, 165, 214, 31, 36,
    47, 58, 242, 216, 127, 239, 180, 199, 147, 213,
    244, 30, 14, 206, 251, 132, 11, 65, 13, 212,
    82, 176, 225, 191, 246, 97, 215, 39, 150, 83,
    93, 0, 107, 137, 49, 133, 240, 140, 72, 157,
    243, 195, 68, 101, 149, 75, 130, 169, 233, 1,
    60, 81, 125, 171, 91, 21, 174, 124, 179, 3,
    134, 106, 156, 116, 77, 122, 181, 105, 54, 33,
    43, 111, 27, 118, 227, 2, 241, 50, 160, 226,
    207, 78, 196, 70, 211, 217, 67, 248, 48, 145,
    204, 161, 158, 194, 104, 237, 197, 15, 186, 71,
    9, 220, 230, 232, 224, 80, 42, 112, 128, 153,
    222, 218, 96, 223, 113, 148, 151, 234, 73, 247,
    144, 41, 98, 229, 167, 63, 235, 44, 35, 62,
    90, 28, 37, 253, 7, 205, 126, 66, 142, 188,
    46, 138, 45, 23, 131, 89, 146, 119, 120, 154,
    166, 183, 19, 51, 250, 115
  };
  /**
   * Holds the 18 entries produced by the static initializer. DECRYPTED_STRINGS is a cache of the
   * same size that decrypt fills on first request for each index.
   */
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  static {
    // Reads two data blocks in turn. Each block starts with its own first chunk length and salt,
    // every later chunk is preceded by a one-char length, and each chunk becomes one stored entry.
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u001f';
    int position = -1;
    int salt = 14;
    boolean secondBlock = false;
    while (true) {
      // Position starts at -1 and is bumped here, so the length char read at the end of the
      // previous pass is skipped before the next chunk is cut.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 81;
            break;
          case 1:
            mask = 45;
            break;
          case 2:
            mask = 39;
            break;
          case 3:
            mask = 19;
            break;
          case 4:
            mask = 13;
            break;
          case 5:
            mask = 15;
            break;
          default:
            mask = 87;
            break;
        }
        // The XOR value cycles through seven masks by index. For example, at index 0 of the first
        // block it is 14 ^ 81 = 95.
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // each following chunk is prefixed by its length
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The flag limits the loop to exactly two blocks: the first exhaustion switches to the
      // second block, and the second exhaustion exits.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0015';
      position = -1;
      salt = 26;
      secondBlock = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[18];
  }

  /**
   * Both the superclass and the factory get their own key, each made by XORing opts with a
   * distinct constant. The factory also gets a string from decrypt keyed by the low 32 bits of
   * opts.
   */
  PermissionsPanel(@NotNull LocalChannel ticket, long opts) {
    super(opts ^ 0xb539e1e60c6L, ticket, ComponentFactory.create(opts ^ 0x6d04689d8f46L,
      decrypt(-21495480 - -(char) -32519, 21495480 - (char) -5410, (int) opts)));
  }

  @Override
  @NotNull JPanel createContentPanel(int keyHigh, short keyMid, char keyLow) {
    try {
      // the three parts carry one 64-bit key for the reflective calls below
      long opts = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = opts ^ 0x1a36f8625bc7L;
      long messageKey = opts ^ 0x41480656aa7aL;
      long participantsKey = opts ^ 0x48f57a1e3f79L;
      long roleListKey = opts ^ 0x60ccc0e19dd5L;
      long buttonKey = opts ^ 0x32bbd133d65dL;
      long footerKey = opts ^ 0x3f5abecd4b94L;
      long cardKey = opts ^ 0x77658a404055L;
      long listenerKey = opts ^ 0x696becdf225fL;
      long styleKey = opts ^ 0x11981b305613L;

      // The panel key is split back into int, short and char by the inverse of the packing above,
      // because the factory method takes its key in three parts.
      JBPanel panel = (JBPanel) call(null, ReflectionAccess.args((int) (panelKey >>> 32),
        (short) (int) (panelKey << 32 >>> 48), (char) (int) (panelKey << 48 >>> 48)), 7551761373808119533L, opts);
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

      // The description is rendered as HTML with the default stylesheet. Its text is fetched
      // reflectively from messageKey, a decrypted string and an empty argument array.
      JEditorPane descriptionComponentP = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet style = StyleSheetUtil.getDefaultStyleSheet();
      descriptionComponentP.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(style).build());
      descriptionComponentP.setText((String) call(null, ReflectionAccess.args(messageKey,
        decrypt(-1871417460 + -(char) -14320, -1871417460 + -(char) -5916, (int) opts), new Object[0]),
        7724530361876844823L, opts));

      JComponent participantsComponent =
        createParticipantRow((LocalChannel) ReflectionAccess.field(7552534696513308112L, opts).get(this), participantsKey);
      JComponent roleListComponent = createRoleList(roleListKey);

      Object buttonText = call(null, ReflectionAccess.args(messageKey,
        decrypt(-1871417460 + -(char) -14323, -1871417460 + -(char) -23235, (int) opts), new Object[0]),
        7724530361876844823L, opts);
      // The button gets its text, its own key and a value read from a field of this panel.
      JButton endShareBtn = (JButton) call(null, ReflectionAccess.args(buttonText, buttonKey,
        ReflectionAccess.field(7551897995199982508L, opts).get(this)), 7563147860636172149L, opts);

      JComponent footerPanel = (JComponent) call(null, ReflectionAccess.args(footerKey, new JComponent[]{}),
        7561695367814108894L, opts);
      // The 18-pixel top gap is DPI-scaled by JBUI and separates the footer from the card body.
      footerPanel.setBorder(JBUI.Borders.emptyTop(18));

      Channel sharedChannel = (Channel) ReflectionAccess.field(7552534696513308112L, opts).get(this);
      Object cardTitle = call(null, ReflectionAccess.args(messageKey,
        decrypt(-1871417460 + -(char) -14322, 1871417460 + (char) -14573, (int) opts), new Object[0]),
        7724530361876844823L, opts);
      Object cardText = call(null, ReflectionAccess.args(messageKey,
        decrypt(-1871417460 + -(char) -14317, 1871417460 + (char) -4213, (int) opts), new Object[0]),
        7724530361876844823L, opts);
      // The card is built on this panel from the channel, the footer, the title and text, the
      // three flags and cardKey.
      CardPanel cardPanel = (CardPanel) call(this, ReflectionAccess.args(sharedChannel, footerPanel, cardTitle, true,
        cardKey, cardText, true, null, false), 7551656983202166055L, opts);

      // Registers a boolean consumer on the channel, selected by a static field value. Each time
      // it fires, the consumer fetches the card's content from cardPanel and passes the flag on to
      // it.
      call((LocalChannel) ReflectionAccess.field(7552534696513308112L, opts).get(this),
        ReflectionAccess.args((int) (listenerKey >>> 32), (short) (int) (listenerKey << 32 >>> 48),
          ReflectionAccess.field(7561606805416997564L, opts).get(null),
          (Consumer<Boolean>) enabled -> {
            try {
              // The key is a fixed constant because the lambda runs later, outside the call that
              // received opts.
              long lambdaKey = 98370304477533L;
              long contentKey = lambdaKey ^ 0x2b55e3e60cbbL;
              CardContent content = (CardContent) call(cardPanel, ReflectionAccess.args((int) (contentKey >>> 32),
                (short) (int) (contentKey << 32 >>> 48), (char) (int) (contentKey << 48 >>> 48)),
                846931386280336022L, lambdaKey);
              call(content, ReflectionAccess.args(enabled.booleanValue()), 861381746966898996L, lambdaKey);
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, (char) (int) (listenerKey << 48 >>> 48)),
        7507565370054764716L, opts);

      // A second registration with a different static selector maps the flag straight onto the
      // end-share button's enabled state.
      call((LocalChannel) ReflectionAccess.field(7552534696513308112L, opts).get(this),
        ReflectionAccess.args((int) (listenerKey >>> 32), (short) (int) (listenerKey << 32 >>> 48),
          ReflectionAccess.field(7561625634140455890L, opts).get(null),
          (Consumer<Boolean>) enabled -> endShareBtn.setEnabled(enabled), (char) (int) (listenerKey << 48 >>> 48)),
        7507565370054764716L, opts);

      // A click invokes a method on the channel, passing a key derived from the lambda's own
      // constant.
      endShareBtn.addActionListener(e -> {
        try {
          long lambdaKey = 112166203342009L;
          call((LocalChannel) ReflectionAccess.field(-4746255408446450882L, lambdaKey).get(this),
            ReflectionAccess.args(lambdaKey ^ 0xe8aa4b57f4fL), -4751177948924096477L, lambdaKey);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      // Applies a method of this panel to the button, with styleKey split into three parts as
      // elsewhere.
      call(this, ReflectionAccess.args(endShareBtn, (int) (styleKey >>> 32), (short) (int) (styleKey << 32 >>> 48),
        (char) (int) (styleKey << 48 >>> 48)), 7561762154222958459L, opts);

      // All four parts share one leading-aligned column.
      horizontalGroup
        .addComponent(descriptionComponentP)
        .addComponent(participantsComponent)
        .addComponent(roleListComponent)
        .addComponent(cardPanel);

      // The size arguments are DEFAULT_SIZE (-1) for min and preferred and PREFERRED_SIZE (-2) for
      // max, so the description and card never grow taller than preferred. The final
      // 0..Short.MAX_VALUE gap soaks up extra height, which keeps everything pinned to the top.
      verticalGroup.addComponent(descriptionComponentP, -1, -1, -2)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(participantsComponent)
        .addGap(JBUI.scale(26))
        .addComponent(roleListComponent)
        .addGap(JBUI.scale(8))
        .addComponent(cardPanel, -1, -1, -2)
        .addGap(0, 0, Short.MAX_VALUE);

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      // The groups are attached first and the layout is installed on the panel last.
      panel.setLayout(layout);

      return panel;
    } catch (Throwable t) {
      // Any Throwable, including checked exceptions from reflection, is rethrown unchanged without
      // wrapping.
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a bold heading followed by one checkbox for each role the channel returns for a static
   * selector. With no roles, only the heading remains.
   */
  @NotNull
  private JComponent createRoleList(long opts) {
    try {
      long panelKey = opts ^ 0x7afa3883c612L;
      long messageKey = opts ^ 0x2184c6b737afL;
      long rolesKey = opts ^ 0x167c9005d52L;

      JBPanel panel = (JBPanel) call(null, ReflectionAccess.args((int) (panelKey >>> 32),
        (short) (int) (panelKey << 32 >>> 48), (char) (int) (panelKey << 48 >>> 48)), -785774533339983048L, opts);
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

      JLabel permissionsLabel = new JLabel((String) call(null, ReflectionAccess.args(messageKey,
        decrypt(1351724910 + (char) -29889, 1351724910 + 29271, (int) opts), new Object[0]),
        -655718236972512062L, opts));
      permissionsLabel.setFont(JBFont.regular().asBold());

      Object roles = call((LocalChannel) ReflectionAccess.field(-785140885122934779L, opts).get(this),
        ReflectionAccess.args(ReflectionAccess.field(-781441812980586520L, opts).get(null), rolesKey),
        -727618437342431541L, opts);
      List<JCheckBox> checkBoxes = ContainerUtil.map((Collection<ParticipantRole>) roles,
        role -> createRoleCheckBox(role, 10719676975528L ^ 0x67bccdd182adL));

      horizontalGroup.addComponent(permissionsLabel);
      for (JCheckBox checkBox : checkBoxes) {
        horizontalGroup.addComponent(checkBox);
      }

      verticalGroup.addComponent(permissionsLabel);
      for (JCheckBox checkBox : checkBoxes) {
        // A related gap precedes every checkbox, so n roles give n gaps below the label.
        verticalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        verticalGroup.addComponent(checkBox);
      }

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);

      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Labels the box with text from a no-argument method of the role. The box's initial state is the
   * boolean returned by a method on the channel's set called with the role. Toggling it sends the
   * role and its new state back to the channel.
   */
  @NotNull
  private JCheckBox createRoleCheckBox(@NotNull ParticipantRole role, long opts) {
    try {
      long boxKey = opts ^ 0x30fa8cdc5d60L;
      long rolesKey = opts ^ 0x7e3b7535e1d5L;

      Object text = call(role, ReflectionAccess.noArgs(), 5306280633008230151L, opts);
      JCheckBox box = (JCheckBox) call(null, ReflectionAccess.args(boxKey, text), 5306316414694374646L, opts);

      Set<?> roles = (Set<?>) call((LocalChannel) ReflectionAccess.field(5304644266418054274L, opts).get(this),
        ReflectionAccess.args(ReflectionAccess.field(5306147240561274076L, opts).get(null), rolesKey),
        5287654490111494732L, opts);
      // Unboxing throws NullPointerException if the reflective call returns null.
      boolean selected = (Boolean) call(roles, ReflectionAccess.args(role), 5388096399684810305L, opts);
      box.setSelected(selected);

      box.addActionListener(e -> {
        try {
          long lambdaKey = 33098573451195L;
          call((LocalChannel) ReflectionAccess.field(-8276611420648906692L, lambdaKey).get(this),
            ReflectionAccess.args(role, box.isSelected(), lambdaKey ^ 0x21704894579fL),
            -8281032679010044187L, lambdaKey);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      return box;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads an option state from the ticket for a static selector and wraps it in an
   * OptionComponent, whose key is split into int, short and char parts.
   */
  @NotNull
  private static JComponent createParticipantRow(@NotNull LocalChannel ticket, long opts) {
    try {
      long stateKey = opts ^ 0x295e73fffffeL;
      long componentKey = opts ^ 0x35e0187c0ccfL;
      Object state = call(ticket, ReflectionAccess.args(ReflectionAccess.field(6306879289909252180L, opts).get(null),
        stateKey), 6290071669173277799L, opts);
      return new OptionComponent((int) (componentKey >>> 32), (OptionState) state,
        (short) (int) (componentKey << 32 >>> 48), (char) (int) (componentKey << 48 >>> 48));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Looks the target method up by id and key and unwraps exceptions it throws.
  private static Object call(Object target, Object[] args, long id, long key) throws Throwable {
    Method method = ReflectionAccess.method(id, key);
    try {
      // target is null for static methods. Method.invoke wraps anything the callee throws in
      // InvocationTargetException, which is unwrapped below so callers see the original exception.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decrypt(int id, int seed, int key) {
    // The low 16 bits of id ^ key ^ 0xffffcd2a select the slot and must land in 0..17, or the
    // array access throws.
    int index = (id ^ key ^ 0xffffcd2a) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      // Both starting keys come from mixed = seed ^ key less the table shift, wrapped into 0..255.
      // For example, mixed=0x1234 and shift=0x40 give evenKey 0x34-0x40 = -12 → 244 and oddKey
      // 0x12-0x40 = -46 → 210.
      int shift = KEY_TABLE[chars[0] & 0xff];
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 within a byte and XORed with the decoded char, so every output depends on the
      // ones before it at the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Caching means each slot is decoded at most once per load when calls are sequential. Later
      // calls return the interned result.
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  /**
   * The erased cast lets any Throwable escape without a throws clause. The RuntimeException return
   * type exists only so callers can write throw sneakyThrow(t); the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
