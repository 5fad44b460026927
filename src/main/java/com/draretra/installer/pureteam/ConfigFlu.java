package com.draretra.installer.pureteam;

/**
 * The same Flurry wrappers as com.talmetec.config.ConfigFlu, under the ads package's name.
 */
public class ConfigFlu extends com.talmetec.config.ConfigFlu {
}
