package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

/** The protocol model of a browser request: its address and method. */
internal fun CefRequest.toModel(): RdCefRequest = RdCefRequest(getUrl(), getMethod())
