// Stand-in for the AMap geocoding service (not rebuilt): the answer to an address-to-point search, which the app never asks.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
