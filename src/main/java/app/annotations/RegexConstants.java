package app.annotations;

class RegexConstants {

    @SyntaxHint("RegExp")
    private static final String patternQ = "";

    @SyntaxHint("RegExp")
    private static final String patternX = "";

    @SyntaxHint("RegExp")
    private static final String patternY = "";

    @SyntaxHint("RegExp")
    private static final String patternZ = "";

    @SyntaxHint("RegExp")
    private static final String TEXT = "";

    @SyntaxHint("RegExp")
    private static final String WIDTH = "";

    @SyntaxHint("RegExp")
    static final String patternQa = "";
}
