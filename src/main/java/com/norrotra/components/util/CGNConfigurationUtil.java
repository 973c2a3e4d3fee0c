/*
 * Reads a user configuration value and returns its plaintext: entries tagged with the Base64
 * prefix are decoded, entries tagged with the SM4 prefix are decrypted through the key service,
 * and any other non-blank value is encrypted with SM4 and written back tagged, so the next read
 * takes the decryption path. Both crypto methods read the key-service host, port, MAC address and
 * uuid from the same user configuration, open the connection first, then exchange inputs and
 * results through one HashMap, returning null on blank input or a nonzero result code.
 */
package com.norrotra.components.util;

import com.cgnpc.sm4.api.impl.SM4EncryptImpl;
import com.eos.common.config.ConfigurationFactory;
import com.eos.foundation.common.utils.CryptoUtil;
import com.eos.foundation.eoscommon.ConfigurationUtil;
import com.eos.infra.config.Configuration;
import com.eos.system.annotation.Bizlet;
import com.flk.GMKeyMgr;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

/**
 * EOS企业服务总线－开发框架通用Java API
 * 用户配置项工具类
 */
@Bizlet("EOS用户配置项构件")
public class CGNConfigurationUtil extends ConfigurationUtil
{

    /** 密码Base64编码时前缀 */
    private static final String PREFIX = "!@#%";
    /** 配置密码SM4国密算法时前缀 */
    private static final String SM4PREFIX = "{SM4}";
    
    
    /**
     * 读取单值<br>
     * 所在模块、配置项分组、单值key <br>
     * 如果是PREFIX开头，自动进行base64转码；
     * 如果是SM4PREFIX开头，进行国密解密；
     * 否则将配置项改存为国密密文，并返回原值
     *
     * @param module
     *            模块名称
     * @param group
     *            分组名称
     * @param key
     *            取值的key
     * @return String 单值
     */
    @Bizlet("读取用户配置项")
    public static String getUserConfigSingleValueBase64(String module, String group, String key)
    {
        Configuration config = ConfigurationFactory.getUserConfiguration();
        String value = config.getConfigValue(module, group, key);
        // 对后台配置的Base64编码密码进行解码
        if (value.startsWith(PREFIX))
        {
            value = new String(CryptoUtil.base64Decode(value.substring(PREFIX.length())));
        }else if(value.startsWith(SM4PREFIX))  //对后台配置密码进行国密解密
        {
            // Stored form is SM4PREFIX, then the version in braces, then the ciphertext; for
            // "{SM4}{v1}abc" the last "}" is at index 8, so the ciphertext is "abc".
            String cipherStr = value.substring(value.lastIndexOf("}")+1);
            // Starting at SM4PREFIX.length()+1 (6) skips the version's opening brace, giving
            // substring(6, 8) = "v1".
            String version = value.substring(SM4PREFIX.length()+1,value.lastIndexOf("}"));
            HashMap map =  decryptSM4Str(cipherStr, version);
            value =map.get("plainStr").toString();
        }else{  //对未加密密码进行国密加密
           HashMap map = encryptSM4Str(value);
           if (map == null)  // blank value or failure: return it unstored
           {
               return value;
           }
           // encryptSM4Str returns the same map it passed to the SM4 call, which holds the
           // cipherStr and version entries read here.
           String cipherStr = map.get("cipherStr").toString();
           String version = map.get("version").toString();
           // Wrapping the version in braces rebuilds the exact layout that the SM4 branch above
           // parses.
           version = "{"+version+"}";
           config.setValue(module, group, key, SM4PREFIX+version+cipherStr);
           // Saving persists the ciphertext, so the plain value is returned only on this first
           // read.
           config.save();
        }
        
        return value;
    }
    
    /**
     * 加密方法
     *
     * @param plainStr
     *            待加密的字符串
     * @return HashMap 加密返回值
     */
    @Bizlet("加密用户配置项")
    public static HashMap encryptSM4Str(String plainStr)
    {
        // A blank input skips the key-service connection entirely.
        if (StringUtils.isBlank(plainStr))
        {
            return null;
        }
        Configuration config = ConfigurationFactory.getUserConfiguration();
        String host = config.getConfigValue("sm4", "service", "sm4Service");
        String port = config.getConfigValue("sm4", "service", "port");
        String macAddress = config.getConfigValue("sm4", "security", "macAddress");
        String uuid = config.getConfigValue("sm4", "security", "uuid");
        // Integer.parseInt throws NumberFormatException if the configured port is not numeric.
        GMKeyMgr.initGMKMSConnect(host, Integer.parseInt(port), macAddress);
        
        // 添加国密算法
        SM4EncryptImpl sm4 = new SM4EncryptImpl();
        HashMap outputExtValue = new HashMap();
        // The map carries the uuid into the encryption call and also receives its results.
        outputExtValue.put("strUUID", uuid);
        int result = sm4.encryptStr(plainStr, outputExtValue);
        // Any nonzero code from the SM4 call is treated as failure and reported only as null.
        if (result != 0)
        {
            return null;
        }
        return outputExtValue;
    }
    /**
     * 解密方法
     *
     * @param decryptStr
     *            待解密的字符串
     * @param version
     *            国密算法版本
     * @return HashMap 解密返回值
     */
    @Bizlet("解密用户配置项")
    public static HashMap decryptSM4Str(String decryptStr,String version)
    {
        if (StringUtils.isBlank(decryptStr))
        {
            return null;
        }
        Configuration config = ConfigurationFactory.getUserConfiguration();
        String host = config.getConfigValue("sm4", "service", "sm4Service");
        String port = config.getConfigValue("sm4", "service", "port");
        String macAddress = config.getConfigValue("sm4", "security", "macAddress");
        String uuid = config.getConfigValue("sm4", "security", "uuid");
        GMKeyMgr.initGMKMSConnect(host, Integer.parseInt(port), macAddress);
        
        // 添加国密算法
        SM4EncryptImpl sm4 = new SM4EncryptImpl();
        HashMap outputExtValue = new HashMap();
        // Decryption takes the version parsed from the stored value together with the uuid; the
        // caller then reads plainStr from this map.
        outputExtValue.put("version", version);
        outputExtValue.put("strUUID", uuid);
        int result = sm4.decryptStr(decryptStr, outputExtValue);
        if (result != 0)
        {
            return null;
        }
        return outputExtValue;
    }


}
