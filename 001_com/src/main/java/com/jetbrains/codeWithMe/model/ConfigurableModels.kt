package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A child page of a backend settings page, shown as a link on the parent's default content. */
open class ConfigurableChild(val id: String, val displayName: String)

/** What the backend tells the client of one of its settings pages. */
class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String?,
  val parentId: String?,
  val children: List<ConfigurableChild>?,
  val isTopComponentProvider: Boolean,
  val weight: Int,
  val projectId: RdProjectId?,
  val className: String
)

/** The content of a backend settings page. */
abstract class ConfigurableComponentContent

/** Content drawn from a backend control. */
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** No content of its own: the client shows the page's default content. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** A request for a page's content, answered by the backend setting [content]. */
class ConfigurableComponent {
  val content: OptProperty<ConfigurableComponentContent> = OptProperty()
}

/** What the backend's top component changes in the settings dialog's header. */
class TopComponentControllerModel {
  val topLeftComponent: Property<BeControl?> = Property(null)
  val showProgress: Property<Boolean> = Property(false)
  val showProject: Property<Boolean> = Property(false)
}

/** A request for a page's top component and its controller, answered by the backend. */
class TopComponentModel {
  val topComponent: OptProperty<BeControl> = OptProperty()
  val topComponentControllerModel: OptProperty<TopComponentControllerModel> = OptProperty()
}

/** One open backend settings page: the requests for its parts, its modified state and the apply and reset signals. */
class ConfigurableModel(val id: String) {
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
  val isModified: Property<Boolean> = Property(false)
  val checkIsModified: Signal<Unit> = Signal()
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
}

/** A settings dialog session shared with the backend: the open pages by id. */
class RemoteSettingsSession {
  val configurablesModels: IViewableMap<String, ConfigurableModel> = ViewableMap()
}
