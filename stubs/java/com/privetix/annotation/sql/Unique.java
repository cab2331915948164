/* Stand-in for the privetix schema annotations (the library is not served): only what DbStorage uses. Nothing reads them at run time. */
package com.privetix.annotation.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Unique {
}
