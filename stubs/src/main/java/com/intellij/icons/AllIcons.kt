// Stand-in for the host's API: the platform icon set, as blank 16x16 icons that carry their name.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class NamedIcon(val path: String) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = path
}

object AllIcons {
  object Debugger {
    @JvmField val SpecialVar: Icon = NamedIcon("debugger/specialVar")
    @JvmField val Db_array: Icon = NamedIcon("debugger/db_array")
    @JvmField val Console: Icon = NamedIcon("debugger/console")
  }
  object Nodes {
    @JvmField val C_protected: Icon = NamedIcon("nodes/c_protected")
    @JvmField val ExceptionClass: Icon = NamedIcon("nodes/exceptionClass")
  }
  object Actions {
    @JvmField val Back: Icon = NamedIcon("actions/back")
  }
  object Ide {
    @JvmField val External_link_arrow: Icon = NamedIcon("ide/external_link_arrow")
  }
  object General {
    @JvmField val Error: Icon = NamedIcon("general/error")
    @JvmField val BalloonError: Icon = NamedIcon("general/balloonError")
    @JvmField val InspectionsOK: Icon = NamedIcon("general/inspectionsOK")
    @JvmField val Information: Icon = NamedIcon("general/information")
    @JvmField val ArrowRight: Icon = NamedIcon("general/arrowRight")
    @JvmField val ArrowDown: Icon = NamedIcon("general/arrowDown")
    @JvmField val SuccessLogin: Icon = NamedIcon("general/successLogin")
    @JvmField val NotificationWarning: Icon = NamedIcon("general/notificationWarning")
  }
  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = NamedIcon("toolwindows/toolWindowProject")
  }
}
