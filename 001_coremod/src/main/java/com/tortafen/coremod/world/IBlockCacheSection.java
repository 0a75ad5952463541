/*
 * Declares a cache presence check and an integer cache threshold setter.
 */
package com.tortafen.coremod.world;

public interface IBlockCacheSection {

    boolean hasCache();

    void setCacheThreshold(int i);
}
