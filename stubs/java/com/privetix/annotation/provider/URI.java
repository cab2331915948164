/* Stand-in for the privetix schema annotations (the library is not served): only what DbStorage uses. Nothing reads them at run time. */
package com.privetix.annotation.provider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface URI {
    String altNotify() default "";

    boolean onlyQuery() default false;

    Type type() default Type.DIR_AND_ITEM;

    enum Type { DIR, DIR_AND_ITEM }
}
