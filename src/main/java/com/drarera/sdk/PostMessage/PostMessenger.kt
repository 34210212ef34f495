/*
 * Sends request messages through a WebViewPost client and routes JSON replies back to the
 * callbacks that were waiting for them. setupPostMessenger must run before
 * initializeCommunication, because both lateinit clients are read from then on. The handshake
 * request goes out first. Other actions are posted only while handshakeSuccessful is true. Each
 * posted request stores its completion under a fresh correlation id, and retrievedMessage uses the
 * reply's correlationId to find that callback and run it.
 */
package com.drarera.sdk.PostMessage

import com.drarera.sdk.DrareraDebug
import com.drarera.sdk.DrareraLogger
import com.drarera.sdk.WebViewPost
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class PostMessenger {
    private val handshakeAction: String = "__handshake"
    private val protocolVersion: Int = 1
    private lateinit var mPostMessageClient: WebViewPost
    private lateinit var mDrareraLogger: DrareraLogger

    private var handshakeSuccessful = false
    /**
     * Pending callbacks keyed by correlation id. An entry lives until a reply with the same id
     * arrives.
     */
    private var mMapOfCallback: MutableMap<String, DrareraMessageCallback> = mutableMapOf()

    /**
     * Computed once per instance, so all of this instance's ids share it. For example, random
     * values -12 and 345 give "-12345".
     */
    private val correlationIdPrefix: String = this.correlationIdPrefix()
    private var messageIndex: Int = 0;
    private val appProtocol: AppProtocol = AppProtocol()

    fun setupPostMessenger(logger: DrareraLogger, postMessageClient: WebViewPost) {
        mDrareraLogger = logger;
        mPostMessageClient = postMessageClient;
    }

    private fun correlationIdPrefix(): String {
        var correlationIdPrefix = ""
        correlationIdPrefix += Random.nextInt()
        correlationIdPrefix += Random.nextInt()
        return correlationIdPrefix
    }

    suspend fun initializeCommunication(completion: DrareraMessageCallback) {
        mPostMessageClient.setup();
        this.sendHandshake(completion)
    }

    /**
     * The index is increased before it is used, so the first id ends in 1. The ids stay unique for
     * this instance as long as the counter does not wrap.
     */
    private fun generateCorrelationId(): String {
        this.messageIndex += 1
        return this.correlationIdPrefix + this.appProtocol.name + this.messageIndex
    }

    private suspend fun sendHandshake(completion: DrareraMessageCallback) {
        val handshakePayload = DrareraHandshakePayload(listOf(this.protocolVersion), this.appProtocol.versions)

        this.sendMessage(handshakeAction, handshakePayload, 30, completion);
    }

    /**
     * When the handshake check returns an error, nothing is registered or posted, and completion
     * is not called.
     */
    private suspend fun sendMessage(action: String, payload : DrareraNormalPayload, timeout: Int, completion: DrareraMessageCallback) = coroutineScope {
        val sendError = assertHandshakeSuccessful(action, payload)

        if (sendError == null) {
            val correlationId = generateCorrelationId()
            // The callback is stored before posting, so a reply that comes back straight away
            // still finds it.
            mMapOfCallback[correlationId] = completion
            sendRequestMessage(correlationId, action, payload)
        }
    }



    /**
     * The handshake action always passes, whatever the state; this is what lets the first exchange
     * happen.
     */
    private fun assertHandshakeSuccessful(action: String, payload : DrareraNormalPayload): MessagingError? {
        if (action != handshakeAction && !this.handshakeSuccessful) {
            return MessagingError("No valid messaging environment", setupErrorOptions(MessagingErrorCode.NoMessagingEnvironment))
        }
        return null
    }

    private fun sendRequestMessage(correlationId: String, action: String, payload : DrareraNormalPayload) {
        val requestMessage = DrareraRequestMessage(this.appProtocol.name, action, correlationId, this.protocolVersion, payload)
        mDrareraLogger.addLog("Sending request message", DrareraDebug.Info);
        mPostMessageClient.postMessage(requestMessage, "")
    }

    private fun sendRejectMessage(correlationId: String, action: String, payload : DrareraNormalPayload) {
        val rejectMessage = DrareraRejectMessage(this.appProtocol.name, action, correlationId, this.protocolVersion, payload)
        mDrareraLogger.addLog("Sending reject message", DrareraDebug.Info);
        mPostMessageClient.postMessage(rejectMessage, "")
    }

    /**
     * Built through DrareraResolveMessage's invoke, so the posted object carries the Resolve type.
     */
    private fun sendResolveMessage(correlationId: String, action: String, payload : DrareraNormalPayload) {
        val resolveMessage = DrareraResolveMessage(this.appProtocol.name, action, correlationId, this.protocolVersion, payload)
        mDrareraLogger.addLog("Sending resolve message", DrareraDebug.Info);
        mPostMessageClient.postMessage(resolveMessage, "")
    }

    private fun parseMessage(message: String) {
        // A reply with no correlationId gives an empty string, which matches no stored id. Text
        // that is not a JSON object makes the constructor throw JSONException.
        val correlationId = JSONObject(message).optString("correlationId")
        // remove both looks up and clears the entry, so each callback fires at most once and a
        // repeated reply is ignored.
        mMapOfCallback.remove(correlationId)?.receivedMessage(message)
    }

    fun retrievedMessage(message: Any?) {
        // A null message becomes the text "null", which does not parse as a JSON object.
        parseMessage(message.toString())
    }
}
