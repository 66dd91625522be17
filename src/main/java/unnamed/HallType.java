/*
 * Enumerates four hall kinds, with NONE as the first constant.
 */
package unnamed;

public enum HallType {
    NONE,
    MOVIE,
    ARWARD,
    BEST_SELLER,
}
