/*
 * Stand-in for xUtils' @Table annotation (not served by any registry), part of the small xUtils
 * replacement in stubs/sdk: names the SQLite table a bean class is stored in by DbUtils.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

	String name();
}
