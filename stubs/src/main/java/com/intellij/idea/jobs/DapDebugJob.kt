// Stand-in for the host's API: the host's DAP debugger session (debugpy over stdio) stopping at one breakpoint and showing the frame's tree.
package com.intellij.idea.jobs

import com.intellij.idea.HostJob
import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapStackFrame
import com.intellij.platform.dap.DapThread
import com.intellij.platform.dap.DapThreadState
import com.intellij.platform.dap.DebugAdapterClient
import com.jetbrains.python.debugger.PyFrameAccessor
import java.io.File
import java.util.concurrent.TimeUnit

/** `job dap-debug BUNDLED|GENERAL SCRIPT LINE [PYTHON]`: debugs SCRIPT under debugpy, stops at LINE and prints the top frame's tree. */
class DapDebugJob : HostJob {
  override val name = "dap-debug"

  @Suppress("UNCHECKED_CAST")
  override fun run(args: List<String>) {
    val type = com.intellij.python.dap.xdebugger.PythonDapType.valueOf(args[0])
    val script = File(args[1]).absoluteFile
    val line = args[2].toInt()
    // Without a fourth argument the interpreter is fixed at /usr/bin/python3, whereas the IDE's
    // debugger runs the interpreter configured for the project.
    val python = args.getOrElse(3) { "/usr/bin/python3" }
    DebugAdapterClient(listOf(python, "-m", "debugpy.adapter")).use { client ->
      val (threadId, dapFrame) = launchAndStop(client, script, line, python)
      val factory = com.intellij.python.dap.xdebugger.PythonDapPresentationFactory(object : PyFrameAccessor {}, type)
      val thread = DapThread(threadId, "MainThread", DapThreadState.Paused(null))
      factory.createStackFrame(DapCommandProcessor(client), thread, dapFrame).computeChildren(PrintingNode("  ", 1))
    }
  }

  companion object {
    /** initialize, launch SCRIPT, set one breakpoint, configurationDone; waits for the stop and returns the thread and its top frame. */
    @Suppress("UNCHECKED_CAST")
    fun launchAndStop(client: DebugAdapterClient, script: File, line: Int, python: String): Pair<Int, DapStackFrame> {
      val printEvent: (Map<String, Any?>) -> Unit = { e ->
        if (e["event"] == "output") (e["body"] as Map<String, Any?>).let { print("[${it["category"]}] ${it["output"]}") }
      }
      client.body(client.request("initialize", mapOf("clientID" to "stand-in", "adapterID" to "debugpy", "linesStartAt1" to true,
                                                     "columnsStartAt1" to true, "pathFormat" to "path")).get(30, TimeUnit.SECONDS))
      val launch = client.request("launch", mapOf("program" to script.path, "python" to listOf(python), "console" to "internalConsole",
                                                  "cwd" to script.parent, "justMyCode" to true))
      client.awaitEvent("initialized", other = printEvent)
      val bps = client.body(client.request("setBreakpoints", mapOf("source" to mapOf("path" to script.path),
                                                                   "breakpoints" to listOf(mapOf("line" to line)))).get(30, TimeUnit.SECONDS))
      println("breakpoints: ${bps["breakpoints"]}")
      client.body(client.request("configurationDone", emptyMap()).get(30, TimeUnit.SECONDS))
      client.body(launch.get(30, TimeUnit.SECONDS))
      val stopped = client.awaitEvent("stopped", other = printEvent)["body"] as Map<String, Any?>
      val threadId = (stopped["threadId"] as Long).toInt()
      println("stopped: ${stopped["reason"]} in thread $threadId")
      val frames = client.body(client.request("stackTrace", mapOf("threadId" to threadId)).get(30, TimeUnit.SECONDS))["stackFrames"] as List<Map<String, Any?>>
      val top = frames.first()
      val dapFrame = DapStackFrame((top["id"] as Long).toInt(), top["name"] as String, (top["line"] as Long).toInt())
      println("frame ${dapFrame.name} line ${dapFrame.line}:")
      return threadId to dapFrame
    }
  }
}
