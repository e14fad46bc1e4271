package com.jetbrains.thinclient.comms

/** The window that shows a connection being opened; the connection code takes it along but calls none of its members yet. */
interface ConnectionProgressWindow
