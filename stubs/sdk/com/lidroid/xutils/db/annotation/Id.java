/*
 * Stand-in for xUtils' @Id annotation (not served by any registry), part of the small xUtils
 * replacement in stubs/sdk: marks the field that is the table's primary key. An int or long id is
 * filled in by SQLite (AUTOINCREMENT) and left out when DbUtils saves a bean.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
