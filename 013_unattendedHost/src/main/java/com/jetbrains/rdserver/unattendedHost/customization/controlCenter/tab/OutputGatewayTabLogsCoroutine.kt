package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.delay

private class OutputGatewayTabLogsCoroutine(
    private val tab: OutputGatewayTab,
    private val lifetime: Lifetime,
    private val control: BeTextControlWithLanguage
) {
    // Every two seconds, reads the logs and shows them in the text control on the UI thread.
    suspend fun run() {
        while (true) {
            delay(2000)
            val logs = tab.logs
            lifetime.launchOnUi {
                control.textControl.text.set(logs)
            }.join()
        }
    }
}
