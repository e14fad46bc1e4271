// Stand-in for the host's API: the embedded browser's part of loading one resource through the backend's handler.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler
import org.cef.callback.CefCallback
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.ByteArrayOutputStream

/** `job cef-resource URL`: asks the handler for URL, as the browser does, and prints status, type and body. */
class CefResourceJob : HostJob {
  override val name = "cef-resource"

  private object Callback : CefCallback {
    override fun Continue() {}
    override fun cancel() {}
  }

  override fun run(args: List<String>) {
    val url = requireNotNull(args.firstOrNull()) { "usage: URL" }
    val handler = BackendDefaultCefResourceHandler()
    if (!handler.processRequest(CefRequest(url, "GET", emptyMap(), null), Callback)) {
      println("request refused")
      return
    }
    val response = CefResponse()
    val length = IntRef()
    handler.getResponseHeaders(response, length, StringRef())
    val body = ByteArrayOutputStream()
    val buffer = ByteArray(8192)
    val read = IntRef()
    while (handler.readResponse(buffer, buffer.size, read, Callback)) body.write(buffer, 0, read.get())
    handler.cancel()
    println("status ${response.status}, type ${response.mimeType}, length ${length.get()}")
    print(body.toString(Charsets.UTF_8))
  }
}
