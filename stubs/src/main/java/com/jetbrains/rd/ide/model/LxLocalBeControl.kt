// Stand-in for the host's API: the lux protocol model of a part of a window that the client draws as a control.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val control: BeControl)
