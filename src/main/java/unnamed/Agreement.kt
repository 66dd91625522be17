/*
 * Holds one agreement record that Gson fills from snake_case JSON keys. Equality and hashing use
 * all four nullable fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class Agreement {
    @SerializedName("agreement_id")
    var agreementId: Int? = null

    @SerializedName("agreement_type_id")
    var agreementTypeId: Int? = null

    @SerializedName("agreement_name")
    var agreementName : String? = null

    @SerializedName("agreement_description")
    var agreementDescription : String? = null

    /**
     * The same reference skips the field checks. Otherwise another Agreement matches only when all
     * four fields are equal, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is Agreement) return false
            if (this.agreementId != other.agreementId) return false
            if (this.agreementTypeId != other.agreementTypeId) return false
            if (this.agreementName != other.agreementName) return false
            if (this.agreementDescription != other.agreementDescription) return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null value gives 0, so unset fields never throw, and an Agreement
        // with every field null hashes to 0.
        var result = agreementId.hashCode()
        result = 31 * result + agreementTypeId.hashCode()
        result = 31 * result + agreementName.hashCode()
        result = 31 * result + agreementDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "Agreement(agreementId=$agreementId, agreementTypeId=$agreementTypeId, agreementName=$agreementName, agreementDescription=$agreementDescription)"
    }
}
