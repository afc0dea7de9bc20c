// Stand-in for the host platform (SQUANT): marks a servlet request whose answer the web GUI may cache.

package com.sysarex.tradinglib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PrecachedRequest {
	String relativeURL();
}
