package com.xiaomai.environmentswitcher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for EnvironmentSwitcher's annotation (the library is not served): one environment of a
 * module, its url and whether release builds use it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Environment {
    String url();

    String alias() default "";

    boolean isRelease() default false;
}
