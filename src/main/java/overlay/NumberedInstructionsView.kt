/*
 * Stacks NumberedInstructionView rows vertically from a JSONObject whose keys are "1", "2", and so
 * on. addInstructions calls itself once per key, optionally rewrites each text with TextEnricher
 * when a UiConfig is given, and hands it to addInstructionView. The init block reads
 * spacingBetweenInstructions from attrs or the theme first, and addInstructionView uses it as the
 * top margin of each row that needs one.
 */
package overlay

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import text.TextEnricher
import org.json.JSONObject
import config.UiConfig
import tv.vizbee.R

internal class NumberedInstructionsView @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null,
                                                                  defStyleAttr: Int = R.attr.vzb_overlayNumberedInstructionsViewStyle
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "NumberedInstructionsView"
    }

    @JvmField
    var spacingBetweenInstructions = 0
    /**
     * Lazy, so the enricher is only created once a non-null uiConfig reaches addInstructions.
     */
    private val uiConfigTextEnricher by lazy { TextEnricher(context) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VZBOverlayNumberedInstructionsView,
            defStyleAttr, 0
        )

        val defaultSpacingBetweenInstructions = resources.getDimensionPixelOffset(R.dimen.vzb_spacing_between_instructions)
        spacingBetweenInstructions = a.getDimensionPixelOffset(
            R.styleable.VZBOverlayNumberedInstructionsView_vzb_spacingBetweenInstructions,
            defaultSpacingBetweenInstructions
        )
        a.recycle()
    }

    // Instructions are keyed by their number; adding stops at the first missing or empty one.
    fun addInstructions(startNumber: Int = 1, instructionsObject: JSONObject, uiConfig: UiConfig?) {
        val number = startNumber.toString()
        // optString gives an empty string for a missing key, so one emptiness check covers both
        // absent and blank entries.
        var instruction = instructionsObject.optString(number)
        if (instruction.isNotEmpty()) {
            uiConfig?.let {
                instruction = uiConfigTextEnricher.enrich(instruction, it)
            }

            // Only a row numbered 1 skips the top margin; starting at 3, even the first added row
            // gets spacingBetweenInstructions above it.
            addInstructionView(number, instruction, startNumber != 1)

            // Each instruction adds one stack frame; with keys "1", "2", "4", rows 1 and 2 are
            // added and "4" is never read.
            addInstructions(startNumber + 1, instructionsObject, uiConfig)
        }
    }

    fun addInstructionView(number: String, instruction: String, hasTopMargin: Boolean) {
        val instructionView = NumberedInstructionView(context).apply {
            this@NumberedInstructionsView.addView(this)
        }

        // The row was already added above, so its layoutParams exist and can be cast to this
        // layout's params.
        if (hasTopMargin) {
            (instructionView.layoutParams as LayoutParams).apply {
                topMargin = spacingBetweenInstructions
            }
        }

        instructionView.setNumberAndInstruction(number, instruction)
    }

}
