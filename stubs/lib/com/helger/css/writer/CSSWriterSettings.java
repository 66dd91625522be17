// Stand-in for ph-css (not served): how CSS text is written back (this stand-in writes it compact).
package com.helger.css.writer;

import com.helger.css.ECSSVersion;

public class CSSWriterSettings {
    private final ECSSVersion version;

    public CSSWriterSettings(ECSSVersion version) {
        this.version = version;
    }

    public ECSSVersion getVersion() {
        return version;
    }
}
