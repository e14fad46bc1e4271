/*
 * Declares how a URI is checked for support and trust and then resolved to a UriTarget.
 */
package com.jetbrains.thinclient.connection

import java.net.URI

/**
 * Resolves URIs to targets.
 */
interface UriRouter {
    fun isSupported(url: URI): Boolean
    fun isTrusted(url: URI): Boolean
    fun resolve(url: URI): UriTarget

    companion object
}
