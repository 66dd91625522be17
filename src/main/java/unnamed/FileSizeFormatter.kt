/*
 * Formats a size given in Mb as an Mb, Gb or Tb string, dividing by 1000 per step. Whole results
 * drop decimals, and other results are rounded to two places.
 */
package unnamed

import kotlin.math.pow
import java.lang.Math.rint

object FileSizeFormatter {

    fun formatSize(value: Double): String {
        val resultGb = value / 1000
        val resultTb = value / 1000000
        return when {
            value >= 1000.0 && value < 1000000.0 -> {
                // From 100000 Mb up, Gb is always truncated to an integer, so 150500.0 gives "150
                // Gb". Below that, 1536.0 gives 1.536 Gb, which is not whole, so it is rounded to
                // "1.54 Gb".
                return if (Math.floor(resultGb) == resultGb || value > 99999) "${resultGb.toInt()} Gb"
                else "${roundTo(resultGb, 2)} Gb"
            }
            // Negative input fails both range checks and falls through to the Mb branch.
            value >= 1000000 -> {
                if (Math.floor(resultTb) == resultTb) "${resultTb.toInt()} Tb" else "${roundTo(resultTb, 2)} Tb"
            }
            else -> {
                if (Math.floor(value) == value) "${value.toInt()} Mb" else "${roundTo(value, 2)} Mb"
            }
        }
    }

    private fun roundTo(value: Double, places: Int): Double {
        println("round $value")
        val divisor = 10.0.pow(places.toDouble())
        println("divisor $divisor")

        // rint rounds halves to even, so 12.5 becomes 12 and roundTo(0.125, 2) returns 0.12.
        return rint(value * divisor) / divisor
    }
}
