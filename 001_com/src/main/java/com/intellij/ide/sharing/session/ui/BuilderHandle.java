/*
 * Builds a closeable banner for a session: a column centered both ways, with an info area above a
 * list of buttons, each area rebuilt whenever a session callback delivers new data. The
 * constructor packs three key parts into one long, XORs it with a constant and passes the split
 * parts to the base class. createContentPanel and createInfoPanel take keys in that same split
 * form, and each builder derives its own sub-keys by XORing the packed key with a per-call
 * constant. Most calls go through ReflectionAccess: a method or field is looked up by a long
 * identifier together with the key, an InvocationTargetException is unwrapped so the callee's own
 * exception surfaces, and the outer catch rethrows everything unchecked through sneakyThrow.
 * Message text comes from a small string table that the static initializer fills and decodeString3
 * turns into cached strings on demand.
 */
package com.intellij.ide.sharing.session.ui;

import com.intellij.ide.sharing.Account;
import com.intellij.ide.actions.remote.CwmSession;
import com.intellij.ide.actions.remote.ParticipantInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionAccess;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

class BuilderHandle extends BannerPanelBase<CwmSession> {
  /**
   * Raw table entries, one per chunk produced by the static initializer; decodeString3 indexes it,
   * so any computed index must fall within its 10 slots.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled twin of encodedStrings: slot i stays null until decodeString3 first asks for
   * index i, and then holds the interned result for every later call.
   */
  private static final String[] stringCache;

  // Builds the encoded string table from length-prefixed chunks of two blobs.
  static {
    // Ten slots, so the two blobs together must yield at most ten chunks or the store below goes
    // out of bounds.
    String[] decoded = new String[10];
    int count = 0;
    String blob = "";
    int blobLength = ""
            .length();
    // Length of the first chunk; every later chunk length is read from the blob itself, from the
    // character just before that chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading, which puts the first chunk at
    // offset 0 and, on later rounds, steps past the length character.
    int position = -1;
    int blobKey = 30;
    boolean secondBlob = false;
    // Each pass turns one chunk into one table entry; the loop ends only after the second blob is
    // used up.
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk, so characters 0 and 7
        // share a mask, as do 1 and 8, and so on.
        switch (index % 7) {
          case 0:
            mask = 111;
            break;
          case 1:
            mask = 12;
            break;
          case 2:
            mask = 73;
            break;
          case 3:
            mask = 109;
            break;
          case 4:
            mask = 52;
            break;
          case 5:
            mask = 84;
            break;
          default:
            mask = 50;
            break;
        }
        // The XOR key for a character is blobKey ^ mask; for example, with blobKey 30 and index 0
        // that is 30 ^ 111 = 113, and with the second blob's key 6 it is 6 ^ 111 = 105.
        chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
        index++;
      } while (index < chars.length);
      // Entries are stored in the order their chunks appear, first-blob chunks before second-blob
      // chunks, and count is the next free slot.
      decoded[count++] = new String(chars).intern();
      // If data remains after this chunk, the character at the new position gives the next chunk's
      // length, and the increment at the top of the loop moves past it.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // This flag makes the loop handle exactly two blobs: reaching the end of the second one
      // exits, while the end of the first switches to the second.
      if (secondBlob) {
        break;
      }
      // Reset for the second blob: its own first length, its own key, and position back to -1 so
      // its first chunk starts at offset 0.
      blob = "";
      blobLength = ""
              .length();
      chunkLength = '\u0012';
      position = -1;
      blobKey = 6;
      secondBlob = true;
    }
    // Both arrays are assigned only after the loop completes, so decodeString3 always sees a fully
    // built table.
    encodedStrings = decoded;
    stringCache = new String[10];
  }

  /**
   * Packs the three parts into one long and XORs it with a constant, so the base class receives a
   * key derived from, not equal to, the caller's parts; requireSession runs first, so a null
   * session fails before any key work.
   */
  BuilderHandle(@NotNull CwmSession session, int keyHigh, short keyMid, char keyLow) {
    // The packing puts keyHigh in bits 32 to 63, keyMid in bits 16 to 31 and keyLow in bits 0 to
    // 15; shifting keyMid left by 48 and then right by 32 with zero fill removes its sign
    // extension, so keyHigh 1, keyMid -1, keyLow 2 packs to 0x1_FFFF_0002 before the XOR.
    this(requireSession(session),
         ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x61a46454d09dL);
  }

  /**
   * Splits the packed key back into the same three parts, the inverse of the packing above, and
   * hands them to the base constructor in the order int, session, short, char.
   */
  private BuilderHandle(CwmSession session, long key) {
    super((int) (key >>> 32), session, (short) (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48));
  }

  /**
   * Calls throwFormattedError2 with kind 0, which takes that method's non-state branch and so
   * throws an IllegalArgumentException.
   */
  private static CwmSession requireSession(CwmSession session) {
    if (session == null) {
      throwFormattedError2(0);
    }
    return session;
  }

  /**
   * Always true, so this banner reports itself as closeable to the base class.
   */
  @Override
  protected boolean isCloseable() {
    return true;
  }

  /**
   * Builds the outer panel, asks two reflective calls on this for the info component and the
   * button-list component, and stacks them in one centered column; each call receives key parts
   * derived from this method's packed key.
   */
  @Override
  @NotNull JPanel createContentPanel(int keyHigh, short keyMid, char keyLow) {
    try {
      // Same packing as the constructor; each sub-key below is this value XORed with its own
      // constant and then split again, or for the button list passed whole as a long.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x1a36f8625bc7L;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyMid = (int) (panelKey << 32 >>> 48);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long infoKey = key ^ 0x41e2565d64d4L;
      int infoKeyHigh = (int) (infoKey >>> 32);
      int infoKeyMid = (int) (infoKey << 32 >>> 48);
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long buttonListKey = key ^ 0x120ff677c6acL;
      // The panel factory is looked up by identifier and the packed key and invoked statically
      // with the three panel key parts; its result is the container that the rest of this method
      // lays out.
      Object[] panelArgs = ReflectionAccess.args(panelKeyHigh, (short) panelKeyMid, (char) panelKeyLow);
      Method createPanel = ReflectionAccess.method(7551761373808119533L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Rethrows the callee's own exception rather than the reflective wrapper; the outer catch
        // then passes it through sneakyThrow unchanged.
        throw e.getTargetException();
      }
      JBPanel panel = createdPanel;
      // The layout is built on the panel's own instance and set on that panel, since GroupLayout
      // works only with the container it was created for.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      // The info component comes from a method invoked on this with three parts of the info
      // sub-key.
      Object[] infoArgs = ReflectionAccess.args(infoKeyHigh, (short) infoKeyMid, (char) infoKeyLow);
      Method infoMethod = ReflectionAccess.method(7572337500143589415L, key);
      JComponent info;
      try {
        info = (JComponent) infoMethod.invoke(this, infoArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent infoPanel = info;
      // The button-list call takes a single long sub-key rather than split parts.
      Object[] buttonListArgs = ReflectionAccess.args(buttonListKey);
      Method buttonListMethod = ReflectionAccess.method(7572266030931509009L, key);
      JComponent buttonListPanel;
      try {
        buttonListPanel = (JComponent) buttonListMethod.invoke(this, buttonListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Flexible zero-minimum gaps on both sides of a parallel group centered on its middle keep
        // the info area and buttons horizontally centered, with each component at its own width.
        hGroup.addGap(0, 0, Short.MAX_VALUE)
                .addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(infoPanel)
                        .addComponent(buttonListPanel)
        ).addGap(0, 0, Short.MAX_VALUE);
        // Vertically, flexible gaps above and below center the stack; 40 scaled pixels separate
        // the info from the buttons, and 14 more follow the buttons before the bottom filler.
        vGroup
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(infoPanel)
                .addGap(JBUI.scale(40))
                .addComponent(buttonListPanel)
                .addGap(JBUI.scale(14))
                .addGap(0, 0, Short.MAX_VALUE);
        if (keyLow > '\0' && panel == null) {
          Object[] reportArgs = ReflectionAccess.args(1);
          Method report = ReflectionAccess.method(7572662717675098345L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The returned panel is the one from the factory call, now carrying the layout and both
        // child areas.
        return panel;
      } catch (IllegalArgumentException e) {
        // Passes an IllegalArgumentException through as the same object; anything else reaches the
        // catch of Throwable below.
        throw wrapIllegalArgument(e);
      }
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the original throwable, checked or not, without wrapping; the throw
      // keyword tells the compiler this path ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always 0, whatever key is passed.
   */
  @Override
  int getDefaultIndex(long key) {
    return 0;
  }

  /**
   * Returns a panel that starts empty and is filled by a callback registered on the session; each
   * callback call clears the panel and lays out an icon, a title and a text line for the title it
   * receives.
   */
  @NotNull
  private JComponent createInfoPanel(int keyHigh, short keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x5bd4ae3f3f13L;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyMid = (int) (panelKey << 32 >>> 48);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long listenKey = key ^ 0x2889ba82468bL;
      int listenKeyHigh = (int) (listenKey >>> 32);
      int listenKeyMid = (int) (listenKey << 32 >>> 48);
      int listenKeyLow = (int) (listenKey << 48 >>> 48);
      // Panel key parts come from the packed key XORed with one constant, listener key parts from
      // another, so the two calls get different values from the same input.
      Object[] panelArgs = ReflectionAccess.args(panelKeyHigh, (short) panelKeyMid, (char) panelKeyLow);
      Method createPanel = ReflectionAccess.method(871867740506565177L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The session is read from a field of this through a reflective lookup by identifier and
        // key, not through a direct reference.
        CwmSession session = (CwmSession) ReflectionAccess.field(872501684543185156L, key).get(this);
        // The listener arguments are two listener key parts, a static field's value, the consumer
        // below and the last key part as a char, in that order; all are handed to a method invoked
        // on the session.
        Object[] listenArgs = ReflectionAccess.args(listenKeyHigh, (short) listenKeyMid,
                ReflectionAccess.field(872252785264554059L, key).get(null),
                (Consumer<String>) title -> {
          try {
            long lambdaKey = 4778859933748L;
            long messageKey = lambdaKey ^ 0x3483c3e57019L;
            // The consumer rebuilds from scratch: removeAll drops the previous icon and labels,
            // and a new GroupLayout replaces the old one so no stale groups remain.
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            Account[] accounts = FeatureRegistry.accounts();
            panel.setLayout(layout);
            GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            // When FeatureRegistry.accounts() returns non-null, the method returns here, leaving
            // the panel cleared with an empty layout and not yet revalidated.
            if (accounts != null) {
              return;
            }
            // With a null title nothing is added, so the panel ends up empty but is still
            // revalidated and repainted below.
            if (title != null) {
              // The application icon is loaded at size 48 for the panel's scale context, so it
              // matches the panel's display scaling.
              JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
              JLabel name = new JLabel(title);
              // The text for the third label comes from a static reflective call whose arguments
              // are a derived key, a string from the table and an empty argument array.
              Object[] messageArgs = ReflectionAccess.args(messageKey,
                      decodeString3(1438624320 + (char) -25321, -1438624320 + -(char) -27863, (int) lambdaKey),
                      new Object[0]);
              Method messageMethod = ReflectionAccess.method(-5669892585715381388L, lambdaKey);
              String text;
              try {
                text = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              JLabel version = new JLabel(text);
              // The title label uses the regular font enlarged by 17 points and made bold, so it
              // stands out over the text line beneath it.
              name.setFont(JBFont.regular().biggerOn(17.0F).asBold());
              hGroup.addComponent(icon).addComponent(name).addComponent(version);
              // Top to bottom: an 8-pixel gap, the icon, 14, the title, 6, the text line, all
              // scaled; horizontally the three share one centered column.
              vGroup.addGap(JBUI.scale(8)).addComponent(icon).addGap(JBUI.scale(14))
                  .addComponent(name).addGap(JBUI.scale(6)).addComponent(version);
            }

            // revalidate is needed after removeAll and the new layout so Swing lays the panel out
            // again, and repaint clears what was drawn before.
            panel.revalidate();
            panel.repaint();
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, (char) listenKeyLow);
        // Registration happens only once, when the panel is built; later updates reach the panel
        // only through the consumer.
        Method listen = ReflectionAccess.method(929002728380566648L, key);
        try {
          listen.invoke(session, listenArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyMid > 0 && panel == null) {
          Object[] reportArgs = ReflectionAccess.args(2);
          Method report = ReflectionAccess.method(991849085239768125L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The panel is returned right after registration; its contents depend on when the consumer
        // runs.
        return panel;
      } catch (IllegalArgumentException e) {
        throw wrapIllegalArgument(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a panel that a session callback fills with one fixed-size button per participant plus
   * a trailing button from a separate factory; the buttons get one shared width.
   */
  @NotNull
  private JComponent createButtonListPanel(long key) {
    try {
      // Both sub-keys come from the single long argument, each XORed with its own constant, and
      // the first is split into three parts for the panel factory.
      long panelKey = key ^ 0x8390e159d6bL;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyMid = (int) (panelKey << 32 >>> 48);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long listenKey = key ^ 0x7b641aa8e4f3L;
      int listenKeyHigh = (int) (listenKey >>> 32);
      int listenKeyMid = (int) (listenKey << 32 >>> 48);
      int listenKeyLow = (int) (listenKey << 48 >>> 48);
      Object[] panelArgs = ReflectionAccess.args(panelKeyHigh, (short) panelKeyMid, (char) panelKeyLow);
      Method createPanel = ReflectionAccess.method(-5881370183629633471L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // As in createInfoPanel, the session comes from a reflectively read field of this and the
        // listener is registered on it.
        CwmSession session = (CwmSession) ReflectionAccess.field(-5880596905489415300L, key).get(this);
        Object[] listenArgs = ReflectionAccess.args(listenKeyHigh, (short) listenKeyMid,
                ReflectionAccess.field(-5878747144249380897L, key).get(null),
                (Consumer<List>) participants -> {
          try {
            long lambdaKey = 108730031780042L;
            long nameKey = lambdaKey ^ 0x5c969bad1feL;
            long descriptionKey = lambdaKey ^ 0x4807da8fec47L;
            long buttonKey = lambdaKey ^ 0x390b3fd8c04fL;
            long firstButtonKey = lambdaKey ^ 0x2e8da578c8eL;
            int firstButtonKeyHigh = (int) (firstButtonKey >>> 32);
            int firstButtonKeyMid = (int) (firstButtonKey << 32 >>> 48);
            int firstButtonKeyLow = (int) (firstButtonKey << 48 >>> 48);
            long firstButtonExtraKey = lambdaKey ^ 0xd20cf56d9b8L;
            long resetKey = lambdaKey ^ 0x47b26600b08L;
            // Each call starts from an empty panel and a new layout, so a new participant list
            // fully replaces the previous buttons.
            panel.removeAll();
            Account[] accounts = FeatureRegistry.accounts();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            // Collects only the participant buttons, not the trailing one, so only they take part
            // in the width linking at the end.
            ArrayList buttons = new ArrayList<>();
            // A non-null result from FeatureRegistry.accounts() ends the rebuild with the panel
            // cleared and empty.
            if (accounts != null) {
              return;
            }
            if (participants != null) {
              int index = 0;
              // The participant count is fetched again on every pass, and the loop stops once
              // index reaches it; an empty list adds no buttons but still gets the 24-pixel gap
              // and the trailing button.
              while (true) {
                Object[] sizeArgs = ReflectionAccess.noArgs();
                Method sizeMethod = ReflectionAccess.method(-5554038048418035055L, lambdaKey);
                int size;
                try {
                  size = (Integer) sizeMethod.invoke(participants, sizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (index >= size) {
                  break;
                }
                Object[] getArgs = ReflectionAccess.args(index);
                Method getMethod = ReflectionAccess.method(-5553975004868595440L, lambdaKey);
                Object element;
                try {
                  element = getMethod.invoke(participants, getArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Each element is cast to ParticipantInfo, so a list holding anything else fails
                // here with a ClassCastException.
                ParticipantInfo participant = (ParticipantInfo) element;
                Object[] nameArgs = ReflectionAccess.args(nameKey);
                Method nameMethod = ReflectionAccess.method(-5509590738642107242L, lambdaKey);
                String name;
                try {
                  name = (String) nameMethod.invoke(participant, nameArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] descriptionArgs = ReflectionAccess.args(descriptionKey);
                Method descriptionMethod = ReflectionAccess.method(-5509346639588409733L, lambdaKey);
                String description;
                try {
                  description = (String) descriptionMethod.invoke(participant, descriptionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Before its button is created, each participant is passed to a static reflective
                // call.
                Object[] participantArgs = ReflectionAccess.args(participant);
                Method participantCall = ReflectionAccess.method(-5599465905659078460L, lambdaKey);
                try {
                  participantCall.invoke(null, participantArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The button gets the participant's name, a derived key, the description, and a
                // supplier that calls participant.perform() only when the supplier is invoked, not
                // while building.
                Object[] buttonArgs = ReflectionAccess.args(name, buttonKey, description,
                        (Supplier<CompletionStage>) () -> participant.perform());
                Method createButton = ReflectionAccess.method(-5479598290766969640L, lambdaKey);
                JButton button;
                try {
                  button = (JButton) createButton.invoke(this, buttonArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The first button gets two extra calls on this panel.
                if (index == 0) {
                  Object[] firstArgs = ReflectionAccess.args(button, firstButtonKeyHigh,
                          (short) firstButtonKeyMid, (char) firstButtonKeyLow);
                  Method firstCall = ReflectionAccess.method(-5589576347420430874L, lambdaKey);
                  try {
                    firstCall.invoke(this, firstArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] extraArgs = ReflectionAccess.args(firstButtonExtraKey, button);
                  Method extraCall = ReflectionAccess.method(-5605366850509506354L, lambdaKey);
                  try {
                    extraCall.invoke(this, extraArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                // The button is added to the list via a reflective call on it.
                Object[] addArgs = ReflectionAccess.args(button);
                Method addMethod = ReflectionAccess.method(-5554156050452233537L, lambdaKey);
                try {
                  addMethod.invoke(buttons, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Preferred and maximum sizes are 286 by 46 scaled pixels, and -1 leaves the
                // minimum at the default size, so buttons do not grow past that.
                int width = JBUI.scale(286);
                int height = JBUI.scale(46);
                hGroup.addComponent(button, -1, width, width);
                vGroup.addComponent(button, -1, height, height);
                Object[] lastSizeArgs = ReflectionAccess.noArgs();
                Method lastSizeMethod = ReflectionAccess.method(-5554038048418035055L, lambdaKey);
                int lastSize;
                try {
                  lastSize = (Integer) lastSizeMethod.invoke(participants, lastSizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // A 6-pixel gap is added only between buttons; with three participants the
                // vertical order is button, 6, button, 6, button, then 24, the trailing button and
                // 8.
                if (index < lastSize - 1) {
                  vGroup.addGap(JBUI.scale(6));
                }
                index++;
              }
              vGroup.addGap(JBUI.scale(24));

              // The trailing button comes from a static factory taking one derived key and is
              // added only when the participant list is non-null.
              Object[] resetArgs = ReflectionAccess.args(resetKey);
              Method createReset = ReflectionAccess.method(-5479037364016260283L, lambdaKey);
              JButton reset;
              try {
                reset = (JButton) createReset.invoke(null, resetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              hGroup.addComponent(reset);
              vGroup.addComponent(reset);
              vGroup.addGap(JBUI.scale(8));
            }
            // The call on buttons with an empty JButton array yields the Component array given to
            // linkSize, so every participant button gets the same width.
            Object[] toArrayArgs = ReflectionAccess.args(new JButton[0]);
            Method toArrayMethod = ReflectionAccess.method(-5478837382239819034L, lambdaKey);
            Object linked;
            try {
              linked = toArrayMethod.invoke(buttons, toArrayArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) linked);
            // Revalidate and repaint run on both the null-list path and the filled path, so the
            // emptied or rebuilt panel is shown either way.
            panel.revalidate();
            panel.repaint();
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, (char) listenKeyLow);
        // The button consumer is registered on the session the same way as the title consumer,
        // with its own key parts and static field value.
        Method listen = ReflectionAccess.method(-5864767661126930944L, key);
        try {
          listen.invoke(session, listenArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && panel == null) {
          Object[] reportArgs = ReflectionAccess.args(3);
          Method report = ReflectionAccess.method(-5783868143673174459L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The panel is returned empty; buttons appear only once the session invokes the consumer.
        return panel;
      } catch (IllegalArgumentException e) {
        throw wrapIllegalArgument(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Kinds 1 to 3 throw an IllegalStateException, any other kind an IllegalArgumentException.
  private static void throwFormattedError2(int kind) {
    // Its low 32 bits, as an int, serve as the seed in every decodeString3 call in this method.
    final long KEY = 66072002021425L;
    Account[] accounts = FeatureRegistry.accounts();

    String fmt;
    switch (kind) {
      case 1:
      case 2:
      case 3:
        fmt = decodeString3(1774818870 + (char) -22246, 1774818870 + (char) -31453, (int) KEY);
        break;
      default:
        fmt = decodeString3(1774818870 + (char) -22243, 1774818870 + (char) -25162, (int) KEY);
        break;
    }

    // With accounts null, kinds 1 to 3 need two format arguments and any other kind three; with
    // accounts non-null the count is the kind value itself, so kind 0 gives an empty array.
    int argumentCount;
    if (accounts != null) {
      argumentCount = kind;
    } else {
      switch (kind) {
        case 1:
        case 2:
        case 3:
          argumentCount = 2;
          break;
        default:
          argumentCount = 3;
          break;
      }
    }

    // Slot 0 is filled only when accounts is null, with one string for kinds 1 to 3 and another
    // for other kinds.
    Object[] arguments = new Object[argumentCount];
    if (accounts == null) {
      switch (kind) {
        case 1:
        case 2:
        case 3:
          arguments[0] = decodeString3(1774818870 + (char) -22240, -1774818870 + -(char) -20876, (int) KEY);
          break;
        default:
          arguments[0] = decodeString3(1774818870 + (char) -22245, -1774818870 + -(char) -15066, (int) KEY);
          break;
      }
    }

    // Case order matters: with accounts null each case sets slot 1 and breaks, so every kind gets
    // its own string; with accounts non-null control falls through and the case 3 string is the
    // one that stays.
    switch (kind) {
      default:
        arguments[1] = decodeString3(1774818870 + (char) -22239, 1774818870 + (char) -16970, (int) KEY);
        if (accounts == null) {
          break;
        }
        // fall through
      case 1:
        arguments[1] = decodeString3(1774818870 + (char) -22242, 1774818870 + (char) -8916, (int) KEY);
        if (accounts == null) {
          break;
        }
        // fall through
      case 2:
        arguments[1] = decodeString3(1774818870 + (char) -22241, 1774818870 + 29367, (int) KEY);
        if (accounts == null) {
          break;
        }
        // fall through
      case 3:
        arguments[1] = decodeString3(1774818870 + (char) -22236, -1774818870 + -(char) -13810, (int) KEY);
        break;
    }

    // Only kinds other than 1 to 3 have a third argument, matching the count of three chosen above
    // for them.
    switch (kind) {
      case 1:
      case 2:
      case 3:
        break;
      default:
        arguments[2] = decodeString3(1774818870 + (char) -22235, -1774818870 + -(char) -24308, (int) KEY);
        break;
    }

    // The message is the chosen format string filled with the arguments; kind 0, from
    // requireSession, uses the default format with three arguments when accounts is null.
    String message = String.format(fmt, arguments);
    RuntimeException exception;
    switch (kind) {
      case 1:
      case 2:
      case 3:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  /**
   * Returns the same exception object it receives, so callers rethrow the original
   * IllegalArgumentException.
   */
  private static IllegalArgumentException wrapIllegalArgument(IllegalArgumentException e) { return e; }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString3(int sku, int id, int seed) {
    // Table index from the first and third arguments: their XOR with 0xfffff763, cut to 16 bits,
    // which must be below 10 to fit both arrays.
    int index = (sku ^ seed ^ 0xfffff763) & 0xffff;
    // Caching means the work below runs at most once per index; later calls return the stored
    // interned string.
    if (stringCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the entry's first character picks a shift from this 256-way table, so the
      // same entry always gets the same shift.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 27;
          break;
        case 1:
          shift = 51;
          break;
        case 2:
          shift = 88;
          break;
        case 3:
          shift = 47;
          break;
        case 4:
          shift = 158;
          break;
        case 5:
          shift = 3;
          break;
        case 6:
          shift = 135;
          break;
        case 7:
          shift = 239;
          break;
        case 8:
          shift = 178;
          break;
        case 9:
          shift = 126;
          break;
        case 10:
          shift = 225;
          break;
        case 11:
          shift = 252;
          break;
        case 12:
          shift = 0;
          break;
        case 13:
          shift = 30;
          break;
        case 14:
          shift = 180;
          break;
        case 15:
          shift = 130;
          break;
        case 16:
          shift = 140;
          break;
        case 17:
          shift = 41;
          break;
        case 18:
          shift = 200;
          break;
        case 19:
          shift = 104;
          break;
        case 20:
          shift = 14;
          break;
        case 21:
          shift = 159;
          break;
        case 22:
          shift = 112;
          break;
        case 23:
          shift = 175;
          break;
        case 24:
          shift = 32;
          break;
        case 25:
          shift = 176;
          break;
        case 26:
          shift = 24;
          break;
        case 27:
          shift = 187;
          break;
        case 28:
          shift = 181;
          break;
        case 29:
          shift = 122;
          break;
        case 30:
          shift = 129;
          break;
        case 31:
          shift = 103;
          break;
        case 32:
          shift = 208;
          break;
        case 33:
          shift = 10;
          break;
        case 34:
          shift = 229;
          break;
        case 35:
          shift = 172;
          break;
        case 36:
          shift = 76;
          break;
        case 37:
          shift = 37;
          break;
        case 38:
          shift = 116;
          break;
        case 39:
          shift = 143;
          break;
        case 40:
          shift = 7;
          break;
        case 41:
          shift = 170;
          break;
        case 42:
          shift = 221;
          break;
        case 43:
          shift = 5;
          break;
        case 44:
          shift = 190;
          break;
        case 45:
          shift = 183;
          break;
        case 46:
          shift = 233;
          break;
        case 47:
          shift = 120;
          break;
        case 48:
          shift = 98;
          break;
        case 49:
          shift = 177;
          break;
        case 50:
          shift = 48;
          break;
        case 51:
          shift = 191;
          break;
        case 52:
          shift = 74;
          break;
        case 53:
          shift = 70;
          break;
        case 54:
          shift = 201;
          break;
        case 55:
          shift = 16;
          break;
        case 56:
          shift = 44;
          break;
        case 57:
          shift = 11;
          break;
        case 58:
          shift = 173;
          break;
        case 59:
          shift = 97;
          break;
        case 60:
          shift = 109;
          break;
        case 61:
          shift = 102;
          break;
        case 62:
          shift = 151;
          break;
        case 63:
          shift = 231;
          break;
        case 64:
          shift = 29;
          break;
        case 65:
          shift = 15;
          break;
        case 66:
          shift = 84;
          break;
        case 67:
          shift = 71;
          break;
        case 68:
          shift = 79;
          break;
        case 69:
          shift = 64;
          break;
        case 70:
          shift = 186;
          break;
        case 71:
          shift = 203;
          break;
        case 72:
          shift = 43;
          break;
        case 73:
          shift = 157;
          break;
        case 74:
          shift = 244;
          break;
        case 75:
          shift = 34;
          break;
        case 76:
          shift = 150;
          break;
        case 77:
          shift = 62;
          break;
        case 78:
          shift = 192;
          break;
        case 79:
          shift = 167;
          break;
        case 80:
          shift = 83;
          break;
        case 81:
          shift = 8;
          break;
        case 82:
          shift = 145;
          break;
        case 83:
          shift = 19;
          break;
        case 84:
          shift = 155;
          break;
        case 85:
          shift = 68;
          break;
        case 86:
          shift = 117;
          break;
        case 87:
          shift = 90;
          break;
        case 88:
          shift = 60;
          break;
        case 89:
          shift = 220;
          break;
        case 90:
          shift = 133;
          break;
        case 91:
          shift = 125;
          break;
        case 92:
          shift = 127;
          break;
        case 93:
          shift = 214;
          break;
        case 94:
          shift = 147;
          break;
        case 95:
          shift = 240;
          break;
        case 96:
          shift = 139;
          break;
        case 97:
          shift = 218;
          break;
        case 98:
          shift = 101;
          break;
        case 99:
          shift = 204;
          break;
        case 100:
          shift = 199;
          break;
        case 101:
          shift = 82;
          break;
        case 102:
          shift = 56;
          break;
        case 103:
          shift = 255;
          break;
        case 104:
          shift = 113;
          break;
        case 105:
          shift = 69;
          break;
        case 106:
          shift = 106;
          break;
        case 107:
          shift = 100;
          break;
        case 108:
          shift = 94;
          break;
        case 109:
          shift = 20;
          break;
        case 110:
          shift = 216;
          break;
        case 111:
          shift = 40;
          break;
        case 112:
          shift = 217;
          break;
        case 113:
          shift = 195;
          break;
        case 114:
          shift = 236;
          break;
        case 115:
          shift = 197;
          break;
        case 116:
          shift = 92;
          break;
        case 117:
          shift = 141;
          break;
        case 118:
          shift = 144;
          break;
        case 119:
          shift = 185;
          break;
        case 120:
          shift = 57;
          break;
        case 121:
          shift = 58;
          break;
        case 122:
          shift = 121;
          break;
        case 123:
          shift = 17;
          break;
        case 124:
          shift = 105;
          break;
        case 125:
          shift = 13;
          break;
        case 126:
          shift = 53;
          break;
        case 127:
          shift = 234;
          break;
        case 128:
          shift = 28;
          break;
        case 129:
          shift = 137;
          break;
        case 130:
          shift = 26;
          break;
        case 131:
          shift = 194;
          break;
        case 132:
          shift = 246;
          break;
        case 133:
          shift = 86;
          break;
        case 134:
          shift = 222;
          break;
        case 135:
          shift = 111;
          break;
        case 136:
          shift = 241;
          break;
        case 137:
          shift = 89;
          break;
        case 138:
          shift = 108;
          break;
        case 139:
          shift = 213;
          break;
        case 140:
          shift = 31;
          break;
        case 141:
          shift = 189;
          break;
        case 142:
          shift = 162;
          break;
        case 143:
          shift = 123;
          break;
        case 144:
          shift = 171;
          break;
        case 145:
          shift = 9;
          break;
        case 146:
          shift = 226;
          break;
        case 147:
          shift = 224;
          break;
        case 148:
          shift = 63;
          break;
        case 149:
          shift = 93;
          break;
        case 150:
          shift = 174;
          break;
        case 151:
          shift = 35;
          break;
        case 152:
          shift = 136;
          break;
        case 153:
          shift = 212;
          break;
        case 154:
          shift = 96;
          break;
        case 155:
          shift = 237;
          break;
        case 156:
          shift = 49;
          break;
        case 157:
          shift = 161;
          break;
        case 158:
          shift = 165;
          break;
        case 159:
          shift = 242;
          break;
        case 160:
          shift = 207;
          break;
        case 161:
          shift = 65;
          break;
        case 162:
          shift = 128;
          break;
        case 163:
          shift = 232;
          break;
        case 164:
          shift = 39;
          break;
        case 165:
          shift = 36;
          break;
        case 166:
          shift = 251;
          break;
        case 167:
          shift = 131;
          break;
        case 168:
          shift = 132;
          break;
        case 169:
          shift = 153;
          break;
        case 170:
          shift = 73;
          break;
        case 171:
          shift = 253;
          break;
        case 172:
          shift = 114;
          break;
        case 173:
          shift = 247;
          break;
        case 174:
          shift = 206;
          break;
        case 175:
          shift = 21;
          break;
        case 176:
          shift = 223;
          break;
        case 177:
          shift = 160;
          break;
        case 178:
          shift = 142;
          break;
        case 179:
          shift = 91;
          break;
        case 180:
          shift = 55;
          break;
        case 181:
          shift = 2;
          break;
        case 182:
          shift = 67;
          break;
        case 183:
          shift = 193;
          break;
        case 184:
          shift = 119;
          break;
        case 185:
          shift = 209;
          break;
        case 186:
          shift = 110;
          break;
        case 187:
          shift = 154;
          break;
        case 188:
          shift = 54;
          break;
        case 189:
          shift = 72;
          break;
        case 190:
          shift = 38;
          break;
        case 191:
          shift = 18;
          break;
        case 192:
          shift = 80;
          break;
        case 193:
          shift = 50;
          break;
        case 194:
          shift = 134;
          break;
        case 195:
          shift = 148;
          break;
        case 196:
          shift = 42;
          break;
        case 197:
          shift = 59;
          break;
        case 198:
          shift = 249;
          break;
        case 199:
          shift = 156;
          break;
        case 200:
          shift = 168;
          break;
        case 201:
          shift = 184;
          break;
        case 202:
          shift = 228;
          break;
        case 203:
          shift = 235;
          break;
        case 204:
          shift = 219;
          break;
        case 205:
          shift = 1;
          break;
        case 206:
          shift = 169;
          break;
        case 207:
          shift = 52;
          break;
        case 208:
          shift = 164;
          break;
        case 209:
          shift = 152;
          break;
        case 210:
          shift = 23;
          break;
        case 211:
          shift = 202;
          break;
        case 212:
          shift = 188;
          break;
        case 213:
          shift = 75;
          break;
        case 214:
          shift = 250;
          break;
        case 215:
          shift = 254;
          break;
        case 216:
          shift = 46;
          break;
        case 217:
          shift = 166;
          break;
        case 218:
          shift = 196;
          break;
        case 219:
          shift = 115;
          break;
        case 220:
          shift = 205;
          break;
        case 221:
          shift = 22;
          break;
        case 222:
          shift = 66;
          break;
        case 223:
          shift = 149;
          break;
        case 224:
          shift = 87;
          break;
        case 225:
          shift = 25;
          break;
        case 226:
          shift = 227;
          break;
        case 227:
          shift = 99;
          break;
        case 228:
          shift = 81;
          break;
        case 229:
          shift = 210;
          break;
        case 230:
          shift = 6;
          break;
        case 231:
          shift = 198;
          break;
        case 232:
          shift = 238;
          break;
        case 233:
          shift = 85;
          break;
        case 234:
          shift = 4;
          break;
        case 235:
          shift = 77;
          break;
        case 236:
          shift = 163;
          break;
        case 237:
          shift = 243;
          break;
        case 238:
          shift = 230;
          break;
        case 239:
          shift = 179;
          break;
        case 240:
          shift = 215;
          break;
        case 241:
          shift = 146;
          break;
        case 242:
          shift = 33;
          break;
        case 243:
          shift = 12;
          break;
        case 244:
          shift = 138;
          break;
        case 245:
          shift = 95;
          break;
        case 246:
          shift = 248;
          break;
        case 247:
          shift = 61;
          break;
        case 248:
          shift = 45;
          break;
        case 249:
          shift = 211;
          break;
        case 250:
          shift = 182;
          break;
        case 251:
          shift = 245;
          break;
        case 252:
          shift = 78;
          break;
        case 253:
          shift = 118;
          break;
        case 254:
          shift = 124;
          break;
        default:
          shift = 107;
      }

      // The second and third arguments are combined here; its low byte feeds the even-position key
      // and its next byte the odd-position key.
      int mixed = id ^ seed;
      // Each key is a byte minus the shift, wrapped into 0 to 255; for example, with mixed 0x1234
      // and shift 27, evenKey is 52 - 27 = 25 and oddKey is 18 - 27 = -9, which wraps to 247.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate key streams, so each character depends only on the
      // earlier characters of its own parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The next key is the current one rotated right by 3 within 8 bits, XORed with the
          // character just produced and masked to a byte; for example, key 1 rotates to 32 before
          // that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interning makes every caller with the same index share one string instance, and storing it
      // in the cache ensures the transformation never runs twice on an entry.
      stringCache[index] = new String(chars).intern();
    }

    return stringCache[index];
  }

  /**
   * The unchecked cast to T is erased at runtime, so the original throwable, checked or not, is
   * thrown as is; the RuntimeException return type only lets callers write throw sneakyThrow(e).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
