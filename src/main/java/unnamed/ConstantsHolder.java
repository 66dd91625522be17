/*
 * Holds one int constant, DEFAULT_VALUE, set to 1 when the class initializes.
 */
package unnamed;

public final class ConstantsHolder
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 1;
    }
}
