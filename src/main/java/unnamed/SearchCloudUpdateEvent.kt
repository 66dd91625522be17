/*
 * Class with no fields or methods; only its type distinguishes it.
 */
package unnamed

class SearchCloudUpdateEvent{

}
