/*
 * Store-specific flags computed once from AppConfig.storeCode when the object is first accessed.
 */
package unnamed

object ServerConfig {
    /**
     * Page size per store code: NIP gives 30, CUB gives 60 and any other code gives 20.
     */
    val pageSize: Int = if (AppConfig.storeCode == "NIP") {
        30
    } else {
        if (AppConfig.storeCode == "CUB") {
            60
        } else {
            20
        }
    }
    val askOrOne: Boolean = if (AppConfig.storeCode == "ONE" || AppConfig.storeCode == "ASK") true else false
    val askOnly: Boolean = if (AppConfig.storeCode == "ASK") true else false
    /**
     * groupA and groupB test membership in two fixed code lists; no code appears in both.
     */
    val groupA: Boolean = AppConfig.storeCode == "BK2" || AppConfig.storeCode == "VBK" || AppConfig.storeCode == "SIC" || AppConfig.storeCode == "NED" || AppConfig.storeCode == "PUC" || AppConfig.storeCode == "AMR"
    val groupB: Boolean = AppConfig.storeCode == "SET" || AppConfig.storeCode == "MAN" || AppConfig.storeCode == "THK" || AppConfig.storeCode == "MBA" || AppConfig.storeCode == "TOU" || AppConfig.storeCode == "DNT"
}
