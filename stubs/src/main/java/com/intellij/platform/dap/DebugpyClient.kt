// Stand-in for the host's API: a plain DAP client that drives a debug adapter process over stdio (Content-Length framing, JSON).
package com.intellij.platform.dap

import kotlinx.coroutines.future.await
import java.io.InputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Minimal JSON reading/writing for DAP messages (objects as maps, arrays as lists, numbers as Long/Double). */
object MiniJson {
  fun write(v: Any?): String = when (v) {
    null -> "null"
    is String -> buildString {
      append('"'); v.forEach { c -> when { c == '"' -> append("\\\""); c == '\\' -> append("\\\\"); c == '\n' -> append("\\n"); c < ' ' -> append("\\u%04x".format(c.code)); else -> append(c) } }; append('"')
    }
    is Boolean, is Number -> v.toString()
    is Map<*, *> -> v.entries.joinToString(",", "{", "}") { write(it.key.toString()) + ":" + write(it.value) }
    is Iterable<*> -> v.joinToString(",", "[", "]") { write(it) }
    else -> write(v.toString())
  }

  fun read(s: String): Any? = Reader(s).run { value().also { ws() } }

  private class Reader(val s: String) {
    var i = 0
    fun ws() { while (i < s.length && s[i].isWhitespace()) i++ }
    fun value(): Any? {
      ws()
      return when (val c = s[i]) {
        '{' -> { i++; val m = LinkedHashMap<String, Any?>(); ws(); if (s[i] == '}') { i++; return m }
          while (true) { ws(); val k = str(); ws(); i++; m[k] = value(); ws(); if (s[i++] == '}') return m } ; @Suppress("UNREACHABLE_CODE") m }
        '[' -> { i++; val l = ArrayList<Any?>(); ws(); if (s[i] == ']') { i++; return l }
          while (true) { l += value(); ws(); if (s[i++] == ']') return l }; @Suppress("UNREACHABLE_CODE") l }
        '"' -> str()
        't' -> { i += 4; true }
        'f' -> { i += 5; false }
        'n' -> { i += 4; null }
        else -> { val st = i; while (i < s.length && (s[i].isDigit() || s[i] in "+-.eE")) i++
          val t = s.substring(st, i); if (c == '-' && t.length == 1) error("bad json at $st"); if (t.any { it in ".eE" }) t.toDouble() else t.toLong() }
      }
    }
    fun str(): String {
      i++; val b = StringBuilder()
      while (s[i] != '"') {
        if (s[i] == '\\') { i++; when (val e = s[i]) { 'n' -> b.append('\n'); 't' -> b.append('\t'); 'r' -> b.append('\r'); 'b' -> b.append('\b'); 'f' -> b.append('\u000c')
          'u' -> { b.append(s.substring(i + 1, i + 5).toInt(16).toChar()); i += 4 }; else -> b.append(e) } }
        else b.append(s[i])
        i++
      }
      i++; return b.toString()
    }
  }
}

@Suppress("UNCHECKED_CAST")
class DebugAdapterClient(command: List<String>) : DapRequests, AutoCloseable {
  private val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start()
  private val seq = AtomicInteger(1)
  private val pending = ConcurrentHashMap<Int, CompletableFuture<Map<String, Any?>>>()
  val events = LinkedBlockingQueue<Map<String, Any?>>()

  init {
    Thread({ readLoop(process.inputStream) }, "dap-reader").apply { isDaemon = true }.start()
  }

  private fun readLoop(input: InputStream) {
    try {
      while (true) {
        var length = -1
        while (true) {
          val line = StringBuilder()
          while (true) { val b = input.read(); if (b < 0) return; if (b == '\n'.code) break; if (b != '\r'.code) line.append(b.toChar()) }
          if (line.isEmpty()) break
          if (line.startsWith("Content-Length:")) length = line.substring(15).trim().toInt()
        }
        val body = String(input.readNBytes(length), Charsets.UTF_8)
        val msg = MiniJson.read(body) as Map<String, Any?>
        when (msg["type"]) {
          "response" -> pending.remove((msg["request_seq"] as Long).toInt())?.complete(msg)
          "event" -> events.put(msg)
        }
      }
    } catch (e: Exception) { pending.values.forEach { it.completeExceptionally(e) } }
  }

  /** Sends a request; the future completes with the adapter's response message. */
  fun request(command: String, arguments: Map<String, Any?>): CompletableFuture<Map<String, Any?>> {
    val id = seq.getAndIncrement()
    val f = CompletableFuture<Map<String, Any?>>()
    pending[id] = f
    val bytes = MiniJson.write(mapOf("seq" to id, "type" to "request", "command" to command, "arguments" to arguments)).toByteArray(Charsets.UTF_8)
    synchronized(process) { process.outputStream.apply { write("Content-Length: ${bytes.size}\r\n\r\n".toByteArray()); write(bytes); flush() } }
    return f
  }

  fun body(response: Map<String, Any?>): Map<String, Any?> {
    check(response["success"] == true) { "${response["command"]} failed: ${response["message"]}" }
    return (response["body"] as? Map<String, Any?>).orEmpty()
  }

  /** Waits for the next event named [name], handing other events to [other]. */
  fun awaitEvent(name: String, timeoutSeconds: Long = 30, other: (Map<String, Any?>) -> Unit = {}): Map<String, Any?> {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds)
    while (true) {
      val e = events.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS) ?: error("no '$name' event within ${timeoutSeconds}s")
      if (e["event"] == name) return e else other(e)
    }
  }

  private fun Map<String, Any?>.toVariable(nameKey: String = "name", valueKey: String = "value") = DapVariable(
    this[nameKey] as String, this[valueKey] as? String ?: "", this["type"] as? String ?: "", this["evaluateName"] as? String,
    (this["variablesReference"] as? Long ?: 0L).toInt(),
    ((this["presentationHint"] as? Map<String, Any?>)?.get("attributes") as? List<String>))

  override suspend fun scopes(frameId: Int): List<DapScope> =
    (body(request("scopes", mapOf("frameId" to frameId)).await())["scopes"] as List<Map<String, Any?>>)
      .map { DapScope(it["name"] as String, (it["variablesReference"] as Long).toInt()) }

  override suspend fun variables(variablesReference: Int): List<DapVariable> =
    (body(request("variables", mapOf("variablesReference" to variablesReference)).await())["variables"] as List<Map<String, Any?>>)
      .map { it.toVariable() }

  override suspend fun evaluate(frameId: Int?, expression: String, context: String?): DapEvaluationResult {
    val response = request("evaluate", linkedMapOf("expression" to expression, "frameId" to frameId, "context" to context).filterValues { it != null }).await()
    if (response["success"] != true) return DapEvaluationResult.Failure(response["message"] as? String ?: "evaluation failed")
    val b = body(response)
    return DapEvaluationResult.Success(DapVariable(expression, b["result"] as? String ?: "", b["type"] as? String ?: "", expression,
                                                   (b["variablesReference"] as? Long ?: 0L).toInt()))
  }

  override fun close() {
    runCatching { request("disconnect", mapOf("terminateDebuggee" to true)).get(5, TimeUnit.SECONDS) }
    process.destroy()
  }
}
