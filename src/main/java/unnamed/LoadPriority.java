package unnamed;

import com.bumptech.glide.Priority;

/** The order the store grid asks its thumbnails to load in: Glide's priority under the grid's name. */
public enum LoadPriority {
    LOW(Priority.LOW),
    NORMAL(Priority.NORMAL),
    HIGH(Priority.HIGH),
    IMMEDIATE(Priority.IMMEDIATE);

    public final Priority priority;

    LoadPriority(Priority priority) {
        this.priority = priority;
    }
}
