/*
 * Fetches a URL through the shared HTTP client, returning the raw body bytes or decoding them as
 * UTF-8 JSON into a Pitch.
 */
package org.valsabex.app.data.network.courses

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.valsabex.app.model.Pitch
import kotlin.text.Charsets

class StorageApi(private val client: HttpClient) {

    suspend fun downloadAsBytes(url: String): ByteArray =
        client.get(url)

    /**
     * Throws if the decoded text is not valid JSON for Pitch.
     */
    suspend fun downloadAsPitch(url: String): Pitch =
        Json.decodeFromString(String(client.get<ByteArray>(url), Charsets.UTF_8))
}
