// Stand-in for the GeTui push SDK (not rebuilt): a pushed transmission message, made by PushManager.deliverTransmitMessage.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
