/*
 * A single regex pass swaps each braced name for its UiConfig value, else keeps the match.
 */
package text

import android.content.Context
import config.UiConfig

/**
 * Replaces each `{name}` placeholder whose name the UiConfig holds by its value; others stay.
 */
class TextEnricher(context: Context) {

    companion object {
        /**
         * Group 1 captures the brace-free name, so "{{x}}" matches only the inner "{x}".
         */
        private val PLACEHOLDER = Regex("\\{([^{}]+)\\}")
    }

    fun enrich(text: String, uiConfig: UiConfig): String =
        PLACEHOLDER.replace(text) { uiConfig.values[it.groupValues[1]] ?: it.value }
}
