package unnamed

/**
 * Holds no state or members.
 */
class Placeholder2{

}
