/*
 * Fixed set of languages, each carrying an English name and a four-letter short code, with lookups
 * from a Locale, the English name or the short code. Every lookup returns null for null input or
 * when nothing matches, and toString gives the English name.
 */
package unnamed;

import java.util.Locale;

/**
 * Language enumeration with English names and short names.
 *
 */
public enum Language {
    /**
     * ANY uses "*" for both fields, so fromName("*") and fromShortName("*") both return it.
     */
    ANY("*", "*"), Arabic("Arabic", "arab"), Basque("Basque", "basq"), Bulgarian(
            "Bulgarian", "bulg"), Catalan("Catalan", "ctln"), Chinese(
            "Chinese", "chin"), Croatian("Croatian", "croa"), Czech("Czech",
            "czec"), Danish("Danish", "dani"), Dutch("Dutch", "dutc"), English(
            "English", "engl"), Estonian("Estonian", "esto"), Finnish(
            "Finnish", "finn"), French("French", "fren"), German("German",
            "germ"), Greek("Greek", "gree"), Hebrew("Hebrew", "hebr"), Hungarian(
            "Hungarian", "hung"), Italian("Italian", "ital"), Japanese(
            "Japanese", "japa"), Korean("Korean", "kore"), Latin("Latin",
            "lati"), Lithuanian("Lithuanian", "lith"), Norwegian("Norwegian",
            "norw"), Polish("Polish", "poli"), Portuguese("Portuguese", "port"), Romanian(
            "Romanian", "roma"), Russian("Russian", "russ"), Serbian("Serbian",
            "serb"), Slovak("Slovak", "slvk"), Slovenian("Slovenian", "slvn"), Spanish(
            "Spanish", "span"), Swedish("Swedish", "swed"), Turkish("Turkish",
            "turk"), Ukrainian("Ukrainian", "ukra"), Uzbek("Uzbek", "uzbe"), Vietnamese(
            "Vietnamese", "viet");

    public final String name;
    public final String shortName;

    Language(String name, String shortName) {
        this.name = name;
        this.shortName = shortName;
    }


    /**
     * Goes through the language's display name in English: Locale.GERMAN gives "German" and so
     * German, while a language not in the list gives null.
     */
    public static Language fromLocale(Locale locale) {
        if (locale == null)
            return null;
        else
            return fromName(locale.getDisplayLanguage(Locale.ENGLISH));
    }

    public static Language fromName(String name) {
        if (name == null)
            return null;
        // Exact, case-sensitive scan over all constants, so "german" finds nothing.
        for (Language language : values())
            if (language.name.equals(name))
                return language;
        return null;
    }

    public static Language fromShortName(String shortName) {
        if (shortName == null)
            return null;
        // "deut" is an extra alias for German besides its own code "germ".
        if (shortName.equals("deut"))
            return Language.German;
        for (Language language : values())
            if (language.shortName.equals(shortName))
                return language;
        return null;
    }

    @Override
    public String toString() {
        // Returns the English name, so fromName(x.toString()) gives x back.
        return name;
    }
}
