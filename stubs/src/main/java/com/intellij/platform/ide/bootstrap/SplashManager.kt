// Stand-in for the IDE platform: the start-up splash screen (none is shown here, so hiding it does nothing).
package com.intellij.platform.ide.bootstrap

fun hideSplash() {}
fun hideSplashBeforeShow(@Suppress("UNUSED_PARAMETER") window: java.awt.Window) {}
