// Stand-in for the AMap search SDK (not rebuilt): its error type and result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
