// Stand-in for ph-css (not served): a parsed style sheet, as its style rules in order.
package com.helger.css.decl;

import java.util.ArrayList;
import java.util.List;

public class CascadingStyleSheet {
    private final List<CSSStyleRule> styleRules = new ArrayList<>();

    public void addRule(CSSStyleRule rule) {
        styleRules.add(rule);
    }

    public List<CSSStyleRule> getAllStyleRules() {
        return styleRules;
    }
}
