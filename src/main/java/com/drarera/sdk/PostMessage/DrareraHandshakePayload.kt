/*
 * Carries the two version lists offered in a handshake. Its toJSON emits only those lists as a
 * fragment without braces, so a list of 1 and 2 renders as [1, 2].
 */
package com.drarera.sdk.PostMessage

interface DrareraHandshakePayload: DrareraNormalPayload {
    var supportedVersions: List<Int>
    var supportedAppVersions: List<Int>

    /**
     * Replaces the response/obj fragment. Lists are JSON arrays: [1, 2] renders as
     * "supportedVersions" : [1, 2].
     */
    override fun toJSON() = "\"supportedVersions\" : ${supportedVersions}, \"supportedAppVersions\" : ${supportedAppVersions}"

    companion object {
        operator fun invoke(supportedVersions: List<Int>, supportedAppVersions: List<Int>): DrareraHandshakePayload = object : DrareraHandshakePayload {
            override var supportedVersions: List<Int> = supportedVersions
            override var supportedAppVersions: List<Int> = supportedAppVersions
            // The factory leaves response and obj as empty strings because toJSON here never
            // includes them.
            override var response: String = ""
            override var obj: Any = ""
        }
    }
}
