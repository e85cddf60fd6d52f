/*
 * A package-private holder of string constants marked with @Language("RegExp"), which
 * IntelliJ-based tools treat as regular expressions; only patternQa can be read outside this
 * class.
 */
package app.annotations;

import org.intellij.lang.annotations.Language;

class RegexConstants {

    @Language("RegExp")
    private static final String patternQ = "";

    @Language("RegExp")
    private static final String patternX = "";

    @Language("RegExp")
    private static final String patternY = "";

    @Language("RegExp")
    private static final String patternZ = "";

    @Language("RegExp")
    private static final String TEXT = "";

    @Language("RegExp")
    private static final String WIDTH = "";

    @Language("RegExp")
    static final String patternQa = "";
}
