/*
 * Checks the exact JSON text that the PostMessage message types write, what
 * isDrareraHandshakeRequestMessage accepts, and which levels DrareraLogger prints. Messages are
 * built either through the concrete Request, Reject and Resolve classes or as anonymous interface
 * objects.
 */
package com.drarera.sdk

import com.drarera.sdk.PostMessage.DrareraHandshakePayload
import com.drarera.sdk.PostMessage.DrareraHandshakeRequestMessage
import com.drarera.sdk.PostMessage.DrareraMessageType
import com.drarera.sdk.PostMessage.DrareraNormalPayload
import com.drarera.sdk.PostMessage.DrareraRejectMessage
import com.drarera.sdk.PostMessage.DrareraRequestMessage
import com.drarera.sdk.PostMessage.DrareraResolveMessage
import com.drarera.sdk.PostMessage.isDrareraHandshakeRequestMessage
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PostMessageTest {
    /**
     * The reject JSON below shows obj written as the quoted string "7", not as a number.
     */
    private val payload = object : DrareraNormalPayload {
        override var response = "ok"
        override var obj: Any = 7
    }

    /**
     * Builds an anonymous handshake request in which only the action varies.
     */
    private fun handshakeRequest(action: String) = object : DrareraHandshakeRequestMessage {
        override var type = DrareraMessageType.Request
        override var drareraSdk = true
        override var appName = "DrareraSDK"
        override var correlationId = "id1"
        override var version = 1
        override var action = action
        override var payload: DrareraHandshakePayload? = null
    }

    @Test
    fun messagesWriteTheirWireTypeAndPayload() {
        val request = DrareraRequestMessage("DrareraSDK", "__handshake", "id1", 1, DrareraHandshakePayload(listOf(1), listOf(1, 2)))
        // The handshake payload's two lists are written at the top level after version, not nested
        // under a payload key.
        assertEquals("{ \"type\" : \"request\", \"drareraSdk\" : true, \"action\" : \"__handshake\", \"appName\" : \"DrareraSDK\", \"correlationId\" : \"id1\", \"version\" : 1, \"supportedVersions\" : [1], \"supportedAppVersions\" : [1, 2]}", request.toJSON())
        assertEquals("{ \"type\" : \"reject\", \"drareraSdk\" : true, \"action\" : \"a\", \"appName\" : \"DrareraSDK\", \"correlationId\" : \"id2\", \"version\" : 1, \"response\" : \"ok\", \"obj\" : \"7\"}", DrareraRejectMessage("DrareraSDK", "a", "id2", 1, payload).toJSON())
        assertEquals(DrareraMessageType.Resolve, DrareraResolveMessage("DrareraSDK", "a", "id3", 1, payload).type)
        // The anonymous request's JSON has no action key and no payload, and it ends with " }".
        assertEquals("{ \"type\" : \"request\", \"drareraSdk\" : true, \"appName\" : \"DrareraSDK\", \"correlationId\" : \"id1\", \"version\" : 1 }", handshakeRequest("__handshake").toJSON())
    }

    @Test
    fun handshakeRequestNeedsHandshakeAction() {
        assertTrue(isDrareraHandshakeRequestMessage(handshakeRequest("__handshake")))
        assertFalse(isDrareraHandshakeRequestMessage(handshakeRequest("other")))
        // A DrareraRequestMessage is refused even when its action is the handshake action, so the
        // action alone does not decide.
        assertFalse(isDrareraHandshakeRequestMessage(DrareraRequestMessage("DrareraSDK", "__handshake", "id1", 1, payload)))
    }

    @Test
    fun loggerPrintsOnlyLevelsFromTheChosenOne() {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Standard output is captured with autoflush, and the finally block restores the console
        // even if logging throws.
        System.setOut(PrintStream(out, true))
        try {
            // At the Warning threshold, Info falls below and is dropped, while Error passes.
            val logger = DrareraLogger().apply { init(DrareraDebug.Warning) }
            logger.addLog("hidden", DrareraDebug.Info)
            logger.addLog("shown", DrareraDebug.Error)
        } finally {
            System.setOut(console)
        }
        // trim() removes the trailing line break, leaving exactly one formatted log line.
        assertEquals("DRARERA SDK / DEBUG LEVEL: ERROR / LOG: shown", out.toString().trim())
    }
}
