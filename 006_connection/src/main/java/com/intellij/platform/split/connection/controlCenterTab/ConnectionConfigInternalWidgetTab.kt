/*
 * Builds a connection-settings panel as a reactive UI tree: an enable toggle with a reset link, a
 * notice shown while disabled, and a main area with ping rows, transport and wire state with drop
 * buttons, and editable config values. getControl must run first, because it creates the model,
 * starts its subscriptions and stores it in _model, and every builder helper then reads it through
 * getModel(). Panel and link visibility follow the model's reactive properties, and each
 * collapsible panel writes its expanded flag back into componentState. Bundle keys and fixed texts
 * come from decryptString, which decodes an entry of the companion string table on first use and
 * caches it.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

import kotlin.time.DurationUnit

import org.jetbrains.annotations.ApiStatus

/**
 * Subclasses supply the model through getModel(lifetime, project) and the actions behind the two
 * drop buttons; they may append rows through addAdditionalPanels.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  /**
   * Throws a RuntimeException when the application has no ConnectionConfigurationWidgetService;
   * the message carries the class name, its class loader and the current ClientId. Otherwise the
   * service's own answer is returned.
   */
  open fun isAvailable(project: Project): Boolean = when (val service = ApplicationManager.getApplication().getService(ConnectionConfigurationWidgetService::class.java)) {
    null -> throw RuntimeException("${decryptString(-6815640 - 17625, 6815640 + 10234, 109281154722679L.toInt())}${ConnectionConfigurationWidgetService::class.java.name}${decryptString(-6815640 - 17628, 6815640 + 16253, 109281154722679L.toInt())}${ConnectionConfigurationWidgetService::class.java.classLoader}${decryptString(-6815640 - 17627, -6815640 - 2820, 109281154722679L.toInt())}${ClientId.currentOrNull})")
    else -> service.isAvailable()
  }

  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel
  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Holds a model only while the lifetime passed to getControl is alive; the closing block of
   * bracketIfAlive resets it to null.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null
  /**
   * Throws IllegalStateException when called before getControl has stored a model or after that
   * lifetime has ended.
   */
  protected fun getModel(): ConnectionConfigInternalWidgetModel = _model ?: error(decryptString(-223212210 + 42304, -223212210 + 54133, 106635671200379L.toInt()))

  /**
   * Names of stored properties that requireReset leaves out when comparing componentState with its
   * defaults, so changing only these never shows the reset link.
   */
  private val propertiesExpandState = arrayOf(
    decryptString(919980330 - 42932, 919980330 - 49603, 101639481127307L.toInt()),
    decryptString(919980330 - 42931, 919980330 - 46209, 101639481127307L.toInt()),
    decryptString(919980330 - 42934, 919980330 - 46702, 101639481127307L.toInt()),
    decryptString(919980330 - 42933, -919980330 + 26480, 101639481127307L.toInt()),
  )

  open fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // The opening block must run before the UI below is built, since every panel builder calls
    // getModel(). The lifetime therefore has to be alive here: otherwise the block is skipped and
    // those calls fail.
    lifetime.bracketIfAlive({
      val model = getModel(lifetime, project)
      model.subscribeOnProxyState(lifetime)
      model.startWireStatsUpdater(lifetime)
      this._model = model
    }, {
      this._model = null
    })
    // The three grids are built separately so that each can be shown or hidden as a unit by the
    // enabled handler.
    return scrollablePanel(BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid { enableTogglePanel(lifetime) }
      val disabled = verticalGrid { disabledTextPanel() }
      val main = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }
      // null and false both show the disabled notice and hide the main grid; only true does the
      // opposite, so the two are never visible together.
      getModel().enabledProperty.advise(lifetime) { enabled ->
        disabled.setVisibility(enabled == false || enabled == null)
        main.setVisibility(enabled == true)
      }
      verticalGrid {
        row {
          enableTogglePanel
        }
        row {
          disabled
        }
        row {
          main
        }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Runs while getControl builds the main grid, after the config panel, so getModel() is already
   * usable here; the default adds nothing.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {

  }

  /**
   * The checkbox is bound two-way to enabledProperty, and the reset link sits in the same row to
   * its right.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(-1856475480 + 51726, 1856344410 + 62133, 127442126039122L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, false) {
          checkbox(PlatformSplitBundle.message(decryptString(-528867450 - 35486, -528867450 - 34091, 19113133360143L.toInt())), getModel().enabledProperty, lifetime)
        }
        existingRowChild(BeSizingType.Fit, 1, false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Returns false whenever the service reports itself disabled; otherwise returns true if any
   * stored property of componentState whose name is not in propertiesExpandState differs from its
   * default. If the service is missing, it throws as isAvailable does. Example: the service is
   * enabled and only excluded flags changed, so every remaining property equals its default and
   * the result is false.
   */
  private fun requireReset(): Boolean =
    if (!when (val service = ApplicationManager.getApplication().getService(ConnectionConfigurationWidgetService::class.java)) {
        null -> throw RuntimeException("${decryptString(301723140 + 32920, -301723140 - 19779, 43812659641964L.toInt())}${ConnectionConfigurationWidgetService::class.java.name}${decryptString(301723140 + 32923, 301723140 + 10792, 43812659641964L.toInt())}${ConnectionConfigurationWidgetService::class.java.classLoader}${decryptString(301723140 + 32922, 301723140 + 6872, 43812659641964L.toInt())}${ClientId.currentOrNull})")
        else -> service.isEnabled()
      }) false
    else !isEqualToDefault(
      getModel().componentState,
      filter = { property -> propertiesExpandState.none { it == property.name } }
    )


  /**
   * An empty list after filtering counts as default, so a state with no comparable properties
   * never asks for a reset.
   */
  private fun isEqualToDefault(state: BaseState, filter: (StoredProperty<*>) -> Boolean = { true }): Boolean =
    state.__getProperties().filter(filter).run {
      isEmpty() || all { it.isEqualToDefault() }
    }

  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decryptString(1156692750 - 36460, -1156692750 + 22323, 104680081259586L.toInt())))
        .withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * The link's visibility is recomputed by every handler below, each with its own condition, and
   * the last handler to fire wins.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val resetLink = link(PlatformSplitBundle.message(decryptString(1858441530 - 3346, -1858441530 + 3033, 56318047704260L.toInt())), lifetime) {
      getModel().resetConfiguration()
    }
    // Only this handler also requires the toggle to be on.
    getModel().enabledProperty.advise(lifetime) { enable ->
      resetLink.setVisibility(enable == true && requireReset())
    }
    // An empty delay text shows the link even when requireReset is false, for example right after
    // createPingRow has cleared a non-numeric value.
    getModel().delayPingDirectProperty.subscribeOnChange(lifetime) {
      resetLink.setVisibility(it.value.isEmpty() || requireReset())
    }
    getModel().delayPingUiProperty.subscribeOnChange(lifetime) {
      resetLink.setVisibility(it.value.isEmpty() || requireReset())
    }
    getModel().getConnectionConfigProperties().forEach { property ->
      property.subscribeOnChange(lifetime) {
        resetLink.setVisibility(requireReset())
      }
    }
    // Sets the starting visibility before any change has arrived.
    resetLink.setVisibility(requireReset())
    return resetLink
  }

  /**
   * The panel opens expanded or collapsed according to componentState.pingPanelExpanded, and each
   * toggle is stored back there.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(1963690740 + 55160, 1963690740 + 30214, 95402144805553L.toInt())) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }
        .inCollapsiblePanel(PlatformSplitBundle.message(decryptString(1963690740 + 55161, 1963690740 + 38103, 95402144805553L.toInt())), getModel().componentState.pingPanelExpanded)
        .apply { isExpanded.advise(lifetime) { getModel().componentState.pingPanelExpanded = it } }
    }
  }

  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    // Each kind selects its own pair of properties: the live ping text shown in the label and the
    // editable delay.
    val (pingsProperty, delayProperty) = when (kind) {
      PingKind.DIRECT -> getModel().pingsDirectProperty to getModel().delayPingDirectProperty
      PingKind.UI -> getModel().pingUiProperty to getModel().delayPingUiProperty
    }
    // Text that does not parse as a Long is cleared, so "abc" becomes "" while "250" stays.
    // Parsing uses Long, but the validation rule uses Int, so "3000000000" is kept here and is
    // still flagged as not a number.
    if (delayProperty.value.value.toLongOrNull() == null)
      delayProperty.value.value = ""
    // One row holds the kind's description, the live ping value, a label, the delay text box and
    // its unit combo box.
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, false) {
      label(kind.description)
        .withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      label(pingsProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
        .withMinSize(50)
        .withMargin(left = 20)
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      label(PlatformSplitBundle.message(decryptString(-1034273370 - 50973, 1034404440 - 64902, 132002559206998L.toInt())))
        .withMargin(left = 25)
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      textBox(delayProperty.value, lifetime)
        .withValidationRule(lifetime, this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule)
        .withMargin(5)
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      durationUnitComboBox(lifetime, delayProperty)
    }
  }

  /**
   * Same expand-state round trip as the ping panel, through connectionStatePanelExpanded.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(decryptString(-1602330750 + 14666, 1602330750 - 20210, 2668776998930L.toInt())) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }
        .inCollapsiblePanel(PlatformSplitBundle.message(decryptString(-1602330750 + 14665, 1602330750 - 35703, 2668776998930L.toInt())), getModel().componentState.connectionStatePanelExpanded)
        .apply { isExpanded.advise(lifetime) { getModel().componentState.connectionStatePanelExpanded = it } }
    }
  }

  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, false) {
      label(PlatformSplitBundle.message(decryptString(-1881771990 + 64167, 1881771990 - 56528, 53384030239241L.toInt())))
        .withSubItemMargin()
    }
    // Fill lets the transport speed text take the spare width, which pushes the drop button to the
    // right edge.
    existingRowChild(BeSizingType.Fill, 1, false) {
      label(getModel().transportSpeedStateProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      // The button only forwards to the subclass's dropTransport; the label above changes only if
      // the model's property reports a new state.
      button(PlatformSplitBundle.message(decryptString(-278130540 + 58979, 278130540 - 50482, 13318971663916L.toInt())), lifetime) { dropTransport(project) }.withMargin(20)
    }
  }

  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, false) {
      label(PlatformSplitBundle.message(decryptString(-1470736470 + 27467, -1470736470 + 32564, 79106178355759L.toInt())))
        .withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      label(getModel().wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      // Forwards to the subclass's dropWire, mirroring the transport row.
      button(PlatformSplitBundle.message(decryptString(1486464870 + 20770, -1486464870 - 16532, 76994392238173L.toInt())), lifetime) {
        dropWire(project)
      }.withMargin(20)
    }
  }

  /**
   * Same expand-state round trip, through connectionConfigPanelExpanded.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(-809095110 + 31906, 809095110 - 40830, 75764032175112L.toInt())) {
        connectionControlPanel(lifetime)
      }
        .inCollapsiblePanel(PlatformSplitBundle.message(decryptString(-809095110 + 31909, -809095110 + 24710, 75764032175112L.toInt())), getModel().componentState.connectionConfigPanelExpanded)
        .apply { isExpanded.advise(lifetime) { getModel().componentState.connectionConfigPanelExpanded = it } }
    }
  }

  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    // Because the receiver is a SpanGridBuilder, this call goes to the SpanGridBuilder overload
    // below and not to the VerticalGridBuilder function of the same name.
    connectionConfigPanel(lifetime)
  }


  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    // Adds one row per property, in the order the model returns them.
    getModel().getConnectionConfigProperties().forEach { property -> addConnectionConfigProperty(lifetime, property) }
  }

  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, false) {
      label(property.name)
        .withSubItemMargin()
    }
    // Clears unparsable values before the text box is bound, as createPingRow does for delays.
    if (property.value.value.toLongOrNull() == null)
      property.value.value = ""
    existingRowChild(BeSizingType.Fit, 1, false) {
      textBox(property.value, lifetime)
        .withValidationRule(lifetime, this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule)
        .withMargin(10)
    }
    // A duration property gets a unit combo box, and an int property gets a fixed label showing
    // its suffix. Any other subtype throws IllegalStateException while the panel is being built.
    val control = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decryptString(-1188018480 + 56084, -1187887410 - 60124, 21725132550411L.toInt()))
    }
    existingRowChild(BeSizingType.Fit, 1, false) {
      control.withMargin(5)
    }
  }

  /**
   * "12" and "0" pass; "-1" gets the negative-value message; "1.5", "" and values outside Int
   * range get the not-a-number message.
   */
  internal fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val value = valueString.toIntOrNull()
    return when {
      value == null -> ValidationCheckResult(
        errorMessage = decryptString(488628960 + 40841, -488628960 - 40979, 34440854065799L.toInt()),
      )

      value < 0 -> ValidationCheckResult(
        errorMessage = decryptString(488628960 + 40846, -488628960 - 45966, 34440854065799L.toInt()),
      )

      else -> ValidationCheckResult(
        checkState = ValidationStates.validationPassed,
      )
    }
  }

  /**
   * Bound to property.unit, with choices from durationUnitValues; each choice is rendered through
   * shorten.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl =
    combobox(
      property.unit,
      lifetime,
      ConnectionConfigInternalWidgetModel.durationUnitValues
    ) { unit ->
      label(unit.shorten())
    }
      .withMargin(5)
      .withMaxSize(150)

  /**
   * Protected so that rows added by subclasses can use the same indent as the built-in sub-item
   * labels.
   */
  protected fun BeControl.withSubItemMargin() = withMargin(left = SUB_ITEM_MARGIN_LEFT)

  @NlsSafe
  private fun DurationUnit.shorten(): String = when (this) {
    DurationUnit.MILLISECONDS -> decryptString(104724930 + 27016, 104724930 + 28873, 919018255265L.toInt())
    else -> name
  }

  companion object {
    /**
     * Left indent shared by every sub-item label through withSubItemMargin.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    /**
     * Left indent of the notice shown while the toggle is off.
     */
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    // Per-string key offset, selected by the low byte of the first encrypted character
    private val KEY_OFFSETS = intArrayOf(
      4, 181, 201, 245, 213, 248, 210, 249, 64, 46,
      97, 189, 167, 99, 133, 165, 85, 185, 205, 171,
      226, 14, 109, 123, 154, 19, 153, 5, 200, 160,
      103, 69, 163, 6, 8, 81, 170, 83, 243, 56,
      232, 80, 143, 145, 175, 70, 82, 15, 11, 112,
      230, 20, 253, 106, 37, 196, 174, 52, 252, 39,
      211, 134, 76, 146, 140, 127, 66, 115, 27, 34,
      142, 176, 125, 234, 203, 239, 139, 156, 241, 173,
      227, 168, 255, 238, 43, 68, 141, 195, 128, 67,
      65, 190, 207, 60, 166, 79, 9, 152, 10, 148,
      47, 28, 74, 212, 132, 219, 29, 155, 17, 105,
      86, 228, 48, 104, 188, 41, 93, 129, 158, 71,
      183, 137, 75, 214, 96, 180, 12, 72, 130, 58,
      62, 108, 192, 87, 247, 172, 169, 215, 236, 26,
      162, 199, 98, 78, 18, 1, 63, 94, 204, 119,
      33, 7, 182, 191, 22, 235, 161, 164, 216, 113,
      36, 23, 184, 202, 217, 89, 121, 0, 233, 222,
      177, 147, 25, 218, 179, 135, 110, 237, 186, 61,
      246, 193, 117, 225, 92, 136, 51, 95, 126, 3,
      221, 40, 124, 13, 44, 90, 157, 45, 49, 100,
      77, 159, 220, 32, 144, 16, 50, 187, 91, 35,
      223, 111, 242, 131, 42, 53, 197, 206, 30, 118,
      2, 24, 254, 73, 21, 224, 114, 244, 101, 250,
      120, 208, 102, 178, 54, 57, 59, 194, 151, 55,
      240, 122, 198, 209, 138, 84, 229, 251, 107, 150,
      31, 116, 149, 38, 88, 231,
    )

    // Repeating XOR key applied while unpacking the string table
    private val SEGMENT_KEY = intArrayOf(20, 25, 36, 81, 69, 8, 25)

    /**
     * Companion properties are initialised in declaration order, so KEY_OFFSETS and SEGMENT_KEY
     * already exist when this call runs.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache that parallels the encrypted table slot for slot; a null entry means the slot has not
     * been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(44)

    /**
     * Fills the table in two runs, each with its own first length and key; the second run starts
     * at the index the first one returned.
     */
    private fun loadEncryptedStrings(): Array<String?> {
      val table = arrayOfNulls<String>(44)
      val count = unpackSegments("", 0x11, 15, table, 0)
      unpackSegments("", 'I'.code, 81, table, count)
      return table
    }

    // Splits a blob of length-prefixed segments into the table, XORing each segment with the given key
    private fun unpackSegments(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // position starts at -1 so that the increment at the top of the loop steps over the length
      // character. For the first segment there is none, because the caller passes that length in
      // directly.
      var index = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the segment key combined with a SEGMENT_KEY entry that
          // cycles every 7 characters.
          chars[j] = (chars[j].code xor (key xor SEGMENT_KEY[j % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        // A segment ends either at the end of the blob, which returns the next free index, or at
        // the character giving the next segment's length.
        if (position >= blob.length) return index
        length = blob[position].code
      }
    }

    // Lazily decrypts and caches one entry of the string table
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are used as the slot, and they must fall within the 44 entries of
      // both tables.
      val slot = (selector xor salt xor 0xffffd0fd.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first encrypted character selects the offset taken from KEY_OFFSETS.
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Two starting keys come from the low byte and the second byte of seed xor salt, each
      // reduced by the offset and wrapped into 0..255. For example, a byte of 10 with an offset of
      // 20 gives -10, which becomes 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate rolling keys. After each character, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character, so for example a key of 8
      // rotates to 1. Each output therefore depends on every earlier character of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached, so later calls that map to the same slot return the same
      // instance without decoding again.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}
