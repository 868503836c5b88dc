package config

/**
 * Named text values, put into instruction texts in place of their `{name}` placeholders.
 */
class UiConfig(val values: Map<String, String>)
