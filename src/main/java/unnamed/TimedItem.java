/*
 * An InputBuffer constructed with argument 1 that also carries a timestamp.
 */
package unnamed;

public class TimedItem extends InputBuffer {
    public TimedItem() {
        super(1);
    }

    public long timestamp;
}
