/*
 * Eight-parameter function type returning R; it declares no members of its own.
 */
package unnamed

interface EightArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : ResultFunction<R>
