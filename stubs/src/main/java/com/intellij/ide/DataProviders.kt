// Stand-in for the host's API: handlers of the delete, copy, cut and paste commands.
package com.intellij.ide

interface DeleteProvider
interface CopyProvider
interface CutProvider
interface PasteProvider
