/*
 * Builds one horizontal row that shows a number label followed by an instruction text, each in a
 * VizbeeTextView styled through its own theme attribute. The init block adds the number view first
 * and the instruction view second, so the number sits on the left, and then puts a themed gap
 * after the number. Both lateinit views are assigned during construction, so
 * setNumberAndInstruction can be called on any built instance.
 */
package overlay

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import tv.vizbee.R
import tv.vizbee.ui.presentations.views.VizbeeTextView

internal class NumberedInstructionView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = R.attr.vzb_overlayNumberedInstructionViewStyle
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "NumberedInstructionView"
    }

    lateinit var numberTextView: VizbeeTextView
    lateinit var instructionTextView: VizbeeTextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Must run before initInstructionView, because addView order sets the left-to-right
        // position in this horizontal layout.
        initNumberView(attrs, defStyleAttr)
        initInstructionView(attrs)
    }

    fun setNumberAndInstruction(number: String, instruction: String) {
        numberTextView.text = number
        instructionTextView.text = instruction
    }

    fun initNumberView(attrs: AttributeSet?, defStyleAttr: Int) {
        // The row's own attrs go to the child, but with the number-specific default style
        // attribute.
        numberTextView = VizbeeTextView(context, attrs, R.attr.vzb_numberedTextViewStyle).also {
            addView(it)
        }

        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VZBOverlayNumberedInstructionView,
            defStyleAttr, 0
        )

        // Used only when neither attrs nor the style given by defStyleAttr sets
        // vzb_numberToInstructionSpace.
        val defaultNumberToInstructionSpace = resources.getDimensionPixelOffset(R.dimen.vzb_number_to_instruction_space)
        val numberToInstructionSpace = a.getDimensionPixelOffset(
            R.styleable.VZBOverlayNumberedInstructionView_vzb_numberToInstructionSpace,
            defaultNumberToInstructionSpace
        )
        a.recycle()

        (numberTextView.layoutParams as LayoutParams).apply {
            // The cast works because addView already gave the child this layout's params; in a
            // horizontal row the right margin is the gap before the instruction text.
            rightMargin = numberToInstructionSpace
        }
    }

    fun initInstructionView(attrs: AttributeSet?) {
        instructionTextView = VizbeeTextView(context, attrs, R.attr.vzb_instructionTextViewStyle).also {
            addView(it)
        }
    }


}
