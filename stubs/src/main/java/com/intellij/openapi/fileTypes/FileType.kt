// Stand-in for the host's API: a kind of file, known by its extensions.
package com.intellij.openapi.fileTypes

abstract class FileType(val name: String, val defaultExtension: String)
