// Stand-in for ph-css (not served): reads CSS text into its style rules. Comments are skipped, and
// so are at-rules (@media, @font-face, @import ...) with their blocks; null when the file can't be read.
package com.helger.css.reader;

import com.helger.css.ECSSVersion;
import com.helger.css.decl.CSSDeclaration;
import com.helger.css.decl.CSSExpression;
import com.helger.css.decl.CSSSelector;
import com.helger.css.decl.CSSStyleRule;
import com.helger.css.decl.CascadingStyleSheet;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class CSSReader {
    private CSSReader() {
    }

    public static CascadingStyleSheet readFromFile(File file, Charset charset, ECSSVersion version) {
        try {
            return readFromString(new String(Files.readAllBytes(file.toPath()), charset), charset, version);
        } catch (IOException e) {
            return null;
        }
    }

    public static CascadingStyleSheet readFromString(String css, Charset charset, ECSSVersion version) {
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
        CascadingStyleSheet sheet = new CascadingStyleSheet();
        int pos = 0;
        while (pos < text.length()) {
            int open = text.indexOf('{', pos);
            int semicolon = text.indexOf(';', pos);
            String head = (open < 0 ? text.substring(pos) : text.substring(pos, open)).trim();
            if (head.startsWith("@") && semicolon >= 0 && (open < 0 || semicolon < open)) {
                pos = semicolon + 1; // @import, @charset ...
                continue;
            }
            if (open < 0) {
                break;
            }
            int close = matchingBrace(text, open);
            if (!head.startsWith("@") && !head.isEmpty()) {
                CSSStyleRule rule = new CSSStyleRule();
                for (String selector : head.split(",")) {
                    if (!selector.trim().isEmpty()) rule.addSelector(new CSSSelector(selector));
                }
                for (String declaration : text.substring(open + 1, close).split(";")) {
                    int colon = declaration.indexOf(':');
                    if (colon > 0 && !declaration.substring(colon + 1).trim().isEmpty()) {
                        rule.addDeclaration(new CSSDeclaration(declaration.substring(0, colon),
                                new CSSExpression(declaration.substring(colon + 1))));
                    }
                }
                sheet.addRule(rule);
            }
            pos = close + 1;
        }
        return sheet;
    }

    private static int matchingBrace(String text, int open) {
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{') depth++;
            else if (c == '}' && --depth == 0) return i;
        }
        return text.length() - 1;
    }
}
