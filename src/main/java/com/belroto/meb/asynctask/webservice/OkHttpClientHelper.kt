/*
 * Configures an OkHttpClient.Builder with two TLS connection specs and, if one can be built, a
 * TLSSocketFactory together with its trust manager. It returns the same builder so calls can be
 * chained.
 */
package com.belroto.meb.asynctask.webservice

import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.applyFixHandshakeExceptionForOldAndroid(): OkHttpClient.Builder {

    // Builds a spec from ConnectionSpec.MODERN_TLS, opened to all enabled cipher suites, and lists
    // it before ConnectionSpec.COMPATIBLE_TLS so it is offered first.
    val csBuilder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
    csBuilder.allEnabledCipherSuites()
    val cs = csBuilder.build()

    val specs = ArrayList<ConnectionSpec>()
    specs.add(cs)
    specs.add(ConnectionSpec.COMPATIBLE_TLS)

    // connectionSpecs replaces any spec list set earlier on this builder.
    connectionSpecs(specs)

    try {
        val tlsSocketFactory = TLSSocketFactory()
        val trustManager: X509TrustManager? = tlsSocketFactory.trustManager
        // When no trust manager is available, the socket factory is left unset and the builder
        // keeps its default.
        if (trustManager != null) {
            sslSocketFactory(tlsSocketFactory, trustManager)
        }
    } catch (exc: KeyManagementException) {
        // These exceptions are only printed, not rethrown. The builder is still returned with the
        // specs applied but without the custom socket factory.
        exc.printStackTrace()
    } catch (exc: NoSuchAlgorithmException) {
        exc.printStackTrace()
    } catch (exc: KeyStoreException) {
        exc.printStackTrace()
    }

    return this
}
