/*
 * Tracks a cache version for one condition and lets callers reset it or move it forward.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.google.gson.annotations.SerializedName

/**
 * Gson fills condition from the JSON key condition_name.
 */
data class ConditionCacheWithVersionModel(
    @field:SerializedName("condition_name")
    val condition:String,
    var version: String = "-2"
){
    fun resetCacheVersion(){
        // Puts back the same default the constructor uses.
        version = "-2"
    }

    fun updateVersion(version: String?){
        // A null version leaves the stored version unchanged.
        version?.let {
            this.version = it
        }
    }
}
