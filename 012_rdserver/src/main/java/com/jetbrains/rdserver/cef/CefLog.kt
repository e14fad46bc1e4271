package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger

/** Logger of the backend's browser (CEF) support. */
internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.cef")
