/*
 * Provides a project view pane whose tree, title, icon, weight, popup actions and drag-and-drop
 * switch all come from a binding's model instead of local project structure. A ThinClientTreeModel
 * built from the binding feeds an AsyncTreeModel, which the lazily created tree displays inside a
 * reusable scroll pane. Refreshes visit the async model first and then hand the visited paths back
 * to the tree model through runOrInvokeLater. Selection turns a node id into a visitor, makes the
 * matching path visible and selects it, and falls back to the select-in target when a file is
 * given. A companion object decodes the literal strings used here on first request and caches them
 * by slot.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * Implements ProjectViewPaneWithAsyncSelect, so callers can use selectCB to learn when an
 * asynchronous selection has finished.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding)
    : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
  /**
   * The tree reads only through this wrapper around myTreeModel, which is registered with this
   * pane as its parent disposable.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  private var myPanel: JComponent? = null
  val model: ThinClientTreeModel = myTreeModel
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Holds the live tree from createComponent until dispose, so observers can follow the tree's
   * lifetime.
   */
  val treeProperty = com.jetbrains.rd.util.reactive.Property<JTree?>(null)

  override fun getId(): String = binding.model.id

  override fun getWeight(): Int = binding.model.weight

  override fun getTitle(): String = binding.model.name

  /**
   * Falls back to the generic project tool window icon when the model supplies none.
   */
  override fun getIcon(): Icon = binding.model.icon?.let { fromModel(it) } ?: AllIcons.Toolwindows.ToolWindowProject

  /**
   * The pane declines every optional view setting of the base pane listed here.
   */
  override fun supportsManualOrder(): Boolean = false
  override fun supportsAbbreviatePackageNames(): Boolean = false
  override fun supportsCompactDirectories(): Boolean = false
  override fun supportsFlattenModules(): Boolean = false
  override fun supportsHideEmptyMiddlePackages(): Boolean = false
  override fun supportsShowExcludedFiles(): Boolean = false
  override fun supportsShowLibraryContents(): Boolean = false
  override fun supportsShowModules(): Boolean = false
  override fun supportsFoldersAlwaysOnTop(): Boolean = false
  override fun supportsSortByType(): Boolean = false
  override fun supportsSortByTime(): Boolean = false

  /**
   * The tree is built only on the first call; later calls reuse it and, when the panel already
   * exists, re-apply the current UI to it.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      myTree.name = getId() + decryptString(-359656080 - 623, 359656080 - 16275, 50934376800042L.toInt())
      myTree.isRootVisible = false
      myTree.showsRootHandles = true

      TreeUtil.installActions(myTree)

      ToolTipManager.sharedInstance().registerComponent(myTree)
      ThinClientProjectViewTreeInstaller(myTree).installOn(myTree)

      // Handlers and DnD need myTree assigned, so they run after it is created and before it is
      // published through treeProperty.
      initTreeHandlers()
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
      treeProperty.set(myTree)
      myTree.addMouseListener(ThinClientProjectViewMouseListener())
      myTree.addTreeSelectionListener(RestoreSelectionListener())
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup,
                                    decryptString(-359656080 - 618, 359656080 - 16233, 50934376800042L.toInt()))
    }

    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    } else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }

    // One of the two branches above always leaves myPanel set, so the assertion holds.
    return myPanel!!
  }

  /**
   * Clears treeProperty before base disposal so subscribers release the tree first.
   */
  override fun dispose() {
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Registers two actions whose shortcuts apply only to this tree, both updated on the EDT.
   */
  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      /**
       * Escape drops every pending cut mark, then invalidates the whole model so nodes are
       * requested again without that state.
       */
      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        // Enabled only while something is marked for cut.
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree);

    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Enter forwards the navigatable ids taken from the event to the binding; update disables
        // the action when there are none.
        binding.navigate(getNavigatableIDs(e), true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty();
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree);
  }

  /**
   * A single shared ThinClientCopyPasteProvider answers delete, copy, cut and paste for this pane.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

    val selectedNodes = getSelectedNodes()
    val selectedVirtualFiles = getSelectedVirtualFiles()

    // Single-item keys get null unless exactly one entry exists, and the file array is null rather
    // than empty when no selected node has a file.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes)
    sink.set(CommonDataKeys.VIRTUAL_FILE, selectedVirtualFiles.singleOrNull())
    sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, selectedVirtualFiles.ifEmpty { null })
    // Right-split is offered in every case; opening forwards the ids with an extra true flag and
    // reports success whatever the binding does.
    sink.set(
      OpenInRightSplitActionProvider.DATA_KEY,
      object : OpenInRightSplitActionProvider() {
        override fun canOpenInRightSplit(e: AnActionEvent): Boolean {
          return true
        }

        override fun openInRightSplit(e: AnActionEvent): Boolean {
          binding.navigate(getNavigatableIDs(e), true, true)
          return true
        }
      },
    )
  }

  /**
   * DnD is installed only outside a headless environment, when the model allows it and the
   * registry flag is on; otherwise the tree keeps dragging disabled.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment
        || !binding.model.dndEnabled
        || !Registry.`is`(decryptString(579591540 - 44027, -579591540 + 33877, 20331795627359L.toInt()))) {
      return
    }

    myTree.dragEnabled = true
    val dndTarget: ThinClientDnDTarget = ThinClientDnDTarget(this)
    val dndSource = ThinClientDnDSource(this)

    val dndManager = DnDManager.getInstance()
    // Source and target are registered on the same tree, so drags start and end within this pane.
    dndManager.registerSource(dndSource, myTree)
    dndManager.registerTarget(dndTarget, myTree)
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget

  /**
   * The restoreExpandedPaths flag is ignored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()

  /**
   * Returns REJECTED before createComponent has built the tree; otherwise it invalidates the model
   * and returns DONE right away.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * Collects each path the async model has already loaded, without loading more, then refreshes
   * their presentation only, with structure false.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return

    myTreeModel.runOrInvokeLater {
      val paths = mutableListOf<TreePath>()
      myAsyncTreeModel.accept({
         path ->
        paths.add(path)
        TreeVisitor.Action.CONTINUE
      }, false).onSuccess {
        myTreeModel.refresh(paths, false)
        Unit
      }
    }
  }

  /**
   * Refreshes just the path where the caller's visitor stops; a null result refreshes nothing.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
        path: TreePath? ->
        if (path != null) {
          myTreeModel.refresh(listOf(path), structure)
        }
      }
    }
  }

  /**
   * Discards the callback that selectCB returns.
   */
  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Completes when the node's id is found through the tree; otherwise it tries selectInTarget with
   * the file and rejects only if there is no file or that attempt fails.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()

    val node = element as? ThinClientProjectViewNode
    // A non-thin-client element or a node without id gets a cancelled promise in place of a
    // lookup.
    val promise: Promise<TreePath?> = if (node == null) Promises.cancelledPromise()
    else if (node.id != null) select(node.id!!, requestFocus)
    else Promises.cancelledPromise()

    promise
      .onSuccess { callback.setDone() }
      .onError {
        if (file == null) {
          callback.setRejected()
        } else {
          selectInTarget.selectIn(myProject, file, requestFocus)
            .onSuccess { callback.setDone() }
            .onError { callback.setRejected() }
        }
      }

    return callback
  }

  /**
   * Builds a visitor that matches this id against the binding model, then delegates to the visitor
   * overload; the debug text is built only when debug logging is on.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    if (LOG.isDebugEnabled()) {
      LOG.debug(decryptString(1620811620 - 49841, 1620811620 - 61479, 129367089172617L.toInt()) + id +
                decryptString(1620811620 - 49842, -1620811620 + 45672, 129367089172617L.toInt()) + requestFocus)
    }
    return select(visitor, requestFocus)
  }

  /**
   * promiseMakeVisible expands ancestors until the visitor matches; selection and focus happen
   * only for a non-null path, and the promise still succeeds with null when nothing matched.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    return TreeUtil.promiseMakeVisible(tree, visitor)
      .onSuccess { path: TreePath? ->
        if (path != null) {
          TreeUtil.selectPath(tree, path)
          if (requestFocus) {
            tree.requestFocus()
          }
        }
      }
  }

  /**
   * Narrows the base selection to AbstractTreeNode and returns an array for the data keys.
   */
  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  /**
   * Keeps only thin-client nodes that carry a virtual file, so the result can be shorter than the
   * selection.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    return getSelectedNodes().mapNotNull {
      (it as? ThinClientProjectViewNode)?.virtualFile
    }.toTypedArray()
  }

  companion object {
    /**
     * Cycled by character position within a chunk, j mod 7, and combined with the segment key
     * while reading.
     */
    private val CHUNK_KEYS = intArrayOf(12, 54, 32, 15, 109, 90, 123)

    /**
     * Indexed by the low byte of a stored string's first character to give the offset subtracted
     * from both key bytes.
     */
    private val SUBSTITUTION = intArrayOf(
      45, 113, 47, 167, 148, 139, 15, 244, 69, 76,
      157, 10, 43, 1, 226, 143, 195, 121, 166, 131,
      183, 119, 145, 25, 64, 82, 198, 219, 23, 236,
      170, 9, 124, 41, 70, 216, 94, 241, 49, 88,
      66, 123, 16, 63, 60, 254, 132, 19, 92, 163,
      242, 3, 53, 118, 252, 135, 221, 61, 80, 251,
      223, 31, 90, 86, 101, 187, 21, 30, 78, 214,
      95, 111, 255, 134, 13, 208, 247, 152, 91, 51,
      50, 71, 201, 108, 179, 122, 136, 12, 109, 164,
      102, 141, 37, 206, 106, 153, 218, 199, 73, 253,
      237, 168, 156, 107, 229, 175, 44, 58, 209, 67,
      191, 62, 110, 161, 81, 210, 32, 233, 138, 140,
      72, 230, 205, 196, 173, 17, 7, 6, 105, 11,
      59, 8, 97, 68, 38, 29, 186, 84, 99, 120,
      36, 77, 165, 202, 117, 147, 116, 172, 151, 127,
      34, 235, 197, 142, 203, 194, 96, 40, 115, 79,
      130, 234, 4, 225, 169, 239, 18, 125, 231, 188,
      217, 149, 190, 22, 182, 184, 128, 228, 158, 192,
      28, 155, 103, 2, 54, 238, 46, 215, 222, 114,
      57, 112, 232, 250, 224, 249, 39, 75, 220, 85,
      98, 150, 176, 126, 65, 33, 243, 74, 227, 162,
      35, 89, 180, 178, 133, 246, 20, 213, 14, 204,
      171, 87, 42, 174, 27, 55, 5, 52, 207, 24,
      144, 177, 200, 159, 154, 26, 240, 93, 83, 245,
      104, 193, 160, 248, 211, 137, 185, 129, 146, 0,
      181, 56, 189, 48, 212, 100
    )

    /**
     * Both arrays share slot indices: the first is filled during class initialization, the second
     * on the first decryptString call for each slot.
     */
    private val encryptedStrings = arrayOfNulls<String>(25)
    private val decryptedStrings = arrayOfNulls<String>(25)

    // Strings are stored enciphered as length-prefixed chunks in two segments and decoded on first use.
    init {
      // Shared by both readSegment calls, so the second segment's strings take the slots after the
      // first segment's.
      var count = 0
      // The first chunk's length is passed in and each later length is the character just before
      // that chunk; every character is XORed with the segment key and a CHUNK_KEYS entry. Example:
      // with firstLength 7, characters 0 to 6 form a slot, character 7 gives the next length and
      // reading resumes at 8.
      fun readSegment(segment: String, firstLength: Int, segmentKey: Int) {
        var chunkLength = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = segment.substring(pos, pos + chunkLength).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (segmentKey xor CHUNK_KEYS[j % 7])).toChar()
          }
          encryptedStrings[count++] = String(chars).intern()
          pos += chunkLength
          // Stops once the position reaches the end, so a segment must end exactly after a chunk.
          if (pos >= segment.length) return
          chunkLength = segment[pos].code
        }
      }
      readSegment("", 7, 93)
      readSegment("", 4, 11)
    }

    private fun decryptString(index: Int, keyPart: Int, seed: Int): String {
      // The slot comes from XORing index and seed with a fixed mask and keeping the low 16 bits.
      val slot = (index xor seed xor 0xffff8c28.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = SUBSTITUTION[chars[0].code and 0xff]
        val key = keyPart xor seed
        // Even and odd positions use separate keys from the low and high bytes of keyPart xor
        // seed, each reduced by the offset and wrapped into 0 to 255. Example: low byte 10 with
        // offset 30 gives -20, which wraps to 236.
        var evenKey = (key and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((key and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte and mixed with the decoded
            // character, so each character depends on the earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached so later calls for this slot skip decoding; intern shares the instance with equal
        // strings.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
