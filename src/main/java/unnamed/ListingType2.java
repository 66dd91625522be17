package unnamed;

/**
 * The constants' declaration order fixes their ordinals.
 */
public enum ListingType2 {
    NONE,
    MOVIE,
    ARWARD,
    BEST_SELLER,
}
