/*
 * Collects the on-screen regions of Be controls and Lux panels, in the coordinates of
 * drawComponent, and fills them with colors read from the registry. Callers feed components
 * through handleComponent, one at a time, each with its parent chain, and then call paint once on
 * the accumulated shapes. A component nested inside a control of the other kind is cut out of that
 * control's region, so later subtractions depend on ancestors having been added first. Tree, table
 * and list components with no marked ancestor go through their cell renderers. Registry keys and a
 * client property key come from an encoded table in the companion object.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Holds per-pass state, so one instance covers one painting pass on g.
 */
internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {

  /**
   * Union of Be control regions, reduced by Lux panels nested in Be controls and by plain
   * components nested in Lux panels.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux panels found inside Be controls, stroked in paint on top of both fills.
   */
  private val beControlLine = GeneralPath()

  /**
   * Chooses an action from the component's own kind and the kind of its nearest marked ancestor,
   * then updates one or both shapes.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // The first element of parents is skipped, and the search returns null when nothing else in
    // the chain is marked.
    val firstParent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    val isFirstParentBeControl = isBeControl(firstParent)
    val isFirstParentLuxControl = isLuxControl(firstParent)

    // A control directly nested in one of the same kind adds nothing, because the enclosing
    // control already covers its bounds.
    if (isBeControl && isFirstParentBeControl) {
      return
    }
    if (isLuxControl && isFirstParentLuxControl) {
      return
    }

    if (isBeControl) {
      val bounds = visibleBounds(component, drawComponent)
      beControlShape.add(Area(bounds))
      // A Be control inside a Lux panel removes its rectangle from the Lux region, so only the Be
      // color shows there.
      if (isFirstParentLuxControl) {
        luxControlShape.subtract(Area(bounds))
        return
      }
      return
    }
    else if (isLuxControl) {
      val bounds = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(bounds))
      // A Lux panel inside a Be control is both cut out of the Be region and outlined, so the
      // boundary stays visible.
      if (isFirstParentBeControl) {
        beControlLine.append(bounds, false)
        beControlShape.subtract(Area(bounds))
      }
      return
    }

    // A plain component inside a Lux panel is cleared from both shapes. This only has an effect on
    // areas that were added before this call.
    if (isFirstParentLuxControl) {
      val bounds = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(bounds))

      beControlShape.subtract(Area(bounds))
      return
    }

    // Plain components inside a Be control keep the Be coverage inherited from that control.
    if (isFirstParentBeControl) {
      return
    }

    // Only components with no marked ancestor are checked for renderers.
    handleRenderersIfNeeded(component)
  }

  /**
   * Stamps each cell renderer onto the component's own row or cell bounds, then passes it on. With
   * the registry flag off, a tree or list stops after its first row, and a table stops after all
   * the columns of its first row.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    // toInt keeps only the low 32 bits of the literal.
    val stringKey = 104078357539379L.toInt()
    // The boolean read here picks between sampling only the first row and visiting every row, and
    // it also picks precise highlighting in handleRenderer.
    val greediness = Registry.get(decodeString(1584898440 + (-9349).toChar().code, -1584898440 - 25347, stringKey)).asBoolean()

    if (component is JTree) {
      val rowCount = component.rowCount
      for (i in 0 until rowCount) {
        val path = component.getPathForRow(i)
        val nodeValue = path.lastPathComponent
        val isSelected = false
        val isExpanded = false
        val hasFocus = false
        val rendererComponent = component.cellRenderer
          .getTreeCellRendererComponent(component, nodeValue, isSelected, isExpanded, true, i, hasFocus)
        rendererComponent.bounds = component.getRowBounds(i)
        handleRenderer(component, rendererComponent, nodeValue, greediness)
        if (!greediness) {
          return
        }
      }
      return
    }
    if (component is JTable) {
      val rowCount = component.rowCount
      for (i in 0 until rowCount) {
        val columnCount = component.columnCount
        for (j in 0 until columnCount) {
          val value = component.getValueAt(i, j)
          val rendererComponent = component.getCellRenderer(i, j)
            .getTableCellRendererComponent(component, value, false, false, i, j)
          rendererComponent.bounds = component.getCellRect(i, j, false)
          handleRenderer(component, rendererComponent, value, greediness)
        }
        if (!greediness) {
          return
        }
      }
      return
    }

    if (component is JList<*>) {
      val size = component.model.size
      for (i in 0 until size) {
        val nodeValue = component.model.getElementAt(i)
        val isSelected = false
        val hasFocus = false
        @Suppress("UNCHECKED_CAST")
        val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
        val rendererComponent = cellRenderer.getListCellRendererComponent(component, nodeValue, i, isSelected, hasFocus)
        rendererComponent.bounds = component.getCellBounds(i, i)
        handleRenderer(component, rendererComponent, nodeValue, greediness)
        if (!greediness) {
          break
        }
      }
    }

  }

  /**
   * Either marks the whole visible area of the component with one kind, or adds each marked child
   * of the renderer separately when preciseHighlighting is on and the value is not a BeControl.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val children = UIUtil.uiTraverser(rendererComponent)
      .preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }
    // A BeControl value always marks the component's whole visible area as Be, whatever the
    // renderer holds.
    if (!preciseHighlighting || isBeControlData(nodeValue)) {
      val bounds = visibleBounds(component, drawComponent)
      // first() returns null when no visible child is marked, and then neither branch adds
      // anything unless the value is a BeControl.
      val firstChild = children.first()
      if (isBeControl(firstChild) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(bounds))
      }
      else if (isLuxControl(firstChild)) {
        luxControlShape.add(Area(bounds))
      }
    }
    else {
      // The renderer is not in a live hierarchy, so its children get positions only from this
      // explicit layout.
      UIUtil.layoutRecursively(rendererComponent)
      val visibleRect = rendererComponent.bounds.intersection(component.visibleRect)
      // Skips renderers whose stamped bounds lie outside the component's visible rectangle.
      if (visibleRect.isEmpty) return

      for (child in children) {
        val area: Area
        if (isBeControl(child)) {
          area = beControlShape
        }
        else if (isLuxControl(child)) {
          area = luxControlShape
        }
        else {
          continue
        }
        val bounds = SwingUtilities.convertRectangle(child, child.bounds, rendererComponent)
        // Clips the child to the renderer's own size before moving it into the component.
        val intersection = bounds.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (intersection.isEmpty) continue
        // The renderer's location is added by hand. For example, a clip at (10, 2) in a renderer
        // stamped at (0, 40) becomes (10, 42) in the component.
        intersection.x += rendererComponent.x
        intersection.y += rendererComponent.y
        val converted = SwingUtilities.convertRectangle(component, intersection, drawComponent)
        area.add(Area(converted))
      }
    }
  }

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  /**
   * Lux is filled first and Be second, so Be wins where the two overlap. The outline is drawn
   * last.
   */
  fun paint() {
    val stringKey = 30277229002232L.toInt()
    val luxColor = getColor(
      Registry.get(decodeString(-2004584580 - -(-3255).toChar().code, 2004584580 - (-6613).toChar().code, stringKey)),
      Registry.get(decodeString(-2004584580 - -(-3254).toChar().code, 2004584580 - (-11854).toChar().code, stringKey)))
    val beColor = getColor(
      Registry.get(decodeString(-2004584580 - -(-3253).toChar().code, -2004584580 - -(-21644).toChar().code, stringKey)),
      Registry.get(decodeString(-2004584580 - -(-3260).toChar().code, -2004584580 - -(-20253).toChar().code, stringKey)))

    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beColor
      g.fill(beControlShape)
    }
    // The outline uses the Be color at full alpha, so it shows even when the fill is translucent.
    g.color = UIUtil.toAlpha(beColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    val stringKey = 4420468190138L.toInt()
    // A component counts as Be when it carries a non-null client property under the decoded key,
    // or when it is a BeControlsAccessibleJPanel.
    if (component is JComponent && component.getClientProperty(decodeString(-946849680 - -17427, 946849680 - 11434, stringKey)) != null) return true
    return component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): java.awt.Color {
    // Falls back to JBColor.MAGENTA when the registry value cannot be read as a color. The alpha
    // comes from a second registry entry.
    val baseColor = color.asColor(JBColor.MAGENTA)!!
    return UIUtil.toAlpha(baseColor, alpha.asInteger())
  }

  companion object {
    /**
     * Encoded strings, filled once in init and indexed by decodeString.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache of decoded strings, with the same 15 slots as encodedStrings.
     */
    private val stringMap: Array<String?>
    /**
     * Indexed by the low byte of an encoded string's first character.
     */
    private val caseValues = intArrayOf(
      0x1F, 0x08, 0xBC, 0xDB, 0x7E, 0x44, 0xFA, 0x82, 0xD2, 0x96, 0x50, 0xAE, 0x3E, 0x40, 0x8F, 0xB2,
      0x38, 0x15, 0x06, 0x76, 0x7C, 0xF8, 0xD6, 0xBD, 0x8C, 0x5F, 0x57, 0xEF, 0x30, 0xA6, 0x0D, 0xA2,
      0xE0, 0xEB, 0x0B, 0x22, 0xFD, 0xE7, 0xD8, 0xFB, 0x3C, 0x0E, 0xD5, 0x51, 0xDF, 0xAF, 0x33, 0x41,
      0xE1, 0x0C, 0xA3, 0x12, 0x46, 0x60, 0x05, 0xB6, 0x4E, 0x25, 0xB3, 0x4D, 0x99, 0x97, 0xCE, 0x8D,
      0x16, 0x10, 0x0A, 0x2E, 0x1B, 0xF9, 0xD3, 0x81, 0xF0, 0x1D, 0x92, 0xC1, 0xC8, 0xBE, 0x79, 0x02,
      0xCC, 0x80, 0x6A, 0xB9, 0x11, 0x9C, 0x71, 0x31, 0xF1, 0x6B, 0x9B, 0xBB, 0x8E, 0x4F, 0x07, 0x65,
      0x52, 0xCB, 0xA7, 0x42, 0xC6, 0x13, 0xFF, 0x4B, 0x5E, 0xDA, 0xC4, 0xF2, 0xF4, 0x35, 0x4C, 0x7F,
      0x34, 0xBF, 0x72, 0xD4, 0xEA, 0x68, 0x59, 0x5D, 0xF3, 0xA1, 0x2F, 0xB7, 0xF7, 0x64, 0xED, 0x26,
      0xC0, 0x56, 0x1A, 0x29, 0xE4, 0x78, 0x6D, 0xAB, 0x3F, 0xB1, 0x88, 0x93, 0x9E, 0xA0, 0xE9, 0x5A,
      0xB0, 0x9D, 0x55, 0x39, 0x5B, 0x84, 0x3A, 0x5C, 0xE5, 0xA9, 0x7D, 0xAC, 0x58, 0x62, 0x1E, 0xCA,
      0x45, 0xDC, 0x21, 0xCD, 0x49, 0x69, 0x77, 0xAD, 0x66, 0x17, 0x0F, 0x6F, 0xD0, 0xF5, 0x28, 0x4A,
      0xC2, 0xBA, 0x14, 0xC5, 0x20, 0x85, 0x23, 0x09, 0x19, 0xC9, 0xCF, 0xD9, 0x43, 0x00, 0x3D, 0x2B,
      0xA5, 0x7A, 0xE8, 0x63, 0x67, 0xFE, 0x70, 0x94, 0x6E, 0x89, 0xF6, 0x9F, 0x53, 0xE3, 0xB4, 0x90,
      0x24, 0xA4, 0xC7, 0x01, 0x95, 0xB5, 0xE6, 0x91, 0x2A, 0xB8, 0x2C, 0x37, 0x03, 0x87, 0xC3, 0xDE,
      0xEE, 0x83, 0x8A, 0xEC, 0x18, 0x8B, 0x54, 0xDD, 0x74, 0x7B, 0xFC, 0x75, 0x36, 0xD1, 0x6C, 0x3B,
      0x1C, 0x48, 0x61, 0x98, 0x47, 0x73, 0xA8, 0x27, 0x9A, 0x04, 0x32, 0xE2, 0x2D, 0xD7, 0xAA
    )

    init {
      val unpacked = arrayOfNulls<String>(15)
      // The second call begins at the count returned by the first, so both tables share one array.
      val count = unpackStrings("", 13, 76, unpacked, 0)
      unpackStrings("", 17, 118, unpacked, count)
      encodedStrings = unpacked
      stringMap = arrayOfNulls<String?>(15)
    }

    // Splits a packed table into length-prefixed chunks and unmasks each chunk into target.
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      // Every chunk after the first takes its length from the single character before it, and that
      // character is skipped.
      var chunkLength = firstLength
      while (true) {
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val step = when (index % 7) {
            0 -> 73
            1 -> 37
            2 -> 33
            3 -> 2
            4 -> 98
            5 -> 90
            else -> 82
          }
          // Each character is XORed with the mask combined with a step value that repeats every
          // seven characters.
          chars[index] = (chars[index].code xor (mask xor step)).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += chunkLength
        if (position >= packed.length) {
          break
        }
        chunkLength = packed[position].code
        position++
      }
      return count
    }

    /**
     * Decodes and caches one string. The slot number comes from i, and the two XOR keys come from
     * j, both mixed with key.
     */
    private fun decodeString(i: Int, j: Int, key: Int): String {
      // Keeps the low 16 bits, and the result must be below 15 to index the tables.
      val index = (i xor key xor 0xFFFFD734.toInt()) and 0xFFFF
      if (stringMap[index] == null) {
        val value = encodedStrings[index]!!.toCharArray()
        val first = value[0].code and 0xFF
        // A first byte beyond the end of the table uses 0x86.
        val caseValue = if (first < caseValues.size) caseValues[first] else 0x86

        val mixed = j xor key
        // Wraps the difference into 0..255. For example, a low byte of 0x10 with 0x20 subtracted
        // gives -16, which becomes 240.
        var k = (0x000000FF and mixed) - caseValue
        if (k < 0) {
          k += 256
        }

        // The second key comes from bits 8 to 15 in the same way.
        var l = (0x0000FFFF and mixed).ushr(8) - caseValue
        if (l < 0) {
          l += 256
        }

        for (position in value.indices) {
          // Even positions use the first key and odd positions use the second. Each key is then
          // mixed with the character it just produced, so every later character depends on the
          // earlier ones.
          if (position % 2 == 0) {
            value[position] = (k xor value[position].code).toChar()
            k = 0x000000FF and (k.ushr(3) or (k shl 5) xor value[position].code)
          } else {
            value[position] = (l xor value[position].code).toChar()
            l = 0x000000FF and (l.ushr(3) or (l shl 5) xor value[position].code)
          }
        }
        // Interned and stored, so each slot is decoded at most once.
        stringMap[index] = String(value).intern()
      }
      return stringMap[index]!!
    }
  }
}
