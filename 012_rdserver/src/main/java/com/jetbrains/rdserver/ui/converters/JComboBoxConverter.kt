/*
 * Builds a client UI model for a Swing JComboBox and keeps the two in step. convert picks the
 * editor-based model for editable boxes and the DSL combobox for the rest, copies the enabled
 * state, and hooks validation and border handling onto component properties. Item lists come from
 * rendering each model entry with the box's own cell renderer. Selection changes made in the model
 * are written back to the Swing box between the beforeModelChange and afterModelChange hooks.
 * String keys for client and named properties come from a companion table that is decoded on first
 * use and cached.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * T may be nullable because Swing models can hold null entries, and convertItems hands each raw
 * element to the renderer.
 */
class JComboBoxConverter<T: Any?> :  RdConverter<JComboBox<T>> {

    /**
     * The result is either the combo model itself or, when the border client property is set, a
     * border wrapper around it, so callers must not assume a BeComboBox or BeEditorComboBox comes
     * back.
     */
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val beComboBox: BeControlWithValidationOnProperty = if (!component.isEditable)
            getNonEditable(component, lifetime, trackOptions)
        else
            getEditable(component,lifetime, trackOptions)


        // Only the value at conversion time is copied here; any later updates depend on the
        // default property tracking registered next.
        beComboBox.enabled.set(component.isEnabled)
        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, beComboBox, lifetime)

        // Two distinct property values map to error and warning, and null maps to passed; any
        // other non-null value leaves the previous validationResult untouched.
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decodeString(2096988930 + 1607, 2096988930 + 25289, 125359408428322L.toInt()), trackOptions,lifetime) { propertyValues ->
            if (propertyValues == decodeString(1644404220 - 22966, -1644404220 + 40112, 72987029862441L.toInt())) {
                beComboBox.validationResult.set(ValidationResult(ValidationStates.validationError))
            } else if (propertyValues == decodeString(1644404220 - 22963, 1644404220 - 34987, 72987029862441L.toInt())) {
                beComboBox.validationResult.set(ValidationResult(ValidationStates.validationWarning))
            } else if (propertyValues == null) {
                beComboBox.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }

         // Only a Boolean true counts; a missing property, false or any other object keeps the
         // combo unwrapped.
         val hasBorder = component.getClientProperty(decodeString(2096988930 + 1612, -2096988930 - 15753, 125359408428322L.toInt())) == true
         if (hasBorder)
         {
             return withBorder(beComboBox, BeEmptyBorder())
         }

         return beComboBox
    }

    /**
     * Items are rendered once here and no list data listener is added, so later changes to the
     * Swing model do not reach values on this path.
     */
    private fun getEditable(component: JComboBox<T>,
                            lifetime: Lifetime,
                            trackOptions: TrackOptions): BeEditorComboBox {
        val items = convertEditableItems(component, trackOptions, lifetime)
        val editor = component.editor
        // The Swing editor component is converted as a separate control and becomes the typed part
        // of the editor combo.
        val beControl = editor.editorComponent.toBeModel(trackOptions, lifetime)

        val beComboBox = BeEditorComboBox(beControl)
        beComboBox.values.addAll(items)
        beComboBox.validationStyle.set(ValidationStyle.Border)

        // Unlike the non-editable path, this handler does not check modelChangeTrack or consult
        // modelChangeComponentProvider; it always targets the given component.
        beComboBox.selectedIndex.change.advise(lifetime) {
            trackOptions.beforeModelChange?.invoke()
            component.selectedIndex = it
            trackOptions.afterModelChange?.invoke()
        }
        return beComboBox
    }

    /**
     * items is a var so the list data listener can swap in a fresh list that the selection
     * callback then searches.
     */
    private fun getNonEditable(component: JComboBox<T>,
                               lifetime: Lifetime,
                               trackOptions: TrackOptions): BeComboBox {
        var items = convertNonEditableItems(component, trackOptions, lifetime)
        // Fallback chain: for selectedIndex -1 with three items, getOrNull yields null and the
        // first item is used; with an empty model, the renderer's output for a null value at index
        // 0 becomes the default.
        val default = items.getOrNull(component.selectedIndex)
                ?: items.firstOrNull()
                ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false)
                        .toBeModel(trackOptions, lifetime)

        // The selection callback maps the chosen control back to a position with indexOf, so it
        // relies on the same instances held in items; a control not in the list gives -1, which
        // clears the Swing selection.
        val beComboBox: BeComboBox = combobox(lifetime, items, default, "",
                onSelectionModelChange = { value: BeControl ->
                    if (!trackOptions.modelChangeTrack)
                        return@combobox

                    trackOptions.beforeModelChange?.invoke()
                    val element = trackOptions.modelChangeComponentProvider?.invoke()
                    ((element as? JComboBox<*>) ?: component).selectedIndex = items.indexOf(value)
                    trackOptions.afterModelChange?.invoke()
                }, extractText = { it })

        // Without componentChangeTrack the item list stays a snapshot taken at conversion time.
        if (trackOptions.componentChangeTrack) {
            val listDataListener = object : ListDataListener {
                override fun intervalAdded(e: ListDataEvent?) = updateItems()

                override fun intervalRemoved(e: ListDataEvent?) = updateItems()

                override fun contentsChanged(e: ListDataEvent?) = updateItems()

                // Rebuilds the model items from the current Swing combo box model
                private fun updateItems() {
                    // Every event, whatever its interval, rebuilds the whole list from scratch
                    // instead of patching the affected range.
                    val newItems = convertNonEditableItems(component, trackOptions, lifetime)
                    // Reassigning the captured var keeps the selection callback's indexOf in sync
                    // with the values now shown.
                    items = newItems
                    beComboBox.values.clear()
                    beComboBox.values.addAll(newItems)
                }
            }
            // bracketIfAlive registers the listener only while the lifetime is alive and removes
            // it from the model when the lifetime ends.
            lifetime.bracketIfAlive({component.model.addListDataListener(listDataListener)},{component.model.removeListDataListener(listDataListener)})
        }

        return beComboBox
    }

    /**
     * Walks indices 0 until size in model order; an empty model yields an empty list, and the
     * converter receives each element together with its index.
     */
    private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
        val modelSize = component.model.size
        return (0 until modelSize).map { index -> itemConverter(component.model.getElementAt(index), index) }
    }

    /**
     * Each item is rendered into a throwaway JList as unselected and unfocused; !! throws if the
     * renderer returns null. The nested TrackOptions carries only the caller's session and a false
     * flag instead of reusing trackOptions.
     */
    private fun convertEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return convertItems(component) { item, index ->
            component.renderer
                    .getListCellRendererComponent(JList(), item, index, false, false)!!
                    .toBeModel(TrackOptions(
                            trackOptions.session,
                            false), lifetime)
        }
    }

    /**
     * The body matches convertEditableItems line for line, so a change to item rendering has to be
     * made in both.
     */
    private fun convertNonEditableItems(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return convertItems(component) { item, index ->
            component.renderer
                    .getListCellRendererComponent(JList(), item, index, false, false)!!
                    .toBeModel(TrackOptions(
                            trackOptions.session,
                            false), lifetime)
        }
    }

    companion object {
        /**
         * Filled once by init with eleven entries that are still encoded.
         */
        private val encodedStrings: Array<String?>
        /**
         * Lazy cache parallel to encodedStrings; a slot stays null until decodeString first asks
         * for it.
         */
        private val decodedStrings: Array<String?>

        // Splits the length-prefixed string data into the encoded string table
        init {
            // Reads the data as chunks, each preceded by a length character, undoes a
            // per-character xor of seed with a mask that cycles every seven positions, and then
            // repeats the walk with a second data block, seed and first chunk length.
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var dataLength = "".length
            var chunkLength = 9
            var position = -1
            var seed = 122
            var secondPart = false
            while (true) {
                // Starting at -1 and incrementing first steps over the length character, so each
                // substring begins just after its length prefix.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var k = 0
                do {
                    val mask = when (k % 7) {
                        0 -> 11
                        1 -> 85
                        2 -> 35
                        3 -> 110
                        4 -> 24
                        5 -> 1
                        else -> 117
                    }
                    chars[k] = (chars[k].code xor (seed xor mask)).toChar()
                    k++
                } while (k < chars.size)
                // Entries are stored in the order their chunks appear, which fixes their slot
                // numbers.
                strings[count++] = String(chars).intern()
                position += chunkLength
                // While data remains, the character at position is the length of the next chunk.
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // The loop ends once the second block has been used up.
                if (secondPart) {
                    break
                }
                data = ""
                dataLength = "".length
                chunkLength = 2
                position = -1
                seed = 9
                secondPart = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(11)
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decodeString(index: Int, key: Int, seed: Int): String {
            // The slot is the low 16 bits of index xor seed xor a fixed constant; it must land in
            // 0..10 or the array access throws.
            val slot = (index xor seed xor 0xffffbc68.toInt()) and 0xffff
            // Each slot is decoded at most once; later calls return the cached string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first encoded character's low byte picks a starting offset from a fixed
                // 256-entry table.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 169; 1 -> 91; 2 -> 130; 3 -> 13; 4 -> 121; 5 -> 102; 6 -> 117; 7 -> 226
                    8 -> 59; 9 -> 209; 10 -> 189; 11 -> 126; 12 -> 21; 13 -> 240; 14 -> 104; 15 -> 49
                    16 -> 211; 17 -> 182; 18 -> 60; 19 -> 180; 20 -> 111; 21 -> 118; 22 -> 242; 23 -> 171
                    24 -> 141; 25 -> 228; 26 -> 173; 27 -> 22; 28 -> 18; 29 -> 160; 30 -> 10; 31 -> 133
                    32 -> 3; 33 -> 139; 34 -> 105; 35 -> 113; 36 -> 247; 37 -> 85; 38 -> 143; 39 -> 237
                    40 -> 67; 41 -> 47; 42 -> 81; 43 -> 93; 44 -> 213; 45 -> 162; 46 -> 254; 47 -> 125
                    48 -> 174; 49 -> 43; 50 -> 153; 51 -> 6; 52 -> 241; 53 -> 28; 54 -> 124; 55 -> 27
                    56 -> 100; 57 -> 243; 58 -> 235; 59 -> 37; 60 -> 66; 61 -> 40; 62 -> 79; 63 -> 221
                    64 -> 187; 65 -> 9; 66 -> 157; 67 -> 225; 68 -> 38; 69 -> 110; 70 -> 29; 71 -> 210
                    72 -> 164; 73 -> 109; 74 -> 74; 75 -> 220; 76 -> 58; 77 -> 156; 78 -> 134; 79 -> 186
                    80 -> 131; 81 -> 149; 82 -> 26; 83 -> 72; 84 -> 144; 85 -> 234; 86 -> 87; 87 -> 233
                    88 -> 106; 89 -> 83; 90 -> 192; 91 -> 232; 92 -> 159; 93 -> 62; 94 -> 145; 95 -> 215
                    96 -> 39; 97 -> 1; 98 -> 99; 99 -> 202; 100 -> 55; 101 -> 48; 102 -> 5; 103 -> 24
                    104 -> 142; 105 -> 23; 106 -> 64; 107 -> 239; 108 -> 214; 109 -> 41; 110 -> 155; 111 -> 138
                    112 -> 251; 113 -> 137; 114 -> 33; 115 -> 195; 116 -> 92; 117 -> 15; 118 -> 115; 119 -> 2
                    120 -> 20; 121 -> 32; 122 -> 255; 123 -> 212; 124 -> 35; 125 -> 80; 126 -> 95; 127 -> 112
                    128 -> 77; 129 -> 219; 130 -> 107; 131 -> 184; 132 -> 90; 133 -> 89; 134 -> 188; 135 -> 0
                    136 -> 223; 137 -> 17; 138 -> 119; 139 -> 86; 140 -> 8; 141 -> 196; 142 -> 12; 143 -> 185
                    144 -> 249; 145 -> 167; 146 -> 193; 147 -> 16; 148 -> 178; 149 -> 129; 150 -> 170; 151 -> 116
                    152 -> 103; 153 -> 200; 154 -> 163; 155 -> 203; 156 -> 194; 157 -> 204; 158 -> 148; 159 -> 71
                    160 -> 98; 161 -> 31; 162 -> 30; 163 -> 231; 164 -> 140; 165 -> 198; 166 -> 230; 167 -> 76
                    168 -> 224; 169 -> 135; 170 -> 114; 171 -> 56; 172 -> 14; 173 -> 84; 174 -> 68; 175 -> 63
                    176 -> 11; 177 -> 94; 178 -> 197; 179 -> 166; 180 -> 252; 181 -> 244; 182 -> 96; 183 -> 205
                    184 -> 216; 185 -> 152; 186 -> 52; 187 -> 75; 188 -> 97; 189 -> 70; 190 -> 53; 191 -> 127
                    192 -> 36; 193 -> 191; 194 -> 190; 195 -> 65; 196 -> 45; 197 -> 236; 198 -> 218; 199 -> 151
                    200 -> 61; 201 -> 246; 202 -> 57; 203 -> 46; 204 -> 122; 205 -> 176; 206 -> 158; 207 -> 181
                    208 -> 25; 209 -> 78; 210 -> 88; 211 -> 69; 212 -> 183; 213 -> 108; 214 -> 248; 215 -> 177
                    216 -> 250; 217 -> 120; 218 -> 175; 219 -> 44; 220 -> 227; 221 -> 199; 222 -> 154; 223 -> 147
                    224 -> 207; 225 -> 123; 226 -> 208; 227 -> 253; 228 -> 146; 229 -> 54; 230 -> 42; 231 -> 206
                    232 -> 34; 233 -> 128; 234 -> 50; 235 -> 82; 236 -> 229; 237 -> 132; 238 -> 238; 239 -> 7
                    240 -> 201; 241 -> 245; 242 -> 4; 243 -> 179; 244 -> 222; 245 -> 19; 246 -> 101; 247 -> 165
                    248 -> 150; 249 -> 217; 250 -> 136; 251 -> 51; 252 -> 168; 253 -> 161; 254 -> 73
                    else -> 172
                }
                // Even and odd positions get separate keys from the low and second bytes of key
                // xor seed, each reduced by offset and wrapped into 0..255; a byte of 10 with
                // offset 20 gives -10 + 256 = 246.
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // After each character is decoded, its key is rotated right by three bits within a
                // byte and xored with the decoded character, so a key of 1 becomes 32 before that
                // xor.
                for (k in chars.indices) {
                    if (k % 2 == 0) {
                        chars[k] = (chars[k].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
                    } else {
                        chars[k] = (chars[k].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
                    }
                }
                // Interning makes repeated lookups of a slot return the same String instance.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

}
