/*
 * Enumerates the messaging failure reasons, pairing each one with the string code it is reported
 * under.
 */
package com.drarera.sdk.PostMessage

enum class MessagingErrorCode(val value : String) {
    NoOwnWindow("NO_OWN_WINDOW"),
    NoTargetWindow("NO_TARGET_WINDOW"),
    NotInIFrame("NOT_IN_IFRAME"),
    NoPostmessageInterface("NO_TARGET_POSTMESSAGE_INTERFACE"),
    NoMessagingEnvironment("NO_VALID_MESSAGING_ENVIRONMENT"),
    ProtocolVersionNotSupported("PROTOCOL_VERSION_NOT_SUPPORTED"),
    NotImplemented("NOT_IMPLEMENTED"),
    DontInitialiseParent("DONT_INITIALIZE_PARENT"),
    UnsupportedProtocolVersion("UNSUPPORTED_PROTOCOL_VERSION_SELECTED"),
    UnsupportedAppProtocolVersion("UNSUPPORTED_APP_PROTOCOL_VERSION_SELECTED"),
    NoValidTargetOrigin("NO_VALID_TARGET_ORIGIN"),
    /**
     * This is the code a new MessagingErrorOptions holds until setupErrorOptions or a caller
     * assigns another one.
     */
    DefaultCode("defaultCode")
}
