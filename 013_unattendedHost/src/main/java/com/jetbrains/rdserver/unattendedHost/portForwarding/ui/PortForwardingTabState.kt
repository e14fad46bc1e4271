/*
 * Holds the reactive state of a port forwarding tab, with forwarded ports kept in three per-kind
 * lists (reverse, direct, exposed) plus one combined list. Adding or removing a port picks the
 * kind list by the port's runtime type. A listener on each kind list rebuilds the combined list
 * after every change. Removal by index treats the three kind lists as one joined sequence in the
 * same order as the combined list.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true),
) {

  /**
   * The order here sets how removeForwardedPortAt maps a combined index and must match the order
   * used in updateAllForwardedPortsList.
   */
  val allListsForForwardedPorts = listOf(
    reverseForwardPorts,
    directForwardPorts,
    exposedPorts
  )

  /**
   * Walks the lists and subtracts each size until the index fits. With sizes 2, 3 and 1, index 3
   * becomes 1 and removes the second direct port. An index at or past the total returns null.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var remainingIndex = index
    for (list in allListsForForwardedPorts) {
      if (remainingIndex < list.size) {
        return list.removeAt(remainingIndex)
      }
      remainingIndex -= list.size
    }
    return null
  }

  /**
   * Eternal lifetime keeps these listeners for the life of the object, so each kind-list change
   * rebuilds the combined list.
   */
  init {
    for (list in allListsForForwardedPorts) {
      list.advise(Lifetime.Eternal) {
        updateAllForwardedPortsList()
      }
    }
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    portsData.forEach { addForwardedPort(it) }
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * A port type outside these three throws IllegalStateException, which aborts the add or remove.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    return when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> error("Unknown UI-models for forwarding port: ${portUiData.javaClass.simpleName}")
    }
  }

  /**
   * Rebuilds the combined list from scratch instead of patching it, so it always mirrors the kind
   * lists in reverse, direct, exposed order.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }
}
