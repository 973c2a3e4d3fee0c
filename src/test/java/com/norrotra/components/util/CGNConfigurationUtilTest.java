/*
 * Runs CGNConfigurationUtil against a temporary properties file that setup writes and names in the
 * eos.user.config system property, where the ConfigurationFactory stub reads it. The tests cover
 * reading plain, prefixed and empty values, an encrypt/decrypt round trip, and null results for
 * blank input or a key version the key stub lacks.
 */
package com.norrotra.components.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CGNConfigurationUtilTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File file;

    @Before
    public void setUp() throws Exception
    {
        // A fresh file is written before every test, so the rewrite caused by reading the plain
        // value in one test never carries into another.
        file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList("sm4/service/sm4Service=localhost", "sm4/service/port=9000",
                "sm4/security/macAddress=00-11-22-33-44-55", "sm4/security/uuid=test", "app/db/plain=secret",
                "app/db/coded=!@#%aGVsbG8=", "app/db/empty="));
        // The property is global, and the factory stub reads it on each call, so every read in a
        // test sees that test's file.
        System.setProperty("eos.user.config", file.getPath());
    }

    @Test
    public void readStoresPlainValueEncryptedAndDecodesStoredValues() throws Exception
    {
        assertEquals("secret", CGNConfigurationUtil.getUserConfigSingleValueBase64("app", "db", "plain"));
        // Reading a plain value rewrites its stored entry into the {SM4}{1} form, and the next
        // read checks that this stored form still comes back as the original text.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("app/db/plain={SM4}{1}"));
        assertEquals("secret", CGNConfigurationUtil.getUserConfigSingleValueBase64("app", "db", "plain"));
        assertEquals("hello", CGNConfigurationUtil.getUserConfigSingleValueBase64("app", "db", "coded"));
        // An empty stored value comes back as an empty string, not null.
        assertEquals("", CGNConfigurationUtil.getUserConfigSingleValueBase64("app", "db", "empty"));
    }

    @Test
    public void decryptGivesBackWhatEncryptGave()
    {
        HashMap encrypted = CGNConfigurationUtil.encryptSM4Str("a b");
        // The version returned by encryption must be passed to decryption, because the key is
        // looked up by it.
        HashMap decrypted = CGNConfigurationUtil.decryptSM4Str((String) encrypted.get("cipherStr"), (String) encrypted.get("version"));
        assertEquals("a b", decrypted.get("plainStr"));
    }

    @Test
    public void blankInputOrUnknownKeyVersionGivesNull()
    {
        assertNull(CGNConfigurationUtil.encryptSM4Str(" "));
        assertNull(CGNConfigurationUtil.decryptSM4Str(" ", "1"));
        String cipherStr = (String) CGNConfigurationUtil.encryptSM4Str("a").get("cipherStr");
        // GMKeyMgr's stub has no key at version 9, so decryption fails, and the expected result is
        // null rather than an exception.
        assertNull(CGNConfigurationUtil.decryptSM4Str(cipherStr, "9"));
    }
}
