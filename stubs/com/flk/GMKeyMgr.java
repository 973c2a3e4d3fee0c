// Stand-in for the SM4 key management client and its service, which holds key version 1 alone.
package com.flk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public class GMKeyMgr
{
    private static String macAddress;

    public static void initGMKMSConnect(String host, int port, String macAddress)
    {
        GMKeyMgr.macAddress = macAddress;
    }

    /** The key of a uuid at a version; the service has none but at version 1. */
    public static byte[] getKey(String uuid, String version) throws Exception
    {
        if (!"1".equals(version))
        {
            throw new IllegalArgumentException("no key at version " + version);
        }
        String seed = uuid + "/" + version + "/" + macAddress;
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8)), 16);
    }
}
