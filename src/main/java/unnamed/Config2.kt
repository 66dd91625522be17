/*
 * Picks the build code once, at companion init, by whether the store code is NIP.
 */
package unnamed

class Config2 {
    companion object {
        val buildCode: Int = if (AppConfig.storeCode == "NIP") 1165 else 156
    }
}
