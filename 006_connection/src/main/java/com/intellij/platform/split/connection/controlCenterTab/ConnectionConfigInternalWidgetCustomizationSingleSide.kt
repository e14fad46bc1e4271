package com.intellij.platform.split.connection.controlCenterTab

/** Marks a connection widget tab that configures one side of the connection. */
interface ConnectionConfigInternalWidgetCustomizationSingleSide
