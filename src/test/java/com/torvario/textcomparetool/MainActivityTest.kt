/*
 * Robolectric UI tests that launch MainActivity on a fixed 360x640 mdpi screen with native
 * graphics, so screenshots and pixel colours can be checked. Helpers find the editable boxes by
 * semantics, read the live DiffViewModel state through the activity's ViewModelProvider and search
 * the view tree for an AdView. findDiff types into both boxes and presses the button. The tests
 * then check tags, colours, the clear cycle, the banner, the status bar icons and Koin.
 */
package com.torvario.textcomparetool

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.view.WindowCompat
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdView
import com.torvario.textcomparetool.ui.components.AdMobBanner
import com.torvario.textcomparetool.ui.theme.DiffGreen
import com.torvario.textcomparetool.ui.theme.DiffRed
import com.torvario.textcomparetool.ui.theme.Primary
import com.torvario.textcomparetool.viewmodels.DiffViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class MainActivityTest {
    /**
     * Launches MainActivity before each test and gives access to its compose tree, clock and
     * activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Stops the global Koin context after each test, so every test begins without one.
     */
    @After
    fun tearDown() = stopKoin()

    private fun string(id: Int) = rule.activity.getString(id)
    /**
     * Every node with editable text, so boxes[0] and boxes[1] are the first and second text fields
     * found.
     */
    private val boxes get() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))
    /**
     * Asked of the activity's ViewModelProvider on each read, so it always gives the current state
     * of the activity-scoped DiffViewModel.
     */
    private val state get() = ViewModelProvider(rule.activity)[DiffViewModel::class.java].diffUiState

    /**
     * Depth-first search: returns this view if it is an AdView, otherwise the first match among
     * its children, or null.
     */
    private fun View.adView(): AdView? = this as? AdView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.adView() }

    /** The colour just inside the left edge of the button that reads text. */
    private fun buttonColor(text: String, screen: Bitmap): Int {
        // Samples 4 px in from the left edge at mid-height, so the pixel comes from the button
        // background rather than its centred label.
        val bounds = rule.onNodeWithText(text).fetchSemanticsNode().boundsInWindow
        return screen.getPixel(bounds.left.toInt() + 4, bounds.center.y.toInt())
    }

    private fun findDiff(text1: String, text2: String) {
        boxes[0].performTextInput(text1)
        // Typing into the first box alone must reach text1 and leave text2 empty, which shows each
        // box writes to its own field.
        assertEquals(text1 to "", state.text1 to state.text2)
        boxes[1].performTextInput(text2)
        rule.onNodeWithText(string(R.string.find_diff)).performClick()
    }

    @Test
    fun startShowsEmptyBoxesTheButtonAndTheBanner() {
        // Both empty boxes show the placeholder, so the hint string appears twice.
        rule.onAllNodesWithText(string(R.string.enter_text_here)).assertCountEquals(2)
        val screen = rule.activity.window.decorView.drawToBitmap()
        // Saves the screenshot under target for inspection. Nothing compares against it.
        File("target/home.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(Primary.toArgb(), buttonColor(string(R.string.find_diff), screen))
        // The banner in the running activity uses the real ad unit id from resources.
        assertEquals(string(R.string.real_ad_id_banner), rule.activity.window.decorView.adView()!!.adUnitId)
    }

    @Test
    fun typeFindDiffAndClear() {
        findDiff("the quick fox", "the slow fox")
        // Only the differing word is tagged. Shared words and the spaces between them stay as
        // typed.
        assertEquals("the <TCT_OLD>quick<TCT_OLD> fox", state.text1)
        assertEquals("the <TCT_NEW>slow<TCT_NEW> fox", state.text2)
        assertFalse(state.textEnabled1 || state.textEnabled2)
        rule.mainClock.advanceTimeByFrame() // the layers are drawn anew on the next frame
        // Once a diff is shown, the button reads clear and its background is drawn in Color.Red.
        assertEquals(Color.Red.toArgb(), buttonColor(string(R.string.clear), rule.activity.window.decorView.drawToBitmap()))

        rule.onNodeWithText(string(R.string.clear)).performClick()
        // Clearing empties both boxes, so both placeholders return, both boxes are enabled and the
        // button reads find diff again.
        rule.onAllNodesWithText(string(R.string.enter_text_here)).assertCountEquals(2)
        assertTrue(state.textEnabled1 && state.textEnabled2)
        rule.onNodeWithText(string(R.string.find_diff)).assertExists()
    }

    @Test
    fun boxesShowTheTextWithoutTagsAndTheMarkedWordsInTheirColour() {
        findDiff("the quick fox", "the slow fox")
        fun assertMarked(box: Int, shown: String, word: String, colour: Color) {
            val text = boxes[box].fetchSemanticsNode().config[SemanticsProperties.EditableText]
            assertEquals(shown, text.text)
            val start = text.text.indexOf(word)
            // Spans belong to the shown text, so the tags must already be gone. Exactly one span
            // must cover the word, and it must carry the diff colour.
            assertEquals(colour, text.spanStyles.single { it.start == start && it.end == start + word.length }.item.color)
        }
        assertMarked(0, "the quick fox", "quick", DiffRed)
        assertMarked(1, "the slow fox", "slow", DiffGreen)
    }

    @Test
    fun findDiffOnEmptyBoxesMarksNothing() {
        findDiff("", "")
        // Two empty texts give no tokens, so nothing is tagged. The state still counts as
        // completed, and the button turns to clear.
        assertEquals("" to "", state.text1 to state.text2)
        rule.onNodeWithText(string(R.string.clear)).assertExists()
    }

    @Test
    fun bannerShowsItsPlaceholderInPreviews() {
        rule.runOnUiThread {
            // With LocalInspectionMode set to true, AdMobBanner shows a text placeholder and
            // creates no AdView.
            rule.activity.setContent { CompositionLocalProvider(LocalInspectionMode provides true) { AdMobBanner() } }
        }
        rule.onNodeWithText("Advert Here").assertExists()
        assertNull(rule.activity.window.decorView.adView())
    }

    @Test
    fun lightThemeGivesDarkBarIcons() {
        val window = rule.activity.window
        // The status bar is transparent and, in the light theme, asks for dark icons.
        assertEquals(Color.Transparent.toArgb(), window.statusBarColor)
        assertTrue(WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars)
    }

    @Test
    @Config(qualifiers = "+night")
    fun darkThemeGivesLightBarIcons() {
        val window = rule.activity.window
        assertFalse(WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars)
    }

    @Test
    fun koinHandsOutADiffViewModel() {
        // Passes as long as Koin resolves a DiffViewModel without throwing.
        GlobalContext.get().get<DiffViewModel>()
    }
}
