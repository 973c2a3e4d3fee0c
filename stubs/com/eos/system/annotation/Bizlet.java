// Stand-in for the EOS platform's Bizlet annotation.
package com.eos.system.annotation;

public @interface Bizlet
{
    String value();
}
