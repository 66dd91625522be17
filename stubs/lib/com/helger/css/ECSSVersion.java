// Stand-in for ph-css (not served): the CSS level the reader and writer follow.
package com.helger.css;

public enum ECSSVersion {
    CSS30;

    public static final ECSSVersion LATEST = CSS30;
}
