package com.belroto.meb.dataaccess.webservice.user.model

/**
 * userRemoteHasMebCoinTransaction: 1 when the user has bought with Meb coins before, else 0.
 */
data class RemoteHasMebCoinData(val has_transaction: Int?)
