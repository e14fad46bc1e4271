/*
 * Holds the editable state of one port-forwarding row as reactive properties and builds that row's
 * controls for a control-center table. A ForwardedPort placed in forwardedPortProperty fills the
 * name, description and target-port text through reset, and later edits to name and description
 * are written back to the port's presentation. asLineInTable creates the status icon, the text
 * boxes and a grid whose content is replaced by subscriptions on the status, the forwarded port
 * and the read-only flag, so later state changes reshape the row. Validators on the port text
 * boxes check range and existing forwards and feed hasError, while subclasses decide which side is
 * target and which is counterpart.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty

import javax.swing.Icon

import org.jetbrains.annotations.Nls

/**
 * Every subscription made here is bound either to the constructor lifetime or to the lifetime
 * passed to asLineInTable, so the row's reactions stop when those lifetimes end.
 */
abstract class ForwardedPortUiData(
  val lifetime: Lifetime,
  forwardedPort: ForwardedPort? = null,
) {
  /**
   * Null until a port exists; changing it triggers reset and the layout logic in
   * createLocalPortWithUrl.
   */
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)
  /**
   * Carries both the status and the icon shown for it; setting the status reruns reset and
   * updatePortStatus through createLocalPortWithUrl.
   */
  val statusProperty: PortForwardingStatusProperty = PortForwardingStatusProperty()

  /**
   * Backs the remote-port text box and supplies the port appended to the direct link's target.
   */
  internal val remotePortValueProperty: Property<String> = Property("")

  @Nls
  internal val localPortValueProperty: Property<String> = Property("")
  /**
   * After reset, every change is written to the port's presentation name.
   */
  val nameProperty: IProperty<String> = Property("")
  /**
   * Once true, updateRowAsReadonly disables the row; nothing in this class re-enables the controls
   * when it turns false again.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property(false)
  val descriptionProperty: IProperty<String> = Property("")
  /**
   * Flows into the status icon's tooltip; written by updatePortStatus and updateRowAsReadonly.
   */
  val tooltipProperty: Property<String> = Property("")

  /**
   * Starts as false and is set from whichever port text box most recently reported a validation
   * result.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean>
    get() = myHasError

  init {
    // prev.asNullable is null both on the first call and when the previous port was null, so reset
    // runs only when a non-null port is replaced, not when the first port is set.
    forwardedPortProperty.adviseWithPrev(lifetime) { prev, new ->
      if (prev.asNullable != null) {
        reset()
      }
    }
  }

  abstract val name: String

  /**
   * Shown as the column title after lowercasing and capitalising its first character.
   */
  abstract val targetPortPrefix: String

  abstract val targetPortValueProperty: IProperty<String>

  abstract val counterpartPortPrefix: String

  /**
   * Receives the assigned port number from updateStateDependentData.
   */
  abstract val counterpartPortValueProperty: IProperty<String>


  abstract val isReadOnly: Boolean

  /**
   * Both getters get the same grid and remote text box, so a subclass decides which of the two
   * shared controls appears in the target and counterpart columns.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox) : BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox) : BeControl

  abstract fun getPortToForwardOrNull(): Int?
  abstract val preferedServerSocketPortNumberOrNull: Int?

  fun reset() {
    // Without a port there is nothing to copy, so reset does nothing.
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    // The subclass hook runs last, after the base properties have been refreshed from the port.
    onReset(forwardedPort)
  }

  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Builds a new set of controls on each call; a null column set gives an empty list, and the
   * result follows the iteration order of columns with one control per entry.
   */
  fun asLineInTable(
    lifetime: Lifetime,
    columns: Set<PortForwardingBackendControlCenterColumns>?,
  ): List<BeControl> {
    // The icon follows statusProperty.icon, and its tooltip follows tooltipProperty for the given
    // lifetime.
    val statusIcon = icon(lifetime, statusProperty.icon).apply {
      tooltipProperty.flowInto(lifetime, tooltip)
    }
    val nameTextBox = textBox(nameProperty, lifetime)
    // A prefix such as "LOCAL PORT" becomes "Local port", while the counterpart title below stays
    // fully lowercase, e.g. "remote port".
    val targetPortTitle = richText(
      targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
    ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))
    val counterpartPortTitle = richText(
      counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
    ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

    val arrowTextControl = richText(
      "".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
    // Created before the grid because the grid's status and read-only handlers disable it.
    val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)

    // Creating the grid registers its status, port and read-only subscriptions, which fill it
    // immediately and on every later change.
    val localPortWithUrlGrid = createLocalPortWithUrl(lifetime, remotePortTextBox, nameTextBox)
    val targetPortControl = getTargetPortControl(localPortWithUrlGrid, remotePortTextBox)
    val counterpartPortControl = getCounterpartPortControl(localPortWithUrlGrid, remotePortTextBox)

    // The when covers every column value, so each requested column maps to exactly one of the
    // controls built above.
    return columns?.map { column ->
      when (column) {
        PortForwardingBackendControlCenterColumns.STATUS -> statusIcon
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortTitle
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortControl
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrowTextControl
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortTitle
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortControl
        PortForwardingBackendControlCenterColumns.NAME -> nameTextBox
      }
    } ?: emptyList()
  }

  /**
   * Updates the counterpart port value and the status according to [newState]
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {
    // For Assigned the counterpart text is set before the status, so handlers triggered by the
    // status already see it; e.g. Assigned with port 5005 sets "5005" and then Success.
    val newStatus = when (newState) {
      is ServerSocketPortState.Assigned -> {
        counterpartPortValueProperty.set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
    }
    // Setting the status reruns reset and updatePortStatus through the subscription in
    // createLocalPortWithUrl.
    statusProperty.status.set(newStatus)
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    // A missing presentation name shows as an empty text box rather than failing.
    nameProperty.set(forwardedPort.presentation.name ?: "")
    // Each reset adds a subscription for the current port, so edits in the text box are written to
    // that port's presentation.
    nameProperty.advise(lifetime) {
      forwardedPort.presentation.name = it
    }
  }

  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    descriptionProperty.set(forwardedPort.presentation.description ?: "")
    descriptionProperty.advise(lifetime) {
      forwardedPort.presentation.description = it
    }
  }

  /**
   * Mirrors a port text into another property only when it parses and lies in validPortsRange;
   * e.g. "8080" is copied if in range, while "abc" or an out-of-range number clears the target to
   * "".
   */
  protected fun advisePortValueUpdate(lifetime: Lifetime, sourcePortProperty: IProperty<String>, portToUpdateProperty: IProperty<String>) {
    sourcePortProperty.advise(lifetime) { sourcePortNumber ->
      val sourcePortNumberValue = sourcePortNumber.toIntOrNull()
      val portNumber = if (sourcePortNumberValue != null && isPortNumberValid(sourcePortNumberValue))
        sourcePortNumber
      else ""
      portToUpdateProperty.set(portNumber)
    }
  }

  /**
   * Parses [portString] and returns the number only if it lies in the valid ports range.
   */
  protected fun getValidPortNumberOrNull(portString: String) : Int? {
    // The same seed is combined with every index and key pair below to select and restore a debug
    // message prefix.
    val seed = 27335805530045L.toInt()
    val portNumber = portString.toIntOrNull()
    logger.debug { decodeString(-1661312250 + 5521, -1661312250 - 20446, seed) + portNumber }
    // run with return@run yields the parsed number or null without leaving the method, so the
    // final debug line and return still execute; e.g. "abc" gives null and logs the unparsable
    // text.
    val valid = run {
      if (portNumber == null) {
        logger.debug { decodeString(-1661312250 + 5514, 1661312250 + 21097, seed) + portString }
        return@run null
      }
      val isPortnumberValid = isPortNumberValid(portNumber)
      logger.debug {
        decodeString(-1661312250 + 5515, -1661312250 - 14059, seed) + portString +
        decodeString(-1661312250 + 5516, 1661312250 + 22832, seed) + isPortnumberValid
      }
      return@run if (!isPortnumberValid) {
        null
      }
      else portNumber
    }
    valid?.let { logger.debug { decodeString(-1661312250 + 5517, 1661312250 + 19252, seed) + valid } }
    return valid
  }


  /**
   * Per-client reversed ports get a link that fires a browser request; all other ports get a
   * direct link.
   */
  private fun createLocalUrlLink(lifetime: Lifetime, forwardedPort: ForwardedPort, localPortValue: String, remotePortValue: String): BeLink =
    if (forwardedPort.configuration.isPerClientReversedForwardedPort) {
      createReversePortLocalUrlLink(lifetime, localPortValue)
    } else {
      createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
    }


  /**
   * The link's label is the local port text, while its target is a restored prefix followed by the
   * remote port text.
   */
  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink =
    link(localPortValue, lifetime,
         decodeString(1123925250 - 50602, 1123925250 - 48850, 53937323171945L.toInt()) + remotePortValue)

  /**
   * Clicking does not open a fixed target; it fires openUrlInBrowser on the controller session's
   * port-forwarding model with a restored prefix plus the local port text.
   */
  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink =
    link(localPortValue, lifetime) {
      application.controllerSession.protocol.portForwardingModel.openUrlInBrowser
        .fire(decodeString(1212528570 + 16902, -1212528570 - 16767, 26715909123834L.toInt()) + localPortValue)
    }

  /**
   * Every validation result of this box overwrites myHasError: any state other than
   * validationPassed counts as an error.
   */
  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox =
    textBox(portProperty, lifetime)
      .withValidationRule(lifetime, remotePortTextBoxValidator)
      .apply {
        validationResult.advise(lifetime) {
          myHasError.set(it.state != ValidationStates.validationPassed)
        }
      }

  /**
   * Three subscriptions write into the same grid, so its content is whatever the most recent
   * status, port or read-only change placed there.
   */
  protected fun createLocalPortWithUrl(lifetime: Lifetime,
                                       remotePortValueTextBox: BeTextBox,
                                       nameTextBox: BeTextBox) : BeGrid {
    val localPortWithUrlGrid = horizontalGrid { }
    // Each status change first refreshes properties from the port and then rebuilds the grid
    // content and icon for that status.
    statusProperty.status.advise(lifetime) { status ->
      reset()
      updatePortStatus(status, remotePortValueTextBox, localPortWithUrlGrid)
    }
    forwardedPortProperty.advise(lifetime) {
      // The cast relies on isExposedPort being true only for UrlExposure configurations; exposed
      // ports show their URL instead of the status-dependent content.
      if (it != null && it.configuration.isExposedPort) {
        updateRowAsExposed(
          it.configuration as PortConfiguration.UrlExposure,
          remotePortValueTextBox,
          localPortWithUrlGrid
        )
      }
      else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortWithUrlGrid)
      }
    }
    // Runs when the flag becomes true, locking the row after the handlers above have filled the
    // grid.
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, localPortWithUrlGrid, nameTextBox)
    }
    return localPortWithUrlGrid
  }

  /**
   * Three outcomes: unparsable text gives an error from SplitBackendBundle, a number outside
   * validPortsRange gives an error from PlatformSplitBundle with the value and the range, and
   * anything else passes.
   */
  protected fun validatePortString(portString: String) : ValidationCheckResult {
    val seed = 91704522412524L.toInt()
    val value = portString.toIntOrNull()
    return if(value == null) {
      ValidationCheckResult(SplitBackendBundle.message(decodeString(-1619238780 - 55723, 1619238780 + 31401, seed)),
                            states = ValidationStates.validationError)
    } else if(!isPortNumberValid(value)){
      ValidationCheckResult(PlatformSplitBundle.message(decodeString(-1619238780 - 55724, 1619238780 + 43890, seed),
                                                        value, PortForwardingConfiguration.validPortsRange.toString()),
                            states = ValidationStates.validationError)
    } else {
      ValidationCheckResult(states = ValidationStates.validationPassed)
    }
  }

  /**
   * A blank or whitespace-only entry passes; otherwise the text must pass validatePortString and
   * must not already be used as a frontend port by any forwarded port.
   */
  open val localPortTextBoxValidator: (String) -> ValidationCheckResult
    get() = { portString ->
      val seed = 134277501176307L.toInt()
      if (portString.isBlank()) {
        ValidationCheckResult(states = ValidationStates.validationPassed)
      }
      else {
        val checkRes = validatePortString(portString)
        if (checkRes.states == ValidationStates.validationPassed) {
          val value = portString.toIntOrNull()
          if (value == null) {
            ValidationCheckResult(SplitBackendBundle.message(decodeString(-356379330 + 18869, 356379330 - 4372, seed)),
                                  states = ValidationStates.validationError)
          }
          else {
            // The lookup covers every port of the controller session's
            // PerClientPortForwardingManager.
            if (isFrontendPortAlreadyForwarded(value)) {
              ValidationCheckResult(SplitBackendBundle.message(decodeString(-356379330 + 18866, -356379330 + 1501, seed)),
                                    states = ValidationStates.validationError)
            } else {
              ValidationCheckResult(states = ValidationStates.validationPassed)
            }
          }
        }
        else checkRes
      }
    }

  /**
   * Unlike the local validator, a blank entry fails here because validatePortString rejects
   * unparsable text; a valid number must also not already be used as a backend port.
   */
  open val remotePortTextBoxValidator: (String) -> ValidationCheckResult
    get() = { s ->
      val seed = 140464301033991L.toInt()
      val checkRes = validatePortString(s)
      if (checkRes.states == ValidationStates.validationPassed) {
        // parseInt cannot throw here because a passed check means the text parsed as an Int.
        if (isBackendPortAlreadyForwarded(Integer.parseInt(s))) {
          ValidationCheckResult(SplitBackendBundle.message(decodeString(1690540860 + 49609, -1690540860 - 49167, seed)),
                                states = ValidationStates.validationError)
        }
        else {
          ValidationCheckResult(states = ValidationStates.validationPassed)
        }
      }
      else checkRes
    }

  /**
   * True when the filter finds at least one of the session's ports using this backend port.
   */
  private fun isBackendPortAlreadyForwarded(actualBackendPort: Int): Boolean =
    ForwardedPortsFilter
      .filterBackendForwardedPorts(PerClientPortForwardingManager.getInstance(application.controllerSession).ports, actualBackendPort)
      .isNotEmpty()

  /**
   * True when the filter finds at least one of the session's ports using this frontend port.
   */
  private fun isFrontendPortAlreadyForwarded(actualFrontendPort: Int): Boolean =
    ForwardedPortsFilter
      .filterFrontendForwardedPorts(PerClientPortForwardingManager.getInstance(application.controllerSession).ports, actualFrontendPort)
      .isNotEmpty()

  /**
   * Starts from the error icon and tooltip and keeps them unless the status case replaces them; a
   * Success status with no port also keeps those error defaults.
   */
  private fun updatePortStatus(status: PortForwardingStatus, remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid) {

    var iconToUse = errorIcon
    var tooltip = errorTooltipMessage

    val forwardedPort = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value

    when (status) {
      is PortForwardingStatus.Pending -> {
        iconToUse = status.defaultIcon
        tooltip = status.getMessage(forwardedPort)

        // Each pending status builds a new editable text box, with its own validation subscription
        // bound to this object's lifetime, and puts it in the grid.
        val localPortTextBox = textBox(localPortValueProperty, lifetime)
          .withValidationRule(lifetime, localPortTextBoxValidator)
          .apply {
            validationResult.advise(lifetime) {
              myHasError.set(it.state != ValidationStates.validationPassed)
            }
          }
        localPortWithUrlGrid.setElement(localPortTextBox)
      }
      is PortForwardingStatus.Error -> {
        // The error case shows the fixed error message as a label and keeps the error icon.
        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
      }
      is PortForwardingStatus.Success -> {
        // Once forwarding succeeds, the remote port can no longer be edited.
        remotePortValueTextBox.enabled.set(false)

        if (forwardedPort != null) {
          localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime, forwardedPort, localPortValue, remotePortValue))
          // Icon and tooltip come from the port's presentation when set, otherwise from the
          // companion defaults.
          iconToUse = forwardedPort.presentation.icon ?: forwardedIcon
          tooltip = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
        }
      }
    }
    // Applied after the when so every status ends with a matching tooltip and icon.
    tooltipProperty.set(tooltip)
    statusProperty.icon.set(iconToUse)
  }


  /**
   * Shows a link instead of editable fields when a port exists, then disables the remote box, the
   * grid and the name box.
   */
  private fun updateRowAsReadonly(remotePortValueTextBox: BeTextBox, localPortWithUrlGrid: BeGrid, nameTextBox: BeTextBox) {
    tooltipProperty.set(readOnlyTooltipText)

    val forwardedPort = forwardedPortProperty.value
    if(forwardedPort != null) {
      localPortWithUrlGrid.setElement(
        createLocalUrlLink(lifetime, forwardedPort, localPortValueProperty.value, remotePortValueProperty.value)
      )
    }
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  /**
   * Both the link label and its target are the exposed URL, because localPortValueProperty is set
   * to it first.
   */
  private fun updateRowAsExposed(
    portConfiguration: PortConfiguration.UrlExposure,
    remotePortValueTextBox: BeTextBox,
    localPortUrlGrid: BeGrid
  ) {
    localPortValueProperty.set(portConfiguration.exposedUrl)
    localPortUrlGrid.setElement(
      link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl)
    )
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }

  /**
   * Shared icons, tooltip messages and string tables used by every row.
   */
  companion object {
    private val stringChunkKeys = intArrayOf(68, 94, 61, 39, 1, 25, 32)

    /**
     * Holds 256 entries so decode can index it with any low byte of a table entry's first
     * character.
     */
    private val stringKeyOffsets = intArrayOf(
      37, 220, 144, 238, 44, 73, 176, 21, 152, 25,
      81, 109, 153, 184, 188, 201, 75, 137, 142, 228,
      23, 207, 183, 98, 85, 56, 197, 9, 53, 122,
      247, 57, 27, 140, 177, 194, 151, 221, 17, 14,
      106, 76, 7, 22, 141, 218, 230, 105, 162, 215,
      251, 149, 157, 111, 115, 35, 145, 52, 1, 180,
      61, 245, 32, 60, 101, 170, 28, 252, 159, 69,
      49, 83, 4, 113, 104, 97, 193, 185, 241, 10,
      103, 66, 65, 175, 93, 131, 40, 179, 132, 5,
      240, 126, 166, 107, 38, 214, 253, 200, 169, 237,
      50, 80, 77, 90, 96, 234, 95, 204, 134, 8,
      86, 195, 11, 87, 127, 235, 148, 211, 181, 244,
      74, 138, 46, 205, 178, 174, 112, 100, 212, 119,
      233, 227, 110, 15, 186, 232, 24, 190, 164, 94,
      216, 139, 91, 114, 63, 88, 89, 156, 171, 223,
      155, 67, 191, 249, 3, 16, 243, 187, 236, 48,
      189, 55, 125, 250, 92, 128, 146, 136, 160, 222,
      163, 58, 239, 42, 196, 20, 43, 219, 123, 255,
      209, 124, 59, 99, 108, 217, 248, 120, 199, 229,
      12, 41, 130, 26, 202, 210, 246, 30, 143, 118,
      79, 72, 147, 165, 19, 39, 31, 213, 226, 158,
      2, 82, 33, 102, 62, 68, 154, 203, 18, 224,
      0, 135, 71, 167, 47, 254, 84, 172, 161, 198,
      70, 54, 29, 121, 13, 242, 129, 231, 78, 51,
      34, 208, 64, 225, 173, 133, 45, 116, 6, 192,
      36, 150, 206, 168, 117, 182
    )

    private val companionChunkKeys = intArrayOf(87, 111, 29, 6, 43, 27, 31)

    /**
     * Also 256 entries, indexed the same way by decodeCompanionString.
     */
    private val companionKeyOffsets = intArrayOf(
      29, 255, 141, 212, 248, 199, 94, 224, 1, 247,
      166, 162, 43, 59, 106, 188, 223, 193, 99, 208,
      121, 175, 131, 200, 114, 119, 214, 167, 233, 46,
      186, 93, 19, 250, 74, 133, 146, 170, 226, 81,
      72, 44, 113, 101, 160, 20, 109, 103, 140, 182,
      30, 42, 235, 172, 150, 232, 35, 4, 197, 234,
      27, 246, 0, 22, 12, 154, 239, 34, 156, 174,
      88, 65, 251, 40, 89, 202, 165, 2, 6, 229,
      134, 61, 220, 28, 80, 55, 48, 196, 38, 198,
      242, 228, 13, 122, 18, 178, 5, 45, 148, 102,
      230, 105, 217, 17, 158, 132, 144, 24, 207, 71,
      153, 41, 244, 37, 58, 147, 173, 142, 66, 145,
      31, 82, 222, 209, 107, 85, 236, 36, 240, 218,
      63, 118, 10, 227, 126, 116, 187, 139, 243, 176,
      216, 169, 97, 64, 87, 21, 213, 124, 231, 51,
      155, 110, 194, 189, 120, 26, 50, 185, 104, 115,
      7, 180, 84, 67, 16, 54, 108, 70, 78, 23,
      130, 203, 49, 92, 237, 56, 238, 3, 75, 211,
      225, 33, 164, 52, 215, 136, 149, 253, 25, 249,
      138, 157, 123, 73, 184, 151, 112, 111, 210, 179,
      15, 221, 57, 60, 190, 241, 39, 159, 163, 68,
      77, 137, 100, 79, 76, 195, 135, 205, 47, 90,
      96, 177, 62, 91, 206, 204, 191, 183, 143, 245,
      192, 127, 161, 117, 219, 125, 14, 98, 128, 95,
      201, 254, 168, 9, 69, 8, 152, 252, 32, 53,
      129, 171, 86, 11, 181, 83
    )

    /**
     * Forty slots filled by two unpacking passes; the second starts at the index returned by the
     * first.
     */
    private val stringTable: Array<String?> = arrayOfNulls<String>(40).also {
      val unpacked = unpackStrings("", 8, 100, stringChunkKeys, it, 0)
      unpackStrings("", 12, 1, stringChunkKeys, it, unpacked)
    }
    /**
     * Parallel to stringTable; a slot is filled on first decode and reused afterwards.
     */
    private val stringCache: Array<String?> = arrayOfNulls(40)

    private val logger: Logger = Logger.getInstance(Companion::class.java)
    private val errorIcon: Icon = AllIcons.General.BalloonError
    private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

    /**
     * Three slots holding the keys of the companion's tooltip messages.
     */
    private val companionStringTable: Array<String?> = arrayOfNulls<String>(3).also {
      unpackStrings("", 59, 20, companionChunkKeys, it, 0)
    }
    private val companionStringCache: Array<String?> = arrayOfNulls(3)

    /**
     * Each access asks the bundle again; only the restored message key is cached.
     */
    private val errorTooltipMessage: String
      get() = SplitBackendBundle.message(
        decodeCompanionString(1935903900 - 47720, 1935903900 - 61811, 66625468555327L.toInt()))
    private val forwardedStateTooltipMessage: String
      get() = SplitBackendBundle.message(
        decodeCompanionString(-85195500 - 1916, 85195500 + 32076, 125090837286802L.toInt()))
    private val readOnlyTooltipText: String
      get() = SplitBackendBundle.message(
        decodeCompanionString(1478862810 + 32713, -1478862810 - 42600, 81348159477162L.toInt()))

    /**
     * Every port check in this class uses this one range test.
     */
    private fun isPortNumberValid(port: Int): Boolean =
      port in PortForwardingConfiguration.validPortsRange

    // Splits the packed text into chunks (each chunk's length is stored in the char before it)
    // and unmasks every chunk with the salt and the 7-entry key cycle.
    private fun unpackStrings(packed: String, firstLength: Int, salt: Int, chunkKeys: IntArray,
                              target: Array<String?>, start: Int): Int {
      // count is the next free slot in target and is returned, so a later call can continue
      // filling the same array.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (salt xor chunkKeys[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // Stops once the consumed length reaches the end of the packed text.
        if (position >= packed.length) return count
        // The char after a chunk gives the next chunk's length, and position skips past it.
        length = packed[position].code
        position++
      }
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String =
      decode(stringTable, stringCache, stringKeyOffsets, 0x1721, index, key, seed)

    private fun decodeCompanionString(index: Int, key: Int, seed: Int): String =
      decode(companionStringTable, companionStringCache, companionKeyOffsets, 0x320b, index, key, seed)

    // Restores a string constant from its table slot and caches the result.
    private fun decode(table: Array<String?>, cache: Array<String?>, keyOffsets: IntArray, mask: Int,
                       index: Int, key: Int, seed: Int): String {
      // The low 16 bits of index, seed and mask give the slot, which must lie inside the table for
      // the lookups below to succeed.
      val slot = (index xor seed xor mask) and 0xffff
      // A cached slot returns at once without touching the table.
      cache[slot]?.let { return it }
      val chars = table[slot]!!.toCharArray()
      // The first character's low byte picks the offset subtracted from both keys.
      val offset = keyOffsets[chars[0].code and 0xff]
      val mixed = key xor seed
      // The even key comes from the low byte of key xor seed and the odd key from its second byte,
      // each reduced by the offset and wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys; after each character its key is rotated right by
      // three bits within a byte and mixed with the restored character, so each character depends
      // on the previous one of the same parity.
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
      // The restored string is interned and stored, so later calls for the same slot return the
      // same instance.
      val result = String(chars).intern()
      cache[slot] = result
      return result
    }
  }
}
