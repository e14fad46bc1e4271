package com.jetbrains.thinclient.link

/** What the link loop is asked to do: connect to a link ([LinkConnectionLoop.NewConnection]) or drop the connection ([LinkConnectionLoop.Disconnect]). */
sealed interface ConnectionRequest
