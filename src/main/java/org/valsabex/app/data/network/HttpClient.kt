package org.valsabex.app.data.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.http.Url

/**
 * System property with the address of another courses server, e.g. http://127.0.0.1:8080.
 */
const val COURSES_SERVER_PROPERTY = "valsabex.coursesServer"

/**
 * The client decodes JSON bodies with kotlinx.serialization. With a host, requests by relative
 * path go to that host over HTTPS, or to the server COURSES_SERVER_PROPERTY names where it is set;
 * without one, requests need absolute URLs.
 */
fun configureKtorHttpClient(host: String? = null): HttpClient = HttpClient(OkHttp) {
    install(JsonFeature) {
        serializer = KotlinxSerializer()
    }
    if (host != null) {
        val server = Url(System.getProperty(COURSES_SERVER_PROPERTY) ?: "https://$host")
        defaultRequest {
            url.protocol = server.protocol
            url.host = server.host
            url.port = server.port
        }
    }
}
