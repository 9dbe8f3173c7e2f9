// Stand-in for ARouter's @Autowired annotation (com.alibaba:arouter-api), written from its callers.
// Kept at run time: ARouter.inject reads it by reflection.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ARouter's own Autowired also has required and desc.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
    /** Extra key; empty means the field's own name. */
    String name() default "";
}
