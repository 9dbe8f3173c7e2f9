// Stand-in for ARouter's @Route annotation (com.alibaba:arouter-api), written from its callers.
// Kept at run time so that ARouter.init can find the annotated classes without annotation processing.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ARouter's Route also declares group, name, extras and priority.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
