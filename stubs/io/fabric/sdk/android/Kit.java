// Stand-in for the Fabric SDK's Kit type (io.fabric.sdk.android.Kit); not the real service.
package io.fabric.sdk.android;

/**
 * Base type of what Fabric.with takes.
 */
public abstract class Kit {
}
