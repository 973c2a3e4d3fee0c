// Stand-in for the EOS platform's user configuration: a properties file whose keys are module/group/key.
package com.eos.infra.config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Configuration
{
    private final String path;
    private final Properties values = new Properties();

    public Configuration(String path)
    {
        this.path = path;
        try (InputStream in = new FileInputStream(path))
        {
            values.load(in);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public String getConfigValue(String module, String group, String key)
    {
        return values.getProperty(module + "/" + group + "/" + key);
    }

    public void setValue(String module, String group, String key, String value)
    {
        values.setProperty(module + "/" + group + "/" + key, value);
    }

    public void save()
    {
        try (OutputStream out = new FileOutputStream(path))
        {
            values.store(out, null);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
