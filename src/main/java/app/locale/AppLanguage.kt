/*
 * Lists the supported app languages, each paired with a two-letter language code.
 */
package app.locale

enum class AppLanguage(val code: String) {
    ENGLISH("en"),
    TURKISH("tr"),
}
