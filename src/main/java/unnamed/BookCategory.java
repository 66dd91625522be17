/*
 * Lists book categories and turns a name string back into its constant, falling back to DEFAULT.
 */
package unnamed;

public enum BookCategory {
    ALL,
    FICTION,
    NONFICTION,
    CARTOON,
    TOPIC,
    AUTHOR_INFO,
    CHAT;
    public static BookCategory DEFAULT = ALL;
    
    public static BookCategory fromName(String name) {
        // Matching is exact and case-sensitive, so null or an unmatched name such as "fiction"
        // returns whatever DEFAULT holds at call time.
        BookCategory ret = DEFAULT;
        if (name != null) {
            for(BookCategory self : BookCategory.values()) {
                if (self.name().equals(name)) {
                    ret = self;
                    break;
                }
            }
        }
        return ret;
    }
}
