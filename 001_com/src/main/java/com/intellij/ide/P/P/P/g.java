/*
 * Sets up an entry during construction and holds static helpers that look up and run an IDE
 * action, query and close the focused dialog, and build a project data context. The constructor
 * gets a Runnable and two text values through reflective static calls. It wraps the Runnable in at
 * most one Ps item, puts the items under a title in an E, and registers that entry and the given
 * context on this instance. It then binds a function that maps a context to text through owner.P.
 * Each reflective call gets a Method from a numeric id and a key derived by XOR, invokes it with
 * the array returned by z.a, and rethrows the InvocationTargetException's target exception
 * unchecked. String constants come from a table filled by the static initializer and are decrypted
 * into a cache the first time each index is used.
 */
package com.intellij.ide.P.P.P;

import com.intellij.ide.DataManager;
import com.intellij.ide.P.P.PY;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class g extends B implements Pc {
  private static final Logger LOG;
  /**
   * Filled by the static initializer; decryptString reads entries by the same index it uses for
   * the cache, so each index it computes must be below twelve.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache with one slot per entry of encryptedStrings; a null slot means that index has not been
   * decrypted yet.
   */
  private static final String[] decryptedStrings;

  // Per-string key offsets, indexed by the low byte of the first encrypted character.
  private static final int[] SHIFT_TABLE = {
    97, 95, 173, 132, 212, 155, 94, 184, 13, 20, 230, 35, 149, 253, 50, 15,
    115, 191, 161, 66, 157, 137, 106, 196, 147, 96, 24, 34, 48, 63, 36, 22,
    84, 163, 2, 69, 57, 5, 105, 21, 231, 142, 200, 207, 238, 221, 70, 227,
    7, 244, 198, 80, 18, 165, 123, 129, 180, 169, 146, 143, 194, 128, 145, 177,
    151, 158, 190, 224, 250, 248, 59, 93, 62, 171, 214, 242, 64, 195, 4, 140,
    127, 216, 44, 23, 217, 37, 11, 75, 130, 251, 141, 254, 120, 243, 43, 88,
    71, 229, 139, 8, 197, 16, 52, 154, 218, 38, 206, 79, 240, 81, 42, 67,
    14, 73, 234, 56, 208, 124, 55, 136, 150, 247, 199, 65, 31, 178, 162, 103,
    201, 166, 77, 210, 219, 27, 233, 104, 205, 40, 236, 174, 167, 135, 45, 39,
    72, 47, 204, 3, 30, 170, 181, 148, 90, 192, 223, 237, 112, 182, 61, 82,
    102, 118, 226, 246, 179, 119, 134, 183, 193, 100, 17, 255, 228, 215, 125, 91,
    203, 122, 164, 12, 108, 175, 211, 53, 252, 46, 202, 188, 78, 225, 74, 213,
    222, 25, 186, 19, 109, 220, 249, 133, 172, 58, 168, 126, 33, 111, 131, 189,
    6, 113, 32, 9, 241, 156, 29, 86, 68, 49, 1, 187, 209, 235, 0, 41,
    98, 101, 107, 245, 60, 176, 153, 26, 85, 10, 159, 99, 160, 83, 87, 89,
    144, 116, 54, 28, 232, 117, 121, 51, 152, 185, 92, 138, 114, 76, 239, 110
  };

  // Decodes the two string segments into the encrypted string table.
  static {
    String[] decoded = new String[12];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk only; each later chunk's length is read from the char just before
    // that chunk.
    char chunkLength = '\u001a';
    int key = 35;
    boolean lastSegment = false;
    // Cycled by character index within a chunk, so the char at index 7 reuses mask 0.
    int[] masks = {34, 81, 114, 93, 101, 36, 22};
    // Starts at -1 because each pass first steps over the length char before a chunk; the first
    // chunk has no such char, so the increment lands on 0.
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // For example, with key 35 the char at index 0 is XORed with 35 ^ 34 = 1.
        chars[index] = (char)(chars[index] ^ (key ^ masks[index % 7]));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // After the chunk, position points at the char that holds the next chunk's length, which
      // becomes chunkLength while the segment still has data.
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Decoding ends once the second segment runs out; after the first segment, the state is
      // reset with the second segment's own first length and key.
      if (lastSegment) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0015';
      key = 125;
      lastSegment = true;
      position = -1;
    }
    encryptedStrings = decoded;
    // Same length as encryptedStrings so one index serves both arrays.
    decryptedStrings = new String[12];
    LOG = Logger.getInstance(g.class);
  }

  g(@NotNull com.intellij.ide.P.F context, @NotNull PY owner, long key) {
    // The superclass gets its own derived key and a static value read by id, because no statement
    // can run before super(...).
    super(key ^ 0x4f9c1c283b7cL, (com.intellij.ide.P.P.d)readStaticField(40850928131060322L, key));
    try {
      long factoryKey = key ^ 0x31e6ac75c745L;
      long textKey = key ^ 0x33e3d1f3c234L;
      long packedKey = key ^ 0x11d838acf39dL;
      // Splits packedKey into bits 63-32, 31-16 and 15-0. For example, packedKey
      // 0x0000000A00030004 gives packedHigh 10, packedMid 3 and packedLow 4, which are later
      // passed as int, short and char.
      int packedHigh = (int)(packedKey >>> 32);
      int packedMid = (int)(packedKey << 32 >>> 48);
      int packedLow = (int)(packedKey << 48 >>> 48);
      long bindKey = key ^ 0x3b60ebb7ac2eL;

      Object[] factoryArgs = com.jetbrains.codeWithMe.model.z.a(
        decryptString(-1205188650 + -(char)-4321, -1205188650 + -(char)-9487, (int)key), factoryKey);
      Method factory = com.jetbrains.codeWithMe.model.z.d(141468137988885698L, key);
      Runnable runnable;
      try {
        runnable = (Runnable)factory.invoke(null, factoryArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping means the caller sees the exception raised inside the invoked method, not the
        // reflection wrapper.
        throw e.getTargetException();
      }

      Ps actionItem;
      // Without a Runnable the entry is still built, but with an empty item array.
      if (runnable != null) {
        Object[] itemTitleArgs = com.jetbrains.codeWithMe.model.z.a(
          textKey, decryptString(-1205188650 + -(char)-4320, -1205319720 - -(char)-7748, (int)key), new Object[0]);
        Method itemTitleMethod = com.jetbrains.codeWithMe.model.z.d(251491138992011609L, key);
        String itemTitle;
        try {
          itemTitle = (String)itemTitleMethod.invoke(null, itemTitleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback ignores its argument, invokes a static hook first and runs the Runnable
        // only after the hook returns; a throwable from either is rethrown unchecked.
        actionItem = new Ps(itemTitle, ignored -> {
          try {
            // A fixed key, so the hook call does not depend on the key passed to the constructor.
            long hookKey = 4475229277803L;
            Object[] hookArgs = com.jetbrains.codeWithMe.model.z.a(hookKey ^ 0x4661965a66d0L);
            Method hook = com.jetbrains.codeWithMe.model.z.d(-8243185058898860061L, hookKey);
            try {
              hook.invoke(null, hookArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            runnable.run();
          }
          catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
      }
      else {
        actionItem = null;
      }
      Ps[] items = actionItem != null ? new Ps[]{actionItem} : new Ps[0];

      // Uses the same Method id as the item title, with a different decrypted string as argument.
      Object[] titleArgs = com.jetbrains.codeWithMe.model.z.a(
        textKey, decryptString(-1205188650 + -(char)-4319, -1205319720 - -(char)-1511, (int)key), new Object[0]);
      Method titleMethod = com.jetbrains.codeWithMe.model.z.d(251491138992011609L, key);
      String title;
      try {
        title = (String)titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      E entry = new E(title, false, items);

      // Calls an instance Method on this with the packed key parts placed around a static value
      // and the entry.
      Object[] entryArgs = com.jetbrains.codeWithMe.model.z.a(
        packedHigh, com.jetbrains.codeWithMe.model.z.c(29710557289603231L, key).get(null), entry, (short)packedMid,
        (char)packedLow);
      Method registerEntry = com.jetbrains.codeWithMe.model.z.d(11682775995004409L, key);
      try {
        registerEntry.invoke(this, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] contextArgs = com.jetbrains.codeWithMe.model.z.a(
        packedHigh, com.jetbrains.codeWithMe.model.z.c(27890033779447443L, key).get(null), context, (short)packedMid,
        (char)packedLow);
      // Same Method id as the entry registration, with a different static value and the context in
      // place of the entry.
      Method registerContext = com.jetbrains.codeWithMe.model.z.d(11682775995004409L, key);
      try {
        registerContext.invoke(this, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object target = com.jetbrains.codeWithMe.model.z.c(36290484778433745L, key).get(null);
      // Read from the same static id that was passed when the context was registered.
      Object source = com.jetbrains.codeWithMe.model.z.c(27890033779447443L, key).get(null);
      Object[] ownerArgs = com.jetbrains.codeWithMe.model.z.a(owner);
      Method ownerCheck = com.jetbrains.codeWithMe.model.z.d(43297350688778775L, key);
      try {
        // If this static call on owner throws, the binding below is skipped and the constructor
        // fails.
        ownerCheck.invoke(null, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] bindArgs = com.jetbrains.codeWithMe.model.z.a(
        target, source, (Function<com.intellij.ide.P.F, String>)actionContext -> owner.P(actionContext), bindKey);
      Method bind = com.jetbrains.codeWithMe.model.z.d(39081286003153160L, key);
      try {
        bind.invoke(this, bindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Needed in the super(...) call, where a try block cannot be written inline.
   */
  private static Object readStaticField(long fieldId, long key) {
    try {
      return com.jetbrains.codeWithMe.model.z.c(fieldId, key).get(null);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static @Nullable Boolean isFocusedDialogEnabled(long key) {
    try {
      long queryKey = key ^ 0x31428ca5b0edL;
      int[] flags = T.P();
      DialogWrapper instance = DialogWrapper.findInstanceFromFocus();
      // When flags are present and the focused DialogWrapper is not a B, there is no dialog to
      // ask, so null is returned.
      if (flags != null && !(instance instanceof com.intellij.ide.P.P.B)) {
        return null;
      }
      com.intellij.ide.P.P.B dialog = (com.intellij.ide.P.P.B)instance;
      Object[] args = com.jetbrains.codeWithMe.model.z.a(queryKey);
      Method method = com.jetbrains.codeWithMe.model.z.d(-3258659978176539432L, key);
      boolean enabled;
      try {
        // The Boolean from the dialog's method is unboxed here and boxed again on return.
        enabled = (Boolean)method.invoke(dialog, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return enabled;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void closeFocusedDialog(long key) {
    try {
      long queryKey = key ^ 0x45ff29e73992L;
      int[] flags = T.P();
      Object[] args = com.jetbrains.codeWithMe.model.z.a(queryKey);
      Method method = com.jetbrains.codeWithMe.model.z.d(-1492027222475914702L, key);
      Boolean enabled;
      try {
        enabled = (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only an explicit FALSE stops early; TRUE or null continues to the close.
      if (Boolean.FALSE.equals(enabled)) {
        return;
      }
      DialogWrapper instance = DialogWrapper.findInstanceFromFocus();
      if (flags != null && instance == null) {
        return;
      }
      // Closes the focused dialog as OK with OK_EXIT_CODE.
      instance.close(DialogWrapper.OK_EXIT_CODE, true);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static @Nullable Runnable loadRunnable(@NotNull String qualifiedClassName, long key) {
    try {
      long loadKey = key ^ 0x505249088ceeL;
      try {
        Object[] args = com.jetbrains.codeWithMe.model.z.a(qualifiedClassName, loadKey);
        Method method = com.jetbrains.codeWithMe.model.z.d(-4130653920774335389L, key);
        try {
          return (Runnable)method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        ((Logger)com.jetbrains.codeWithMe.model.z.c(-4130620623640121233L, key).get(null)).error(e);
        return null;
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static @Nullable Runnable createActionRunnable(@NotNull String virtualActionId, long key) {
    try {
      long clientCheckKey = key ^ 0x65031a9a989bL;
      long contextKey = key ^ 0x3aae9fc3bacL;
      int[] flags = T.P();
      if (key >= 0L && ApplicationManager.getApplication() == null) {
        return null;
      }
      // On the JetBrains client every path below returns null.
      boolean skipAction = PlatformUtils.isJetBrainsClient();
      // With a positive key and flags present, a static check also runs, and an explicit FALSE
      // skips the action.
      if (key > 0L && flags != null) {
        if (skipAction) {
          return null;
        }
        Object[] args = com.jetbrains.codeWithMe.model.z.a(clientCheckKey);
        Method method = com.jetbrains.codeWithMe.model.z.d(5350946893019079483L, key);
        Boolean enabled;
        try {
          enabled = (Boolean)method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        skipAction = Boolean.FALSE.equals(enabled);
      }
      if (skipAction) {
        return null;
      }

      AnAction action = ActionManager.getInstance().getAction(virtualActionId);
      Object contextObject = action;
      // For a non-negative key a missing action gives null, and the data context comes from a
      // reflective static call.
      if (key >= 0L) {
        if (action == null) {
          return null;
        }
        Object[] args = com.jetbrains.codeWithMe.model.z.a(contextKey);
        Method method = com.jetbrains.codeWithMe.model.z.d(5351054287602836469L, key);
        try {
          contextObject = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DataContext contextModel = (DataContext)contextObject;
      if (contextModel == null) {
        return null;
      }

      // Builds the event once from the action, the context, a decrypted place string and
      // ActionUiKind.NONE.
      AnActionEvent event = AnActionEvent.createEvent(action,
                                                      contextModel,
                                                      null,
                                                      decryptString(1565762220 + 28787, -1565762220 - 29111, (int)key),
                                                      ActionUiKind.NONE,
                                                      null);
      // The check runs when key <= 0 or flags are present, and only a positive key refreshes the
      // presentation first. For example, key 5 with flags present updates and then checks, while
      // key 5 with no flags skips the check.
      if (key <= 0L || flags != null) {
        if (key > 0L) {
          ActionUtil.updateAction(action, event);
        }
        if (!event.getPresentation().isEnabledAndVisible()) {
          return null;
        }
      }
      // The event built above is captured, so running the Runnable performs the action with the
      // context taken now, not at run time.
      return () -> ActionUtil.performAction(action, event);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static @Nullable DataContext getProjectDataContext(long key) {
    int[] flags = T.P();
    Window lastFocusedWindow = WindowManager.getInstance().getMostRecentFocusedWindow();
    Project project;
    if (flags == null) {
      project = (Project)lastFocusedWindow;
    }
    else {
      // With flags present, the project is taken from the data context of the most recently
      // focused window.
      project = lastFocusedWindow != null
                ? CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(lastFocusedWindow))
                : null;
    }

    // With no project found and a non-negative key, the first open project is used; no open
    // projects gives null.
    if (key >= 0L && flags != null && project == null) {
      Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
      if (openProjects.length == 0) {
        return null;
      }
      project = openProjects[0];
    }

    // A disposed project gives null instead of a context.
    if (flags != null && project.isDisposed()) {
      return null;
    }
    return SimpleDataContext.getProjectContext(project);
  }

  // Decrypts a string constant on first use and caches it.
  private static String decryptString(int id, int salt, int key) {
    // Picks the slot in both arrays; for example, if id ^ key is 0x5aaf the slot is 0x5aaf ^
    // 0x5aae = 1.
    int index = (id ^ key ^ 0x5aae) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // Both running keys start as a byte of salt ^ key minus this shift, wrapped into 0..255. For
      // example, a low byte of 10 with shift 97 gives -87, then 169.
      int shift = SHIFT_TABLE[chars[0] & 0xff];
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char is decrypted, its key is
      // rotated right by three within a byte and XORed with the decrypted char; for example, key 1
      // becomes 32, then 97 after a decrypted 'A'.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Cached so later calls with the same slot skip decryption.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
    throw (X)thrown;
  }
}
