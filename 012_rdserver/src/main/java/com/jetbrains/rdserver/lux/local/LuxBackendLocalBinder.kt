package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/** Whether a binder takes a component of a lux window (and its subtree). */
enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

/** A bound component: the [control] the client draws in place of [hostComponent]. */
class BindingInfo(val control: LxLocalBeControl, val hostComponent: JComponent)

/** Binds components of a lux window to models the client draws itself. */
interface LuxBackendLocalBinder {
  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}
