package com.drarera.sdk.PostMessage

class PostMessengerConsts {
    /**
     * Each instance holds its own mutable mode, starting empty.
     */
    var PostMessengerMode = ""
}
