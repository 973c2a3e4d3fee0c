// Stand-in for the EOS platform's CryptoUtil.
package com.eos.foundation.common.utils;

import java.util.Base64;

public class CryptoUtil
{
    public static byte[] base64Decode(String text)
    {
        return Base64.getDecoder().decode(text);
    }
}
