// Stand-in for the EOS platform's ConfigurationUtil base class.
package com.eos.foundation.eoscommon;

public class ConfigurationUtil
{
}
