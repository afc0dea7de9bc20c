// Stand-in for the host platform (SQUANT): hides a fitness function from the databank's chart choice.

package com.sysarex.pluginlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HideDatabankChoice {}
