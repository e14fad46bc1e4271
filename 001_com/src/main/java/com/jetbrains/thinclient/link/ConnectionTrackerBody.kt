package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ConnectionEndpoint
import com.jetbrains.thinclient.session.ConnectionSession
import kotlinx.coroutines.flow.StateFlow

/** Runs [session]'s connection for the loop's user, following the addresses [url] gives. */
internal suspend fun ConnectionTrackerBody(loop: LinkConnectionLoop, url: StateFlow<ConnectionEndpoint>, session: ConnectionSession): Nothing =
  session.connect(url, loop.getUserName())
