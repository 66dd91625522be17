// Stand-in for ph-css (not served): one "property: value" of a style rule (property in lower case).
package com.helger.css.decl;

public class CSSDeclaration {
    private final String property;
    private final CSSExpression expression;

    public CSSDeclaration(String property, CSSExpression expression) {
        this.property = property.trim().toLowerCase(java.util.Locale.ROOT);
        this.expression = expression;
    }

    public String getProperty() {
        return property;
    }

    public CSSExpression getExpression() {
        return expression;
    }
}
