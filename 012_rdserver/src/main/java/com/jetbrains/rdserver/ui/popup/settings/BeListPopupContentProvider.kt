package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The content of a backend chooser popup (a list, table or tree) and how choosing in it behaves. */
class BeListPopupContentProvider<T> private constructor(val component: JComponent) {
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  var itemChosenCallback: Consumer<in T>? = null
    private set
  var itemsChosenCallback: Consumer<in Set<T>>? = null
    private set
  var itemChosenRunnable: Runnable? = null
    private set
  var itemSelectedCallback: Consumer<in T>? = null
    private set
  var namerForFiltering: Function<in T, String>? = null
    private set
  var filterAlwaysVisible = false
    private set
  var autoSelectIfEmpty = true
    private set
  var shouldScrollToPreselectedValue = false
    private set
  var font: Font? = null
    private set
  var closeOnEnter = true
    private set
  var autoselectOnMove = true
    private set

  /** The popup shows this provider's component. */
  fun modifySettings(settings: BePopupSettings) {
    settings.content = component
  }

  fun setItemChosenCallBack(callback: Consumer<in T>) { itemChosenCallback = callback }
  fun setItemsChosenCallBack(callback: Consumer<in Set<T>>) { itemsChosenCallback = callback }
  fun setItemChosenRunnable(runnable: Runnable) { itemChosenRunnable = runnable }
  fun setItemSelectedCallback(callback: Consumer<in T>?) { itemSelectedCallback = callback }
  fun setNamerForFiltering(namer: Function<in T, String>?) { namerForFiltering = namer }
  fun setFilterAlwaysVisible(state: Boolean) { filterAlwaysVisible = state }
  fun setAutoSelectIfEmpty(autoSelect: Boolean) { autoSelectIfEmpty = autoSelect }
  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) { shouldScrollToPreselectedValue = shouldScroll }
  fun setFont(f: Font?) { font = f }
  fun setCloseOnEnter(closeOnEnter: Boolean) { this.closeOnEnter = closeOnEnter }
  fun setAutoselectOnMove(doAutoSelect: Boolean) { autoselectOnMove = doAutoSelect }
}
