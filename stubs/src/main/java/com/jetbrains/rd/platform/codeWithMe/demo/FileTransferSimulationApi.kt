// Stand-in for the host's API: the other side of a simulated file transfer; it records the transfers it was told of.
package com.jetbrains.rd.platform.codeWithMe.demo

import java.util.concurrent.CopyOnWriteArrayList

class FileTransferSimulationApi {
  data class Transfer(val front2Back: Boolean, val fileName: String, val fileSize: Long)

  val transfers: MutableList<Transfer> = CopyOnWriteArrayList()

  fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) {
    transfers += Transfer(front2Back, fileName, fileSize)
  }

  companion object {
    private val shared by lazy { FileTransferSimulationApi() }
    fun getInstance(): FileTransferSimulationApi = shared
  }
}
