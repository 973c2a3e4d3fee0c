// Stand-in for the SM4 client library: BouncyCastle's SM4 under keys from the GMKeyMgr stand-in.
package com.cgnpc.sm4.api.impl;

import com.flk.GMKeyMgr;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SM4EncryptImpl
{
    /** Puts cipherStr and version into ext; 0 on success. */
    public int encryptStr(String plainStr, HashMap ext)
    {
        try
        {
            byte[] cipherText = sm4(Cipher.ENCRYPT_MODE, ext, "1").doFinal(plainStr.getBytes(StandardCharsets.UTF_8));
            ext.put("cipherStr", Base64.getEncoder().encodeToString(cipherText));
            ext.put("version", "1");
            return 0;
        }
        catch (Exception e)
        {
            return 1;
        }
    }

    /** Puts plainStr into ext; 0 on success. */
    public int decryptStr(String cipherStr, HashMap ext)
    {
        try
        {
            byte[] plainText = sm4(Cipher.DECRYPT_MODE, ext, (String) ext.get("version")).doFinal(Base64.getDecoder().decode(cipherStr));
            ext.put("plainStr", new String(plainText, StandardCharsets.UTF_8));
            return 0;
        }
        catch (Exception e)
        {
            return 1;
        }
    }

    private static Cipher sm4(int mode, HashMap ext, String version) throws Exception
    {
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
        cipher.init(mode, new SecretKeySpec(GMKeyMgr.getKey((String) ext.get("strUUID"), version), "SM4"));
        return cipher;
    }
}
