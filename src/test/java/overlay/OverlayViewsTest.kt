/*
 * Checks under Robolectric how NumberedInstructionsView turns a JSON object of numbered texts into
 * rows, and how each NumberedInstructionView places its number. Small helpers read each row's
 * joined text and its layout margins, so every test asserts on what the views actually laid out.
 */
package overlay

import android.view.ViewGroup.MarginLayoutParams
import config.UiConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.vizbee.R

/**
 * The Robolectric runner gives a working Context and resources, so the views and their attributes
 * resolve on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class OverlayViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every child is cast to NumberedInstructionView, so any other child type fails the test.
     */
    private fun rows(view: NumberedInstructionsView) =
        (0 until view.childCount).map { view.getChildAt(it) as NumberedInstructionView }

    private fun text(row: NumberedInstructionView) = "${row.numberTextView.text} ${row.instructionTextView.text}"

    private fun numberRightMargin(row: NumberedInstructionView) =
        (row.numberTextView.layoutParams as MarginLayoutParams).rightMargin

    private fun texts(view: NumberedInstructionsView) = rows(view).map(::text)

    private fun topMargins(view: NumberedInstructionsView) =
        rows(view).map { (it.layoutParams as MarginLayoutParams).topMargin }

    @Test
    fun addsRowsFromOneUntilMissingKeyAndSpacesAllButFirst() {
        val view = NumberedInstructionsView(context)
        // Key "3" is missing, so the loop stops there and "4" never shows; only the second row
        // gets the 16 spacing.
        view.addInstructions(1, JSONObject(mapOf("1" to "Open", "2" to "Pick", "4" to "Play")), null)
        assertEquals(listOf("1 Open", "2 Pick"), texts(view))
        assertEquals(listOf(0, 16), topMargins(view))
    }

    @Test
    fun stopsAtEmptyKeyAndSpacesEveryRowWhenNotStartingAtOne() {
        val view = NumberedInstructionsView(context)
        // Starting at 3, the empty "5" ends the rows and skips "6"; with a start other than 1,
        // even the first row gets 16.
        view.addInstructions(3, JSONObject(mapOf("3" to "Open", "4" to "Pick", "5" to "", "6" to "Play")), null)
        assertEquals(listOf("3 Open", "4 Pick"), texts(view))
        assertEquals(listOf(16, 16), topMargins(view))
    }

    @Test
    fun enrichesInstructionsOnlyWhenGivenUiConfig() {
        // Only "app" has a config entry below, so "{device}" stays literal.
        val instructions = JSONObject(mapOf("1" to "Open {app} on {device}"))
        val enriched = NumberedInstructionsView(context)
        enriched.addInstructions(1, instructions, UiConfig(mapOf("app" to "Movies")))
        assertEquals(listOf("1 Open Movies on {device}"), texts(enriched))
        val plain = NumberedInstructionsView(context)
        plain.addInstructions(1, instructions, null)
        assertEquals(listOf("1 Open {app} on {device}"), texts(plain))
    }

    @Test
    fun rowShowsNumberLeftOfInstructionWithSpaceBetween() {
        val row = NumberedInstructionView(context)
        row.setNumberAndInstruction("2", "Pick")
        assertEquals(row.numberTextView, row.getChildAt(0))
        assertEquals("2 Pick", text(row))
        // 12 is the number-to-instruction gap when no attribute sets it.
        assertEquals(12, numberRightMargin(row))
    }

    @Test
    fun layoutAttributesWinOverDimenFallbacks() {
        val rowAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.vzb_numberToInstructionSpace, "20px").build()
        val row = NumberedInstructionView(context, rowAttrs)
        assertEquals(20, numberRightMargin(row))
        val listAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.vzb_spacingBetweenInstructions, "30px").build()
        val list = NumberedInstructionsView(context, listAttrs)
        list.addInstructions(1, JSONObject(mapOf("1" to "Open", "2" to "Pick")), null)
        // The first row keeps 0 while later rows take the 30px attribute instead of 16.
        assertEquals(listOf(0, 30), topMargins(list))
    }
}
