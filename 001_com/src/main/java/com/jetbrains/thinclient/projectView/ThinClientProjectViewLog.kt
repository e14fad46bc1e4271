package com.jetbrains.thinclient.projectView

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val LOG: Logger = logger<ThinClientProjectViewPane>()
