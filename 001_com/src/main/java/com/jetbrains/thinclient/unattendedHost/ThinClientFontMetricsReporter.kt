/*
 * Computes per-character advance widths for the UI, editor and monospaced fonts and publishes them
 * to a `RemoteControlSession`, so the other side can size text the way this machine renders it.
 * `initialize` fills `monitorScales` from the screens and subscribes to display, look-and-feel,
 * color-scheme and registry changes. Each change rebuilds the full set in
 * `getTextRenderingProperties` and stores it on `session.textRenderingProperties`. When text later
 * renders with a key outside that set, `onMisSizedTextRendering` collects such keys in
 * `scheduledMetricsKeys` and drains them in one later EDT task. `sendMetricsIfNotYet` then
 * measures only keys absent from `sentMetricsKeys`, which keeps each key from being sent twice.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.FontMetricsAccessor
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener

import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform

import javax.swing.SwingUtilities
import javax.swing.UIManager

import kotlin.math.roundToInt

import sun.java2d.SunGraphicsEnvironment

private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {

  // Measures per-code-point advances for a font under a given `FontRenderContext`; every width in
  // `captureMetrics` comes from here.
  private val fontMetricsAccessor: FontMetricsAccessor = JBR.getFontMetricsAccessor()
  // The `as` cast throws `ClassCastException` at construction if the local graphics environment is
  // any other implementation.
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  // Sorted, distinct horizontal scale factors of all screens. While it is empty, the local
  // `captureMetrics` in `getTextRenderingProperties` yields no metrics at all. Each change is
  // advised in `initialize` to rebuild the full set.
  private val monitorScales = Property(emptyList<Double>())

  // Keys the session already holds. `updateFontMetrics` replaces it with exactly the keys of the
  // last full set, and `sendMetricsIfNotYet` appends to it, so a key is measured on demand at most
  // once until the next full rebuild.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // metric requests are batched and computed later on the EDT
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  // Example: three screens with scales 2.0, 1.0 and 1.0 give `[1.0, 2.0]`, so each font is
  // measured once per distinct scale rather than once per screen.
  private fun updateMonitorScales() {
    monitorScales.value = graphicsEnvironment.screenDevices
      .map { it.defaultConfiguration.defaultTransform.scaleX }
      .distinct()
      .sorted()
  }

  // Ten percent larger than the base size, rounded to a whole size: 13 gives 14.3 and then 14,
  // while 12 gives 13.2 and then 13.
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float =
    (baseUiFontSize * 1.1f).roundToInt().toFloat()

  // For a base size of 13 this yields 14 plain, 13 bold, 13 plain, 12 plain, 11 plain and 9 plain.
  // `getTextRenderingProperties` turns each pair into a derived UI font.
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int /* style */>> {
    return listOf(
      Pair(aiPanelDefaultFontSize(baseUiFontSize), Font.PLAIN),
      Pair(baseUiFontSize, Font.BOLD),
      Pair(baseUiFontSize, Font.PLAIN),
      Pair(baseUiFontSize - 1, Font.PLAIN),
      Pair(baseUiFontSize - 2, Font.PLAIN),
      Pair(baseUiFontSize - 4, Font.PLAIN)
    )
  }

  // Builds a render context from the transform and hints, then measures code points 0..127 with
  // the font as given. It measures one CJK and one Korean sample from a possibly fallback-extended
  // font, and packs the widths with a key that records the same scale and hints.
  // `onMisSizedTextRendering` builds keys in the same shape, so the two can match.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any?,
  ): FontMetrics {
    val fontRenderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val lineMetrics = fontMetricsAccessor.getMetrics(font, fontRenderContext)
    // 128 widths indexed by code point, so entry 65 is the advance of 'A'.
    val asciiCharacterWidths = (0..127).map {
      fontMetricsAccessor.codePointWidth(lineMetrics, it)
    }.toFloatArray()

    // Only editor fonts are wrapped with a fallback, so wide glyphs missing from the primary
    // editor font are measured from the fallback. The ASCII widths above always come from the
    // unwrapped font.
    val finalFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font

    val finalLineMetrics = fontMetricsAccessor.getMetrics(finalFont, fontRenderContext)
    val cjkCharacterWidth = fontMetricsAccessor.codePointWidth(finalLineMetrics, 0x4E00)  // Chinese: 一
    val koreanCharacterWidth = fontMetricsAccessor.codePointWidth(finalLineMetrics, 0xAC00)  // Korean: 가

    val characterAdvances = CharacterAdvances(asciiCharacterWidths, cjkCharacterWidth, koreanCharacterWidth)
    val fontMetricsKey = FontMetricsKey(
      fontType,
      fontStyle,
      fontSize,
      transform.scaleX.toFloat(),
      textAntiAliasingHintToLx(antialiasingHint),
      fractionalMetricsEnabled(fractionalMetricsHint),
    )
    return FontMetrics(fontMetricsKey, characterAdvances)
  }

  // Reads the current UI and editor antialiasing and fractional-metrics hints, logs them with the
  // monitor scales, and measures three font groups. Each group is measured only when the font name
  // equals the expected table entry; otherwise the group contributes an empty list. It works from
  // one snapshot of `monitorScales`.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    val stringKey = 59719521247527L.toInt()
    val uiAntialiasingHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntialiasingHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.editorFractionalMetricsHint

    val monitorScales = monitorScales.value

    // The `!!` throws `NullPointerException` if no antialiasing key is available for the scope.
    val uiAntialiasing = textAntiAliasingHintToLx(uiAntialiasingHint!!)
    val uiFractionalMetrics = fractionalMetricsEnabled(uiFractionalMetricsHint)
    val editorAntiAliasing = textAntiAliasingHintToLx(editorAntialiasingHint!!)
    val editorFractionalMetrics = fractionalMetricsEnabled(editorFractionalMetricsHint)
    logger.info(decrypt(-1998948570 - 42026, -1998948570 - 36333, stringKey) + uiAntialiasing +
                decrypt(-1998948570 - 42027, -1998948570 - 59976, stringKey) + uiFractionalMetrics +
                decrypt(-1998948570 - 42028, 1998948570 + 37444, stringKey) + editorAntiAliasing +
                decrypt(-1998948570 - 42029, 1998948570 + 38784, stringKey) + editorFractionalMetrics +
                decrypt(-1998948570 - 42030, 1998948570 + 47972, stringKey) + monitorScales)

    // Returns one entry per monitor scale with the hints belonging to the font type, plus extra
    // hint combinations when UI and editor hints differ. Inside, `this.captureMetrics` selects the
    // seven-argument class member, not this local overload.
    fun captureMetrics(fontType: FontType, font: Font, style: Int, fontSize: Float): List<FontMetrics> {
      val result = mutableListOf<FontMetrics>()
      monitorScales.forEach { scaleFactor ->
        val transform = AffineTransform.getScaleInstance(scaleFactor, scaleFactor)
        val usedAntialiasingHint = if (fontType == FontType.Editor) editorAntialiasingHint else uiAntialiasingHint
        val usedFractionalMetricsHint = if (fontType == FontType.Editor) editorFractionalMetricsHint else uiFractionalMetricsHint
        result.add(this.captureMetrics(fontType, font, style, fontSize, transform, usedAntialiasingHint!!, usedFractionalMetricsHint))

        // if UI and editor use different hints,
        // precalculate and send metrics for fonts rendered with the other hints too
        if (fontType != FontType.Monospaced && editorFractionalMetricsHint != uiFractionalMetricsHint ||
            fontType == FontType.Editor && editorAntialiasingHint != uiAntialiasingHint) {
          // For editor fonts the alternate fractional setting is the UI one; for UI fonts it is
          // the editor one. Antialiasing is always the UI hint. Monospaced fonts never reach this
          // branch, so they get exactly one entry per scale.
          val otherFractionalMetricsHint = if (fontType == FontType.Editor) uiFractionalMetricsHint else editorFractionalMetricsHint
          result.add(this.captureMetrics(fontType, font, style, fontSize, transform, uiAntialiasingHint!!, otherFractionalMetricsHint))
        }
        // Only an editor font whose antialiasing and fractional hints both differ gets this third
        // combination. With two monitor scales, one editor font then yields 3 × 2 = 6 entries.
        if (fontType == FontType.Editor && editorAntialiasingHint != uiAntialiasingHint &&
            editorFractionalMetricsHint != uiFractionalMetricsHint) {
          result.add(this.captureMetrics(fontType, font, style, fontSize, transform, uiAntialiasingHint!!, editorFractionalMetricsHint))
        }
      }
      return result
    }

    // The UI group is measured only for the expected font name; any other name logs and
    // contributes nothing.
    val uiFont = UIManager.getFont(decrypt(-1998948570 - 42031, -1998948570 - 49490, stringKey))
    val uiMetrics: List<FontMetrics> =
      if (uiFont.name == decrypt(-1998948570 - 42032, 1998948570 + 31498, stringKey)) {
        // Six size/style variants, each multiplied by the scale count and by 1 or 2 hint
        // combinations.
        val simpleFonts = typicallyUsedFontVariants(uiFont.size2D)
          .flatMap { (size, style) ->
            captureMetrics(FontType.UI, uiFont.deriveFont(style, size), style, size)
          }

        logger.info(decrypt(-1998948570 - 42033, 1998948570 + 54447, stringKey) + uiFont.name +
                    decrypt(-1998948570 - 42034, 1998948570 + 44546, stringKey) + simpleFonts.map { it.key.fontSize }.distinct())
        simpleFonts
      }
      else {
        logger.info(decrypt(-1998948570 - 42035, 1998948570 + 33893, stringKey))
        listOf()
      }

    val editorMetrics: List<FontMetrics> = EditorColorsManager.getInstance().globalScheme.fontPreferences.let { fontPrefs ->
      val fontFamily = fontPrefs.fontFamily
      if (fontFamily == decrypt(-1998948570 - 42038, -1998948570 - 42969, stringKey)) {
        // As a set, equal sizes collapse: editor 13, UI 13 and derived 14 leave `{13, 14}`.
        val allSizes = setOf(fontPrefs.getSize2D(fontFamily), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
        val bold = fontPrefs.boldSubFamily
        val regular = fontPrefs.regularSubFamily
        // `Font.PLAIN..Font.BOLD + Font.ITALIC` is the range 0..3, covering plain, bold, italic
        // and bold-italic for every size.
        val complexFonts = allSizes.flatMap { fontSize ->
          (Font.PLAIN..Font.BOLD + Font.ITALIC).flatMap { fontStyle ->
            val font = FontFamilyService.getFont(fontFamily, regular, bold, fontStyle, fontSize)
            captureMetrics(FontType.Editor, font, fontStyle, fontSize)
          }
        }

        logger.info(decrypt(-1998948570 - 42040, 1998948570 + 40096, stringKey) + fontFamily +
                    decrypt(-1998948570 - 42041, -1998948570 - 49497, stringKey) + allSizes)
        complexFonts
      }
      else {
        logger.info(decrypt(-1998948570 - 42042, 1998948570 + 50738, stringKey))
        listOf()
      }
    }

    // Only the plain style at the font's own size is measured. Monospaced fonts get one entry per
    // monitor scale, whatever the hints are.
    val monospacedMetricsKey = UIManager.getFont(decrypt(-1998948570 - 42043, 1998948570 + 57974, stringKey)).let {
      val size = it.size2D
      if (it.name == decrypt(-1998948570 - 42044, 1998948570 + 60735, stringKey)) {
        val uiFontMetrics = captureMetrics(FontType.Monospaced, it, Font.PLAIN, size)
        logger.info(decrypt(-1998948570 - 42045, 1998948570 + 44692, stringKey) + size)
        uiFontMetrics
      } else {
        logger.info(decrypt(-1998948570 - 42046, 1998948570 + 54214, stringKey))
        listOf()
      }
    }

    // The metrics list is concatenated in UI, editor, monospaced order.
    return RemoteTextRenderingProperties(
      uiAntialiasing,
      uiFractionalMetrics,
      editorAntiAliasing,
      editorFractionalMetrics,
      uiMetrics + editorMetrics + monospacedMetricsKey
    )
  }

  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 108663100741068L.toInt()

    // Does nothing unless the registry flag is on, and it defaults to off. When on, it replaces
    // the whole set on the session and resets `sentMetricsKeys` to exactly those keys.
    fun updateFontMetrics() {
      if (Registry.`is`(decrypt(-1503503970 + 57207, -1503372900 - 63212, 63602667244263L.toInt()), false)) {
        getTextRenderingProperties().let {
          session.textRenderingProperties.set(it)
          sentMetricsKeys.clear()
          it.fontMetrics.forEach { metrics -> sentMetricsKeys.add(metrics.key) }
        }
      }
    }

    // The message-bus connection and both registry listeners are bound to this nested disposable,
    // so they are released when `lifetime` ends.
    val disposable = lifetime.createNestedDisposable()

    // Display change events may arrive off the EDT. The scale update is moved onto it, so the
    // property change and the rebuild it triggers run there.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
    }
    // Fills the scales once so the first rebuild measures real screens rather than an empty list.
    updateMonitorScales()
    monitorScales.advise(lifetime) {
      updateFontMetrics()
    }

    val connection = ApplicationManager.getApplication().messageBus.connect(disposable)

    // A look-and-feel switch can change the UI font and hints, so the full set is rebuilt.
    connection.subscribe(LafManagerListener.TOPIC, LafManagerListener {
      updateFontMetrics()
    })

    // A color-scheme change can change the editor font family, sizes or subfamilies, so the full
    // set is rebuilt.
    connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener {
      updateFontMetrics()
    })

    // Registry callbacks can fire on any thread; `invokeOnEdt` moves the rebuild onto the EDT like
    // the other triggers.
    Registry.get(decrypt(428205690 - 32882, -428205690 + 49399, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt { updateFontMetrics() }
      }
    }, disposable)

    Registry.get(decrypt(428205690 - 32881, -428205690 + 58789, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt { updateFontMetrics() }
      }
    }, disposable)
  }

  // Turns the font and hints of a `Graphics2D` into a `FontMetricsKey` and queues it. Families not
  // matched to one of the three types are ignored. The first key of a batch schedules a single
  // task that sends every queued key and then empties the queue.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 49871870902614L.toInt()
    if (!Registry.`is`(decrypt(-1289335590 - 6729, 1289335590 + 9692, stringKey), false)) return

    val font = g.font
    val fontType = when (font.family) {
      decrypt(-1289335590 - 6699, 1289335590 + 18494, stringKey) -> FontType.Monospaced
      decrypt(-1289335590 - 6700, 1289335590 - 8482, stringKey) -> FontType.UI
      decrypt(-1289335590 - 6702, 1289335590 - 9008, stringKey) -> FontType.Editor
      else -> return
    }
    val fontStyle = font.style
    val fontSize = font.size2D
    // The scale is taken from the device's default transform, the same source
    // `updateMonitorScales` uses, so keys built here can equal keys from the full set.
    val monitorScaleFactor = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antialiasingHint = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)
    val antiAliasing = textAntiAliasingHintToLx(antialiasingHint)
    val fractionalMetricsHint = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)
    val fractionalMetrics = fractionalMetricsEnabled(fractionalMetricsHint)

    val key = FontMetricsKey(fontType, fontStyle, fontSize, monitorScaleFactor, antiAliasing, fractionalMetrics)
    // Emptiness must be read before `add`, because after a successful `add` the set is never
    // empty. A duplicate within the batch returns at the next line without scheduling.
    val isFirstInBatch = scheduledMetricsKeys.isEmpty()
    if (!scheduledMetricsKeys.add(key)) return

    if (isFirstInBatch) {
      // Keys queued before this task runs join the same batch. After `clear`, the next key starts
      // a new batch and schedules a new task.
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // For each key not yet in `sentMetricsKeys`, it rebuilds the font and hints from the key alone
  // and measures them with the seven-argument `captureMetrics`. All new results go out in one
  // `additionalFontMetrics` event. Keys already sent are only logged at debug level.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringKey = 13891200449189L.toInt()
    val metrics = mutableListOf<FontMetrics>()
    keys.forEach { key ->
      if (sentMetricsKeys.add(key)) {
        // UI and monospaced fonts derive from their `UIManager` defaults at the key's style and
        // size. Editor fonts use a table family name with the current scheme's regular and bold
        // subfamilies.
        val font = when (key.fontType) {
          FontType.UI -> {
            UIManager.getFont(decrypt(1276228590 - 43670, -1276228590 + 21088, stringKey)).deriveFont(key.style, key.fontSize)
          }
          FontType.Editor -> {
            val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
            FontFamilyService.getFont(decrypt(1276228590 - 43663, -1276228590 + 26611, stringKey), fontPreferences.regularSubFamily, fontPreferences.boldSubFamily, key.style, key.fontSize)
          }
          FontType.Monospaced -> {
            UIManager.getFont(decrypt(1276228590 - 43667, -1276228590 + 34908, stringKey)).deriveFont(key.style, key.fontSize)
          }
        }
        // The key stores the scale as a `Float`; it is widened back to `Double` for a uniform
        // scale transform.
        val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
        val antialiasing = toAwtHint(key.antiAliasing)
        val fractionalMetrics = fractionalMetricsAwtHint(key.fractionalMetrics)
        val metricsData = captureMetrics(key.fontType, font, key.style, key.fontSize, transform, antialiasing, fractionalMetrics)
        logger.info(decrypt(1276228590 - 43668, 1276228590 - 36330, stringKey) + key)
        metrics.add(metricsData)
      } else if (logger.isDebugEnabled) {
        logger.debug(decrypt(1276228590 - 43673, 1276228590 - 32778, stringKey) + key +
                     decrypt(1276228590 - 43674, -1276228590 + 13828, stringKey))
      }
    }
    // Nothing is fired when every key in the batch had already been sent.
    if (metrics.isNotEmpty()) {
      session.additionalFontMetrics.fire(metrics)
    }
  }

  companion object {
    /**
     * A 256-entry table indexed by the low byte of a stored string's first character. `decrypt`
     * subtracts the looked-up value from both of its byte keys.
     */
    private val substitutionTable = intArrayOf(
      35, 182, 165, 109, 60, 14, 243, 12, 58, 117,
      15, 17, 146, 115, 143, 255, 22, 224, 112, 210,
      123, 122, 187, 76, 26, 32, 110, 247, 236, 213,
      85, 180, 92, 19, 195, 108, 6, 70, 63, 38,
      197, 133, 153, 189, 104, 174, 245, 131, 232, 0,
      252, 87, 173, 148, 126, 225, 128, 223, 55, 95,
      219, 99, 83, 47, 52, 120, 3, 251, 129, 222,
      140, 199, 7, 155, 78, 160, 144, 156, 205, 186,
      91, 171, 212, 154, 188, 172, 89, 244, 161, 152,
      141, 176, 30, 158, 221, 77, 196, 74, 203, 107,
      218, 84, 100, 20, 202, 211, 34, 24, 192, 248,
      5, 75, 82, 118, 235, 37, 194, 97, 214, 147,
      116, 71, 114, 33, 208, 2, 191, 181, 93, 96,
      163, 178, 134, 138, 226, 204, 190, 28, 105, 246,
      201, 80, 164, 241, 166, 135, 185, 145, 64, 125,
      169, 4, 119, 27, 137, 45, 25, 73, 228, 81,
      1, 184, 217, 10, 49, 40, 170, 56, 198, 206,
      162, 102, 69, 88, 54, 207, 231, 59, 139, 103,
      167, 124, 240, 11, 237, 151, 215, 41, 254, 90,
      111, 233, 39, 67, 183, 159, 18, 98, 121, 51,
      68, 136, 216, 234, 132, 230, 249, 50, 157, 250,
      72, 79, 43, 44, 65, 177, 16, 106, 62, 175,
      242, 179, 101, 86, 61, 13, 21, 238, 23, 9,
      220, 130, 239, 113, 142, 48, 66, 150, 53, 36,
      209, 229, 227, 8, 94, 31, 253, 168, 193, 127,
      42, 149, 57, 29, 46, 200
    )

    /**
     * The 45 stored strings, filled once in `init`.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A cache with the same 45 slots; `decrypt` fills each slot on first use.
     */
    private val decryptedStrings: Array<String?>

    init {
      // unpacks the length-prefixed string table, each part xored with its own key
      val segmentKeys = intArrayOf(35, 52, 90, 51, 8, 35, 93)
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 'F'.code
      var offset = -1
      var dataKey = 121
      var lastPart = false
      while (true) {
        // The pre-increment steps past the length character in front of each segment. Since
        // `offset` starts at -1, the first segment begins at index 0 with its preset length.
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (dataKey xor segmentKeys[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += segmentLength
        // The character right after a segment holds the next segment's length.
        if (offset < dataLength) {
          segmentLength = data[offset].code
          continue
        }
        // After the first data run ends, one more pass runs with a new key and starting length;
        // `lastPart` stops the loop after it.
        if (lastPart) break
        data = ""
        dataLength = data.length
        segmentLength = 2
        offset = -1
        dataKey = 17
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(45)
    }

    // decodes an entry of the string table once and caches the result
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x73d8) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = substitutionTable[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
