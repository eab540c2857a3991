package cn.com.fh21.fhtools.views.shadow;

/**
 * Shadow depths of a ZDepthShadowLayout, from flat (Depth0) to highest (Depth5).
 */
public enum ZDepth {
    Depth0(0), Depth1(1), Depth2(3), Depth3(6), Depth4(12), Depth5(24);

    /** Elevation in dp. */
    final int elevationDp;

    ZDepth(int elevationDp) {
        this.elevationDp = elevationDp;
    }
}
