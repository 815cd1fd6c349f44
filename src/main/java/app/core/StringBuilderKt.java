/*
 * Appends the platform line separator to a builder after a null check on the argument, and returns
 * the same builder for chaining.
 */
package app.core;

class StringBuilderKt extends StringExtensionsBase {
    public static StringBuilder appendln(StringBuilder $this$appendln) {
        NullChecks.checkParameterNotNull($this$appendln, "$this$appendln");
        $this$appendln.append(SystemProperties.LINE_SEPARATOR);
        NullChecks.checkExpressionNotNull($this$appendln, "append(SystemProperties.LINE_SEPARATOR)");
        return $this$appendln;
    }
}
