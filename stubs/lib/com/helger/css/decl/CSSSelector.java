// Stand-in for ph-css (not served): one selector of a style rule, e.g. "p.note".
package com.helger.css.decl;

import com.helger.css.writer.CSSWriterSettings;

public class CSSSelector {
    private final String text;

    public CSSSelector(String text) {
        this.text = text.trim().replaceAll("\\s+", " ");
    }

    public String getAsCSSString(CSSWriterSettings settings, int indentLevel) {
        return text;
    }
}
