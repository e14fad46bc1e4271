// Stand-in for the host's API: the base of the protocol's UI control models.
package com.jetbrains.ide.model.uiautomation

open class BeControl
