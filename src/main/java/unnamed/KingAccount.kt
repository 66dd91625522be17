/*
 * An AccountType whose only addition is the fixed type name "king".
 */
package unnamed

class KingAccount : AccountType("king") {

}
