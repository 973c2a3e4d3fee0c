// Example: does the EOS platform's part, calling a Bizlet and printing what it returns.
import com.norrotra.components.util.CGNConfigurationUtil;

public class Example
{
    public static void main(String[] args)
    {
        if (args[0].equals("read"))
        {
            System.out.println(CGNConfigurationUtil.getUserConfigSingleValueBase64(args[1], args[2], args[3]));
        }
        else if (args[0].equals("encrypt"))
        {
            System.out.println(CGNConfigurationUtil.encryptSM4Str(args[1]));
        }
        else
        {
            System.out.println(CGNConfigurationUtil.decryptSM4Str(args[1], args[2]));
        }
    }
}
