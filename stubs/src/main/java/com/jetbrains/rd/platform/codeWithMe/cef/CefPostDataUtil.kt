// Stand-in for the host's API: the body of a browser request as bytes.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

fun CefPostData?.asByteArray(): ByteArray? = this?.bytes
