/*
 * Defines the text-alignment choices as constants, each pairing a string resource for its label
 * with a byte code; VALUES lists all three.
 */
package unnamed;

import com.belroto.meb.R;

public class Alignment {
    public static final Alignment ORIGINAL = new Alignment(R.string.original_alignment_text, (byte) 0);
    public static final Alignment LEFT = new Alignment(R.string.left_alignment_text, (byte) 1);
    public static final Alignment JUSTIFY = new Alignment(R.string.justify_alignment_text, (byte) 4);
    public static final Alignment[] VALUES = {ORIGINAL, LEFT, JUSTIFY};

    public final byte code;
    public final int textResId;

    public Alignment(int textResId, byte code) {
        this.textResId = textResId;
        this.code = code;
    }

    /**
     * Returns the byte code widened to int: 0, 1 or 4 for the three constants.
     */
    public int getCode() {
        return code;
    }

    public String getText() {
        return LocalizationHelper.getString(this.textResId);
    }
}
