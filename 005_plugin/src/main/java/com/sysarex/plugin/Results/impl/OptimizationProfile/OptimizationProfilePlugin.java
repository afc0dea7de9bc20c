/*
 * Serves saved views of optimization results in two ways from one OptResultsViews over
 * VIEWS_FOLDER. As a result plug-in, it gives the answer of viewsGetViews as its initialization
 * data. As a servlet plug-in, it passes each HTTP command under /optimizationProfile/ to the same
 * object. So a view added, renamed or removed over HTTP is what the initialization data lists
 * next.
 */
package com.sysarex.plugin.Results.impl.OptimizationProfile;

import com.sysarex.plugin.Results.impl.OptimizationProfile.results.OptResultsViews;
import com.sysarex.pluginlib.annotations.Category;
import com.sysarex.pluginlib.annotations.License;
import com.sysarex.pluginlib.annotations.Name;
import com.sysarex.pluginlib.annotations.ShortDesc;
import com.sysarex.tradinglib.results.IResultPlugin;
import com.sysarex.tradinglib.servlet.IServletPlugin;
import com.sysarex.webguilib.servlet.HttpJSONServlet;

import java.util.HashMap;
import java.util.Map;

import net.xeoh.plugins.base.annotations.PluginImplementation;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.json.JSONObject;

/**
 * The views of optimization results. Mounts /optimizationProfile/, whose commands go to
 * OptResultsViews.
 */
@PluginImplementation
@Name(name = "OptimizationProfile")
@Category(name = "Results")
@License(text = "")
@ShortDesc(text = "Views of optimization results")
public class OptimizationProfilePlugin implements IResultPlugin, IServletPlugin {

    /**
     * The saved views, relative to the working directory.
     */
    public static final String VIEWS_FOLDER = "user/views/OptimizationProfile";

    /**
     * The one views object shared by getInitializationData and the servlet. Views are stored as
     * files in the folder, such as Mine.vw.
     */
    private final OptResultsViews views = new OptResultsViews(VIEWS_FOLDER);

    @Override
    public String getKey() {
        return "OptimizationProfile";
    }

    @Override
    public JSONObject getInitializationData() throws Exception {
        // Runs viewsGetViews with no parameters and no body, and turns its JSON string into an
        // object. The object holds a views array whose first entry ProjectResultsServletTest
        // expects to be named Default.
        return new JSONObject(views.execute("viewsGetViews", new HashMap<>(), ""));
    }

    @Override
    public Handler getHandler() {
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/optimizationProfile/");
        // The anonymous servlet passes command, parameters and body through unchanged. Unknown
        // commands and errors come from views, such as "Unknown command 'viewsNothing'.".
        context.addServlet(new ServletHolder(new HttpJSONServlet() {
            @Override
            protected String execute(String command, Map<String, String[]> params, String body) throws Exception {
                return views.execute(command, params, body);
            }
        }), "/*");
        return context;
    }
}
