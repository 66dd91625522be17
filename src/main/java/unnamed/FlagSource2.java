package unnamed;

/**
 * Declares four boolean status queries that an implementing source answers.
 */
public interface FlagSource2 {
	boolean isEnabled();

    boolean isSupported();

    boolean isPreferred();

	boolean isAllowed();
}
