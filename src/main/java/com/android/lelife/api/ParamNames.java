/*
 * Declares a package-private field annotation that carries one text value, kept at run time so
 * reflection can read it.
 */
package com.android.lelife.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface ParamNames {
    /**
     * 设置标注文字
     *
     * @return 标注文字
     */
    String value();
}
