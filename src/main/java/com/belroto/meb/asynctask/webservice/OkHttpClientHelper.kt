package com.belroto.meb.asynctask.webservice

import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.X509TrustManager
import unnamed.ConnectionSpec
import unnamed.OkHttpClient

fun OkHttpClient.Builder.applyFixHandshakeExceptionForOldAndroid(): OkHttpClient.Builder {

    // Builds a spec from ConnectionSpec.g, adjusted by a(), and lists it before ConnectionSpec.h
    // so it is offered first.
    val csBuilder = ConnectionSpec.Builder(ConnectionSpec.g)
    csBuilder.a()
    val cs = csBuilder.build()

    val specs = ArrayList<ConnectionSpec>()
    specs.add(cs)
    specs.add(ConnectionSpec.h)

    connectionSpecs(specs)

    // If building the socket factory throws, or its trust manager is null, the builder keeps its
    // default SSL socket factory while the connection specs above still apply.
    try {
        val tlsSocketFactory = TLSSocketFactory()
        val trustManager: X509TrustManager? = tlsSocketFactory.trustManager
        if (trustManager != null) {
            sslSocketFactory(tlsSocketFactory, trustManager)
        }
    } catch (exc: KeyManagementException) {
        exc.printStackTrace()
    } catch (exc: NoSuchAlgorithmException) {
        exc.printStackTrace()
    } catch (exc: KeyStoreException) {
        exc.printStackTrace()
    }

    // Returns the same builder so calls can be chained.
    return this
}
