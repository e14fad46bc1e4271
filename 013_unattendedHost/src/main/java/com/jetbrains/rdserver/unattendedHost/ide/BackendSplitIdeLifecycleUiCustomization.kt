/*
 * Allows the exit confirmation dialog only when the IDE is not running as a remote development
 * host.
 */
package com.jetbrains.rdserver.unattendedHost.ide

import com.intellij.idea.AppMode
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization

class BackendSplitIdeLifecycleUiCustomization : IdeLifecycleUiCustomization() {
    override val canShowExitConfirmation: Boolean
        get() = !AppMode.isRemoteDevHost()
}
