package com.jetbrains.thinclient.connection

import java.net.URI

/** What a [UriRouter] resolves a URI to. */
interface UriTarget {
    val uri: URI
}
