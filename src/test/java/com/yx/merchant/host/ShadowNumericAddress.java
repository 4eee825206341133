package com.yx.merchant.host;

import libcore.net.InetAddressUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The device's numeric-address check (InetAddresses.isNumericAddress): only an address literal is
 * numeric, a host name such as localhost is not looked up. Robolectric's own shadow resolves any
 * name, so the OSS SDK would take https://localhost for an https IP endpoint and refuse it.
 */
@Implements(value = InetAddressUtils.class, minSdk = 29, isInAndroidSdk = false)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        try {
            return address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.%]*") ? InetAddress.getByName(address) : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
