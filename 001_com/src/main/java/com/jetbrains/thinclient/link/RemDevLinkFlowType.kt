package com.jetbrains.thinclient.link

/** The flow a link connection came from, once a link has started one. */
var remDevLinkFlowType: String? = null
