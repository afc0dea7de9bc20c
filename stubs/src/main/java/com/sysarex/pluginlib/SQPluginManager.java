// Stand-in for the host platform (SQUANT): finds, makes and initializes the plug-ins.

package com.sysarex.pluginlib;

import java.util.ArrayList;
import java.util.List;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;
import net.xeoh.plugins.base.annotations.PluginImplementation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQPluginManager {

	private static final Logger Log = LoggerFactory.getLogger(SQPluginManager.class);

	private static List<Object> plugins;

	/**
	 * On first use, makes one instance of every @PluginImplementation class under com.sysarex.plugin
	 * and calls initPlugin() on it; a plug-in that fails is logged and skipped.
	 */
	private static synchronized List<Object> loadPlugins() {
		if (plugins == null) {
			plugins = new ArrayList<>();
			try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages("com.sysarex.plugin").scan()) {
				for (Class<?> pluginClass : scan.getClassesWithAnnotation(PluginImplementation.class.getName()).loadClasses()) {
					try {
						Object plugin = pluginClass.getDeclaredConstructor().newInstance();
						if (plugin instanceof IPlugin) {
							((IPlugin) plugin).initPlugin();
						}
						plugins.add(plugin);
						Log.info("Plug-in loaded: " + pluginClass.getName());
					} catch (Exception | LinkageError e) {
						Log.error("Plug-in skipped: " + pluginClass.getName(), e);
					}
				}
			}
		}
		return plugins;
	}

	public static <T> ArrayList<T> getPlugins(Class<T> type) {
		ArrayList<T> result = new ArrayList<>();
		for (Object plugin : loadPlugins()) {
			if (type.isInstance(plugin)) {
				result.add(type.cast(plugin));
			}
		}
		return result;
	}
}
