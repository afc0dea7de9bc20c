// Stand-in for the host platform (SQUANT): the plug-in's short description.

package com.sysarex.pluginlib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ShortDesc {
	String text();
}
