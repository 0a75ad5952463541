/*
 * Wraps a CupboardConfig named "performant-common" around a fresh CommonConfiguration, and exposes
 * it through getCommon.
 */
package com.tortafen.coremod.config;

import com.cupboard.config.CupboardConfig;

public class Configuration
{
  private final CupboardConfig<CommonConfiguration> config;

  public Configuration()
  {
    config = new CupboardConfig<>("performant-common", new CommonConfiguration());
  }

  public CommonConfiguration getCommon()
  {
    return config.getCommonConfig();
  }
}
