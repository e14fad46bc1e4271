// Stand-in for the host's API: copies every entry of a zip file into an archive under a prefix.
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipFile

fun Compressor.Zip.addAllFromZip(zip: Path, prefix: String) {
  ZipFile(zip.toFile()).use { source ->
    for (entry in source.entries()) {
      if (entry.isDirectory) continue
      addFile("$prefix/${entry.name}", source.getInputStream(entry).use { it.readBytes() })
    }
  }
}
