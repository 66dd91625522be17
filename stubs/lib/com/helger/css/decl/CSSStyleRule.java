// Stand-in for ph-css (not served): a style rule, its selectors and its declarations.
package com.helger.css.decl;

import java.util.ArrayList;
import java.util.List;

public class CSSStyleRule {
    private final List<CSSSelector> selectors = new ArrayList<>();
    private final List<CSSDeclaration> declarations = new ArrayList<>();

    public void addSelector(CSSSelector selector) {
        selectors.add(selector);
    }

    public void addDeclaration(CSSDeclaration declaration) {
        declarations.add(declaration);
    }

    public List<CSSSelector> getAllSelectors() {
        return selectors;
    }

    public List<CSSDeclaration> getAllDeclarations() {
        return declarations;
    }
}
