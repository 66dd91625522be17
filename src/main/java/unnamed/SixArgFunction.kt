/*
 * Marks a function of six inputs returning R; adds no members.
 */
package unnamed

public interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R> : ResultFunction<R>
