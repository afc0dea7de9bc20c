/*
 * Serves the view commands, passing each to an OptResultsViewsManager built over the given folder
 * and returning a JSON string whose "success" key holds a localized message. execute is the single
 * entry point: it switches on the command name and hands the request parameters to the matching
 * handler. Failures are not reported as JSON fields but thrown as exceptions that wrap the cause
 * under a localized message. Views are listed with each column's name, class, width and type, and
 * the registry of available databank columns can be listed as well. All view state lives in the
 * manager, which is created once in the constructor.
 */
package com.sysarex.plugin.Results.impl.OptimizationProfile.results;

import com.sysarex.lib.L;
import com.sysarex.tradinglib.DatabankColumn;
import com.sysarex.tradinglib.databank.DatabankColumns;
import com.sysarex.tradinglib.databank.DatabankTableColumnEntry;
import com.sysarex.tradinglib.databank.DatabankTableView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OptResultsViews {

    private static final Logger Log = LoggerFactory.getLogger(OptResultsViews.class);
    /**
     * Owns every view; its constructor loads the views from the folder at once, so they are ready
     * before the first command.
     */
    private OptResultsViewsManager manager;

    public OptResultsViews(String folderViews) {
        manager = new OptResultsViewsManager(folderViews);
    }

    /**
     * Command names must match exactly, since a String switch is case-sensitive; a null command
     * makes the switch throw NullPointerException.
     */
    public String execute(String command, Map<String, String[]> params, String postContent) throws Exception {
        switch(command) {
            case "viewsGetColumns":
                return onGetColumns();

            case "viewsGetViews":
                return onGetViews();

            case "viewsAddView":
                return onAddView(params);

            case "viewsUpdateView":
                return onUpdateView(params);

            case "viewsRemoveView":
                return onRemoveView(params);

            default:
                throw new Exception("Unknown command '" + command + "'.");
        }
    }


    /**
     * Lists every class in the DatabankColumns registry; "class" is the simple class name, the
     * same key createDefaultView matches its column list against.
     */
    private String onGetColumns() {
        JSONObject response = new JSONObject();
        JSONArray columns = new JSONArray();

        for (DatabankColumn column : DatabankColumns.get().getAvailableClasses()) {
            JSONObject obj = new JSONObject();
            obj.put("name", column.getName());
            obj.put("class", column.getClass().getSimpleName());
            columns.put(obj);
        }

        response.put("columns", columns);
        response.put("success", L.t("Columns listed."));
        return response.toString();
    }

    /**
     * Walks the manager's map keys, so views come out in HashMap order, not in the order they were
     * added. Entries with no column are dropped, and a column that throws is logged and skipped so
     * the rest of its view is still listed. Any other failure aborts the whole listing under one
     * wrapped exception.
     */
    private String onGetViews() throws Exception {
        JSONObject response = new JSONObject();
        JSONArray viewsList = new JSONArray();

        try {
            for (String viewName : manager.getViews().keySet()) {
                JSONObject oView = new JSONObject();
                JSONArray oColumns = new JSONArray();

                DatabankTableView view = manager.getView(viewName);

                oView.put("name", viewName);

                //  Columns
                for (DatabankTableColumnEntry entry : view.columns) {
                    if(entry.tableColumn == null)
                        continue;

                    try {
                        JSONObject oColumn = new JSONObject();
                        oColumn.put("entryName", entry.tableColumn.getName());
                        oColumn.put("columnName", entry.tableColumn.getName());
                        oColumn.put("class", entry.tableColumn.getClass().getSimpleName());
                        oColumn.put("width", entry.tableColumn.getWidth());
                        oColumn.put("type", entry.tableColumn.getType());

                        oColumns.put(oColumn);
                    } catch (Exception ee) {
                        Log.error("Cannot load view", ee);
                    }
                }

                oView.put("columns", oColumns);
                viewsList.put(oView);
            }

            response.put("views", viewsList);
        } catch (Exception ex) {
            throw new Exception(L.t("Cannot get list of views."), ex);
        }

        response.put("success", L.t("Views listed."));
        return response.toString();
    }

    /**
     * Only the first value of "viewXML" is used, and the view's name comes from inside the XML; an
     * empty array, for example {"viewXML": []}, fails on index 0 and surfaces as "Cannot add
     * view.".
     */
    private String onAddView(Map<String, String[]> params) throws Exception {
        JSONObject response = new JSONObject();
        String xml;

        try {
            xml = tryGetParam(params, "viewXML")[0];
            manager.addView(xml);
        } catch (Exception ex) {
            throw new Exception(L.t("Cannot add view."), ex);
        }

        response.put("success", L.t("View added."));
        return response.toString();
    }

    /**
     * Takes the whole view from the XML; a rename is signalled inside the XML by its originalName
     * attribute, which the manager reads.
     */
    private String onUpdateView(Map<String, String[]> params) throws Exception {
        JSONObject response = new JSONObject();
        String xml;

        try {
            xml = tryGetParam(params, "viewXML")[0];
            manager.updateView(xml);
        } catch (Exception ex) {
            throw new Exception(L.t("Cannot update the view."), ex);
        }

        response.put("success", L.t("View updated."));
        return response.toString();
    }

    /**
     * Unlike add and update, the view is chosen by the plain "name" parameter, not by XML.
     */
    private String onRemoveView(Map<String, String[]> params) throws Exception {
        JSONObject response = new JSONObject();
        String name;

        try {
            name = tryGetParam(params, "name")[0];
            manager.removeView(name);
        } catch (Exception ex) {
            throw new Exception(L.t("Error while removing view."), ex);
        }

        response.put("success", L.t("View removed."));
        return response.toString();
    }




    /**
     * Checks only that the key exists, so the array returned may be empty or hold null; callers
     * index it inside their own try, so such input ends up as their wrapped exception.
     */
    protected String[] tryGetParam(Map<String, String[]> params, String name) throws Exception {
        if(!params.containsKey(name))
            throw new Exception(L.t("Parameter '%s' is missing.", name));
        return params.get(name);
    }

    /**
     * Throws when no view has this name, rather than returning null.
     */
    public DatabankTableView getViewByName(String viewName) throws Exception {
        return manager.getView(viewName);
    }
}
