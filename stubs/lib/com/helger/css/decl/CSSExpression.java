// Stand-in for ph-css (not served): the value of a declaration, e.g. "1.2em".
package com.helger.css.decl;

import com.helger.css.writer.CSSWriterSettings;

public class CSSExpression {
    private final String text;

    public CSSExpression(String text) {
        this.text = text.trim().replaceAll("\\s+", " ");
    }

    public String getAsCSSString(CSSWriterSettings settings, int indentLevel) {
        return text;
    }
}
