package unnamed;

/**
 * The EPUB reader's text settings. The application makes one at start; that one is the instance
 * the readers use until another is made.
 */
public class ReaderConfig {

    private static ReaderConfig instance;

    /** A file under assets/fonts/. */
    private String fontFileName = "Roboto.ttf";

    public ReaderConfig() {
        instance = this;
    }

    public static ReaderConfig getInstance() {
        return instance;
    }

    public String getFontFileName() {
        return fontFileName;
    }

    public void setFontFileName(String fontFileName) {
        this.fontFileName = fontFileName;
    }
}
