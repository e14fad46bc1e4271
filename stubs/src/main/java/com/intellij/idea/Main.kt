// Stand-in for the host's launcher: boots the stand-in application, loads the parts' descriptors, then runs
// the application starter registered under the command given (as the host's launcher does), or, with
// `job NAME input...`, one job the way the host reaches it (see HostJob).
package com.intellij.idea

import com.intellij.ide.plugins.PluginDescriptors
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.runBlocking
import java.util.ServiceLoader
import kotlin.system.exitProcess

/** What the host does when a user (or an event) triggers one job of a part; listed in META-INF/services. */
interface HostJob {
  val name: String
  fun run(args: List<String>)
}

object Main {
  @JvmStatic
  fun main(args: Array<String>) {
    ApplicationManager.getApplication()
    println("launcher: ${PluginDescriptors.elements.size} descriptor entries loaded")
    val command = args.firstOrNull() ?: run {
      System.err.println("usage: <starter command> [args...] | job <name> [input...]")
      exitProcess(2)
    }
    if (command == "job") {
      val jobs = ServiceLoader.load(HostJob::class.java).associateBy { it.name }
      val job = jobs[args.getOrNull(1)] ?: run {
        System.err.println("jobs: ${jobs.keys.sorted().joinToString(" ")}")
        exitProcess(2)
      }
      println("launcher: running job ${job.name}")
      job.run(args.drop(2))
      exitProcess(0)
    }
    val starter = ApplicationStarter.findStarter(command) ?: IdeStarter()
    println("launcher: starter for '$command' is ${starter.javaClass.name}")
    val argList = args.toList()
    starter.premain(argList)
    runBlocking {
      if (starter is ModernApplicationStarter) starter.start(argList) else starter.main(argList)
    }
    println("launcher: starter '$command' finished")
    exitProcess(0)
  }
}

/** The default starter: the stand-in has no IDE frame to open, so it says so. */
open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    println("IdeStarter: no IDE frame in the stand-in; arguments $args")
  }
}
