/*
 * Connects one settings page whose real UI is built on a backend to the local settings dialog.
 * createComponent returns a loading panel and registers a ConfigurableModel in the settings
 * session, and it must run before requestContent or requestTopComponent. Those two methods put
 * request objects into the model's reactive slots. When the backend fills a slot once, the
 * resulting view goes into the loading panel or into the top-component panel. Every view and
 * subscription lives on one nested Swing lifetime, which disposeUIResources ends. Views also sit
 * in a shared direct-transfer cache, whose eviction callbacks dispose them unless they are still
 * cached or on screen.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import org.jetbrains.annotations.Contract
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

/**
 * Implements many platform interfaces so the settings editor can treat this as an ordinary
 * hierarchical, searchable, weighted page. Nearly every answer (name, weight, project level, cast
 * check) comes from the backend's ConfigurableInfo. Only the id and the parent id can be
 * overridden locally.
 */
internal open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo
) : HierarchicalConfigurable,
  Weighted,
  Configurable.TopComponentProvider,
  Configurable.VariableProjectAppLevel,
  ConfigurableProjectProvider,
  ConfigurableMarkerProvider,
  RemoteConfigurableMarker,
  Configurable.NoScroll,
  Configurable.NoMargin,
  Configurable.ClassCastChecker,
  SearchableConfigurable {
  companion object {
    /**
     * Built once when the companion object is initialized; decryptString reads its entries by
     * slot.
     */
    private val encryptedStrings: Array<String> = unpackStrings()
    /**
     * Per-slot cache of decoded entries, filled lazily by decryptString; its size matches the
     * 27-entry table.
     */
    private val decryptedStrings = arrayOfNulls<String>(27)

    internal val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // Unpacks the encoded string table
    private fun unpackStrings(): Array<String> {
      val unpacked = arrayOfNulls<String>(27)
      var count = 0
      var packed = ""
      var length = packed.length
      var chunkLength = 15
      var key = 14
      var position = -1
      var secondBlock = false
      // Each pass reads one chunk and decodes it. When the first block runs out, the loop switches
      // to a second block with its own key and first chunk length, and it stops once that block is
      // also exhausted.
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val salt = when (index % 7) {
            0 -> 78
            1 -> 1
            2 -> 100
            3 -> 65
            4 -> 124
            5 -> 107
            else -> 30
          }
          chars[index] = (chars[index].code xor (key xor salt)).toChar()
          index++
        } while (index < chars.size)
        unpacked[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          // The character after each chunk gives the length of the next chunk.
          chunkLength = packed[position].code
          continue
        }
        if (secondBlock) break
        packed = ""
        length = packed.length
        chunkLength = 8
        key = 119
        position = -1
        secondBlock = true
      }
      @Suppress("UNCHECKED_CAST")
      return unpacked as Array<String>
    }

    // Decodes an entry of the encoded string table, caching the result
    private fun decryptString(slotKey: Int, cipherKey: Int, seed: Int): String {
      // The slot is the low 16 bits of slotKey xor seed xor a fixed mask. It must fall within
      // 0..26, or the array access throws.
      val slot = (slotKey xor seed xor 0xffffa4c9.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot].toCharArray()
        // The low byte of the entry's first char selects a base from a fixed 256-way mapping. That
        // base is subtracted from each of the two low bytes of cipherKey xor seed, giving the
        // starting keys for even and odd positions.
        val base = when (chars[0].code and 0xff) {
          0 -> 111; 1 -> 17; 2 -> 166; 3 -> 183; 4 -> 251; 5 -> 222; 6 -> 200; 7 -> 225; 8 -> 22; 9 -> 210
          10 -> 246; 11 -> 112; 12 -> 146; 13 -> 205; 14 -> 196; 15 -> 238; 16 -> 139; 17 -> 126; 18 -> 65; 19 -> 118
          20 -> 145; 21 -> 1; 22 -> 97; 23 -> 119; 24 -> 182; 25 -> 197; 26 -> 48; 27 -> 102; 28 -> 236; 29 -> 149
          30 -> 88; 31 -> 51; 32 -> 165; 33 -> 78; 34 -> 16; 35 -> 221; 36 -> 54; 37 -> 104; 38 -> 6; 39 -> 50
          40 -> 144; 41 -> 208; 42 -> 234; 43 -> 211; 44 -> 130; 45 -> 188; 46 -> 82; 47 -> 137; 48 -> 25; 49 -> 217
          50 -> 254; 51 -> 199; 52 -> 170; 53 -> 226; 54 -> 94; 55 -> 95; 56 -> 214; 57 -> 136; 58 -> 181; 59 -> 122
          60 -> 172; 61 -> 176; 62 -> 163; 63 -> 138; 64 -> 169; 65 -> 240; 66 -> 33; 67 -> 115; 68 -> 147; 69 -> 151
          70 -> 223; 71 -> 207; 72 -> 58; 73 -> 152; 74 -> 228; 75 -> 11; 76 -> 177; 77 -> 120; 78 -> 201; 79 -> 18
          80 -> 46; 81 -> 250; 82 -> 71; 83 -> 156; 84 -> 44; 85 -> 45; 86 -> 124; 87 -> 160; 88 -> 189; 89 -> 227
          90 -> 66; 91 -> 233; 92 -> 178; 93 -> 121; 94 -> 74; 95 -> 243; 96 -> 154; 97 -> 133; 98 -> 179; 99 -> 42
          100 -> 171; 101 -> 19; 102 -> 98; 103 -> 23; 104 -> 40; 105 -> 237; 106 -> 0; 107 -> 79; 108 -> 87; 109 -> 143
          110 -> 106; 111 -> 43; 112 -> 107; 113 -> 3; 114 -> 157; 115 -> 134; 116 -> 186; 117 -> 174; 118 -> 218; 119 -> 34
          120 -> 204; 121 -> 142; 122 -> 202; 123 -> 2; 124 -> 220; 125 -> 14; 126 -> 27; 127 -> 230; 128 -> 235; 129 -> 123
          130 -> 12; 131 -> 187; 132 -> 105; 133 -> 52; 134 -> 161; 135 -> 56; 136 -> 140; 137 -> 193; 138 -> 63; 139 -> 30
          140 -> 53; 141 -> 113; 142 -> 36; 143 -> 85; 144 -> 39; 145 -> 81; 146 -> 191; 147 -> 141; 148 -> 75; 149 -> 255
          150 -> 184; 151 -> 127; 152 -> 244; 153 -> 67; 154 -> 209; 155 -> 125; 156 -> 103; 157 -> 38; 158 -> 24; 159 -> 190
          160 -> 49; 161 -> 41; 162 -> 215; 163 -> 20; 164 -> 28; 165 -> 8; 166 -> 117; 167 -> 195; 168 -> 167; 169 -> 47
          170 -> 131; 171 -> 168; 172 -> 108; 173 -> 60; 174 -> 37; 175 -> 91; 176 -> 242; 177 -> 148; 178 -> 249; 179 -> 90
          180 -> 9; 181 -> 224; 182 -> 135; 183 -> 245; 184 -> 68; 185 -> 13; 186 -> 21; 187 -> 153; 188 -> 231; 189 -> 241
          190 -> 110; 191 -> 35; 192 -> 229; 193 -> 61; 194 -> 32; 195 -> 252; 196 -> 100; 197 -> 92; 198 -> 185; 199 -> 206
          200 -> 158; 201 -> 89; 202 -> 7; 203 -> 93; 204 -> 132; 205 -> 180; 206 -> 164; 207 -> 26; 208 -> 31; 209 -> 4
          210 -> 129; 211 -> 73; 212 -> 248; 213 -> 213; 214 -> 101; 215 -> 99; 216 -> 80; 217 -> 239; 218 -> 114; 219 -> 29
          220 -> 247; 221 -> 57; 222 -> 192; 223 -> 150; 224 -> 96; 225 -> 253; 226 -> 77; 227 -> 70; 228 -> 55; 229 -> 216
          230 -> 10; 231 -> 62; 232 -> 212; 233 -> 232; 234 -> 116; 235 -> 128; 236 -> 84; 237 -> 83; 238 -> 175; 239 -> 109
          240 -> 159; 241 -> 219; 242 -> 198; 243 -> 15; 244 -> 155; 245 -> 59; 246 -> 72; 247 -> 162; 248 -> 64; 249 -> 5
          250 -> 76; 251 -> 203; 252 -> 173; 253 -> 69; 254 -> 194
          else -> 86
        }
        val mixed = cipherKey xor seed
        var evenKey = (mixed and 0xff) - base
        // Wraps a negative difference back into 0..255; for example, 0x10 minus 0x20 gives -16,
        // which becomes 240.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) oddKey += 256
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Even and odd positions keep separate running keys. After each char, its key is
            // rotated right by 3 bits within a byte and then xored with the decoded char, so every
            // output depends on all earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Lifetime owning every Swing view, listener and subscription this page creates. It is nested
   * under the session's settings manager, so it also ends with that manager. Here it is terminated
   * through disposeUIResources, which also runs the cleanup in init.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime
    get() = mySwingComponentLifetimeDefinition.lifetime
  /**
   * Set by createComponent. While it is null, requestContent and requestTopComponent throw
   * IllegalStateException, and isModified, apply and reset quietly do nothing.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  /**
   * The overridden id takes precedence in getId. The model registered in the settings session is
   * still keyed by configurableInfo.id.
   */
  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  /**
   * Builds only the loading shell; real content arrives later through requestContent. It registers
   * a fresh ConfigurableModel in settingsSession.configurablesModels under configurableInfo.id,
   * bound to the Swing lifetime, so the entry goes away when that lifetime ends.
   */
  override fun createComponent(): JComponent? {
    // Allows protocol messages to be pumped under the current modality, so backend replies can be
    // handled while the modal settings dialog is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    // The panel's disposable is nested in the Swing lifetime, so ending that lifetime disposes the
    // panel.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decryptString(1156892809, -1156888235, 60373198400581L.toInt())
    myLoadingPanel = loadingPanel
    // The spinner stays until setLoadedContent calls stopLoading.
    loadingPanel.startLoading()
    // Tracks whether the loading panel is currently shown in the UI
    loadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent) {
        isLoadingPanelVisible = true
      }

      override fun ancestorRemoved(event: AncestorEvent) {
        isLoadingPanelVisible = false
      }
    })

    // Only top-component providers have a top panel; for other pages myTopComponentPanel holds
    // null. Its visibility flag guards disposeTopComponentIfPossible in the same way.
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isTopComponentPanelVisible = false
        }
      })
    }

    val configurableModel = ConfigurableModel(configurableInfo.id)
    // Every change of the backend's modified flag asks the settings editor to refresh this page.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      // Force updates in UI
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }
    myConfigurableModel = configurableModel
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

    return loadingPanel
  }

  // Requests the content component from the backend
  internal fun requestContent() {
    // Requires createComponent to have run first. It returns early while a content request is
    // pending or already served, so repeated calls never send a second ConfigurableComponent.
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) return

    // Setting a new ConfigurableComponent is the request itself. The backend answers by filling
    // its content, and adviseOnce handles only that first value.
    configurableModel.contentComponent.set(ConfigurableComponent().apply {
      content.adviseOnce(mySwingComponentLifetime) { contentModel ->
        val view = when (contentModel) {
          is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
          is EmptyConfigurableComponentContent -> createDefaultContent()
          else -> throw IllegalStateException(decryptString(-2099363862, -2099364120, 96114877504305L.toInt()) + contentModel.javaClass)
        }
        LOG.trace(decryptString(-2099363861, 2099365589, 96114877504305L.toInt()) + getId())
        // The view goes to the front of the shared cache. When the cache evicts it, the callback
        // tries to dispose it, which succeeds only if it is no longer shown.
        directTransferComponentsCache.putAsFirst(view) { disposeContentComponentIfPossible() }
        val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
        loadingPanel.setLoadedContent(view)
      }
    })
  }

  // Requests the top component and its controller model from the backend
  internal fun requestTopComponent() {
    // Same precondition and early return as requestContent, applied to the top-component slot.
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) return

    configurableModel.topComponentModel.set(TopComponentModel().apply {
      // The top view is added to myTopComponentPanel with a string layout constraint and is cached
      // like content; the call throws if this page has no top panel.
      topComponent.adviseOnce(mySwingComponentLifetime) { topComponent ->
        val view = topComponent.getView(mySwingComponentLifetime)
        myTopComponent = view
        LOG.trace(decryptString(-997310806, -997319682, 113976544434806L.toInt()) + getId())
        directTransferComponentsCache.putAsFirst(view) { disposeTopComponentIfPossible() }
        val panel = myTopComponentPanel.value
                    ?: throw IllegalStateException(decryptString(-997310807, -997324222, 113976544434806L.toInt()))
        panel.add(view, decryptString(-997310794, -997316323, 113976544434806L.toInt()))
        panel.revalidate()
      }
      // The controller model is stored and then linked. Linking happens whenever
      // getCenterComponent has also supplied the local controller, so whichever of the two arrives
      // last performs the link.
      topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { topComponentControllerModel ->
        remoteTopComponentControllerModel = topComponentControllerModel
        tryToLinkRemoteTopComponentController()
      }
    })
  }

  /**
   * Stops the spinner, records the view so it can be disposed later, and adds it with a layout
   * constraint.
   */
  private fun JBLoadingPanel.setLoadedContent(component: JComponent) {
    stopLoading()
    myLoadingPanelContent = component
    add(component, decryptString(1920553295, -1920539470, 15082004608384L.toInt()))
    component.revalidate()
  }

  /**
   * Reverses setLoadedContent: it removes the view from the loading panel's content panel and
   * restarts the spinner so new content can be loaded into it.
   */
  private fun JBLoadingPanel.removeLoadedContent() {
    myLoadingPanelContent?.let {
      myLoadingPanel?.contentPanel?.remove(it)
    }
    myLoadingPanelContent = null
    startLoading()
  }

  /**
   * Local fallback used when the backend sends empty content. A page without children shows a
   * centered message; a page with children shows a header and one link per child.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children
    // Null children and an empty list both produce the 800x600 message panel.
    if (children.isNullOrEmpty()) {
      val componentText = IdeBundle.message(decryptString(1022616390, 1022620755, 9078538258312L.toInt()))
      val componentLabel = JLabel(componentText, SwingConstants.CENTER)
      panel.add(decryptString(1022616392, 1022620899, 9078538258312L.toInt()), componentLabel)
      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    // If component has children, we render content describing the options group
    // and links to children
    val header = configurableInfo.description ?: configurableInfo.displayName
    val descriptionLabel = JLabel(header)
    panel.addToTop(descriptionLabel)

    // We need a vertical layout of child components, so
    // we create it separately from the central panel
    val centralPanel = JPanel()
    centralPanel.layout = BoxLayout(centralPanel, BoxLayout.Y_AXIS)
    centralPanel.add(Box.createVerticalStrut(10))
    panel.add(centralPanel, decryptString(1022616392, 1022620899, 9078538258312L.toInt()))

    // Children that are not ConfigurableChild are skipped silently.
    children.forEach { child ->
      if(child is ConfigurableChild) {
        val link = ActionLink(child.displayName) {
          // The child is looked up by id at click time. If it is not found, the click is logged
          // and ignored rather than failing.
          val configurableToSelect = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(project, child.id)
          if (configurableToSelect == null) {
            LOG.warn(decryptString(1754096380, 1754099667, 6140049147437L.toInt()) + child.id +
                     decryptString(1754096381, 1754093657, 6140049147437L.toInt()))
            return@ActionLink
          }

          // Navigation goes through the enclosing SettingsEditor; outside one, the click does
          // nothing.
          val editor = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel)
          editor?.select(configurableToSelect)
        }
        link.border = JBUI.Borders.empty(1, 17, 3,1)
        centralPanel.add(link)
      }
    }

    // Wrapped in a borderless scroll pane that scrolls only vertically, because this page
    // implements NoScroll.
    val scrollable = ScrollPaneFactory.createScrollPane(panel, true)
    scrollable.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    return scrollable
  }

  /**
   * The fire only asks for a recheck. The value returned is the last one received, so a change the
   * backend reports later reaches the editor through the advise in createComponent, not through
   * this call.
   */
  override fun isModified(): Boolean {
    // Ask the backend to recheck the modified state
    myConfigurableModel?.checkIsModified?.fire()
    // Consult the remote configurable to see if it's modified
    val configurableModel = myConfigurableModel ?: return false
    val modifiedProperty = configurableModel.isModified ?: return false
    return modifiedProperty.value
  }

  override fun apply() {
    // Fire-and-forget; nothing here waits for the backend to finish applying.
    myConfigurableModel?.apply?.fire(Unit)
  }

  override fun reset() {
    val configurableModel = myConfigurableModel ?: return
    // Reset only once the content has been received
    configurableModel.contentComponent.value?.content?.valueOrNull ?: return
    configurableModel.reset?.fire(Unit)
  }

  override fun disposeUIResources() {
    // Ends everything tied to the Swing lifetime: the panels, the advises, the session model entry
    // and the cache entries removed in init.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @NlsContexts.ConfigurableName
  @Contract(pure = true)
  override fun getDisplayName(): String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * Wraps the child together with this page in a composite; a null child returns this page
   * unchanged.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return if (configurable != null) ThinClientCompositeConfigurableWrapper(this, configurable) else this
  }

  /**
   * Also decides whether myTopComponentPanel is created at all.
   */
  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Stores the local controller and links it if the backend model has already arrived. It throws
   * if this page is not a top-component provider.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Links at most once until the flag is cleared, which happens when the top component is disposed
   * or the lifetime ends. That allows a later relink.
   */
  private fun tryToLinkRemoteTopComponentController() {

    val localController = localTopComponentController ?: return
    val remoteController = remoteTopComponentControllerModel ?: return
    if(isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    // Forwards backend changes to the local controller for as long as the Swing lifetime lasts; a
    // null left component clears it.
    remoteController.topLeftComponent.advise(mySwingComponentLifetime) { topComponent ->
      localController.setLeftComponent(topComponent?.getView(mySwingComponentLifetime))
    }
    remoteController.showProgress.advise(mySwingComponentLifetime) { progress ->
      localController.showProgress(progress)
    }
    remoteController.showProject.advise(mySwingComponentLifetime) { project ->
      localController.showProject(project)
    }
  }

  // Disposes the content component unless it is cached or currently shown
  internal fun disposeContentComponentIfPossible() {
    // Keeps the content while the cache still holds it or while the loading panel is on screen.
    // Otherwise it removes the content and clears contentComponent, so a later requestContent asks
    // the backend again instead of returning early.
    val contentComponent = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(contentComponent)) return
    if (isLoadingPanelVisible) return

    LOG.trace(decryptString(-1852750478, -1852763579, 89882633363895L.toInt()) + this.getId())

    myLoadingPanel?.removeLoadedContent()

    myLoadingPanelContent = null
    // Remove the configurable model left here
    val configurableModel = myConfigurableModel ?: return
    configurableModel.contentComponent.set(null)
  }

  // Disposes the top component unless it is cached or currently shown
  internal fun disposeTopComponentIfPossible() {
    // Same rules as content disposal, applied to the top component and its panel.
    val component = myTopComponent ?: return
    if (directTransferComponentsCache.contains(component)) return
    if (isTopComponentPanelVisible) return

    LOG.trace(decryptString(-1245420908, 1245424200, 102217172108880L.toInt()) + this.getId())

    myTopComponentPanel.value?.remove(component as Component)

    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    // Cleared so that the controller model of the next top component can be linked again.
    isRemoteTopComponentControllerLinked = false
  }


  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  /**
   * Stored only; nothing in this class reads it except getMarkerText.
   */
  private var markerText: String? = null

  override fun isProjectLevel(): Boolean {
    // A page is project level exactly when the backend reports a project id; getProject resolves
    // that id and may still return null.
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Compares the backend-reported class name with the requested type's name; for example, it is
   * true only when both give the same fully qualified name.
   */
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }

  private var myLoadingPanel: JBLoadingPanel? = null
  /**
   * The view currently inside the loading panel; setLoadedContent sets it and disposal clears it.
   */
  internal var myLoadingPanelContent: JComponent? = null
  /**
   * Kept up to date by the ancestor listener installed in createComponent.
   */
  internal var isLoadingPanelVisible = false
  /**
   * The top view currently in myTopComponentPanel; cleared by disposeTopComponentIfPossible.
   */
  internal var myTopComponent: JComponent? = null
  /**
   * Lazy, so the panel is created once and only for top-component providers; for other pages its
   * value stays null.
   */
  private val myTopComponentPanel = lazy {
    if (isAvailable()) JPanel(BorderLayout()) else null
  }
  private var isTopComponentPanelVisible = false
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  private var isRemoteTopComponentControllerLinked = false

  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * Shared cache obtained from the settings manager for this page's project. Views are put first,
   * and eviction calls back into the two dispose methods.
   */
  internal val directTransferComponentsCache =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  init {
    // On termination the views are dropped from the shared cache, so it neither keeps them nor
    // later tries to dispose them. The link flag is also reset.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(-839325679, -839325070, 83945975139543L.toInt()) + getId())
      val contentComponent = myLoadingPanelContent
      if (contentComponent != null) {
        directTransferComponentsCache.remove(contentComponent)
      }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }

}
