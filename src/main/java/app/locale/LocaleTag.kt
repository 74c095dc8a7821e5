/*
 * Pairs each supported language with a hyphenated locale tag string.
 */
package app.locale

enum class LocaleTag(val tag: String) {
    ENGLISH("en-En"),
    TURKISH("tr-Tr")
}
