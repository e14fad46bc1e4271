package com.jetbrains.thinclient.unattendedHost.controlCenter

/** A new text and tooltip for the status label of the host menu label. */
data class StatusLabelUpdate(val text: String, val tooltip: String?)
