// Stand-in for the EOS platform's ConfigurationFactory: loads the user configuration afresh on each call.
package com.eos.common.config;

import com.eos.infra.config.Configuration;

public class ConfigurationFactory
{
    public static Configuration getUserConfiguration()
    {
        return new Configuration(System.getProperty("eos.user.config", "user-config.properties"));
    }
}
