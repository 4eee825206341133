// Stand-in for the AMap map SDK (not rebuilt): a map's source of the user's location; no map of this build calls it.
package com.amap.api.maps;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
    }
}
