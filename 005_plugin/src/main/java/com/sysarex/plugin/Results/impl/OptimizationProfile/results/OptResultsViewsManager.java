/*
 * Keeps named databank table views in memory, with each view except the built-in default also
 * stored as an XML file "<name>.vw" in one folder. Construction loads every file in the folder,
 * creating the folder if it is absent, and then registers the default view under the key
 * "Default". Adding and removing a view write or delete its file before the in-memory map changes,
 * and updating can also rename a view. File paths are built from view names by getViewFilePath,
 * which rejects names that resolve outside the folder. getSelectedView returns the view named in
 * the application settings and falls back to the default.
 */
package com.sysarex.plugin.Results.impl.OptimizationProfile.results;

import com.sysarex.lib.L;
import com.sysarex.lib.SQUtils;
import com.sysarex.lib.XMLUtil;
import com.sysarex.lib.app.MainApp;
import com.sysarex.tradinglib.DatabankColumn;
import com.sysarex.tradinglib.databank.DatabankColumns;
import com.sysarex.tradinglib.databank.DatabankTableColumnEntry;
import com.sysarex.tradinglib.databank.DatabankTableView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OptResultsViewsManager {

    private static final Logger Log = LoggerFactory.getLogger(OptResultsViewsManager.class);

    /**
     * Keyed by view name; getViews returns this same map, so callers see later changes and can
     * change it themselves.
     */
    private HashMap<String, DatabankTableView> views = new HashMap<>();
    private final String viewsFolder;
    /**
     * Appended after a dot, so a view named Alpha is stored as <folder>/Alpha.vw.
     */
    private final String fileExtension = "vw";

    /**
     * The application-settings key whose value names the view getSelectedView returns.
     */
    public static final String SettingsKey = "optResultsView";

    public OptResultsViewsManager(String folder) {
        viewsFolder = folder;

        loadViews();
    }


    /**
     * Every file in the folder is tried, whatever its extension; a file that fails to parse, or
     * whose view name is already loaded, is logged by file name and skipped. Files are read
     * without being written back. Default is put last, so it replaces any file view that is keyed
     * "Default".
     */
    public void loadViews() {
        //  Load views from the folder
        File views = new File(viewsFolder);
        if (!views.exists())
            views.mkdirs();
        else {
            // listFiles returns null when the path is not a readable directory; then only the
            // default view is registered.
            File[] files = views.listFiles();

            if(files != null) {
                for (File file : files) {
                    try {
                        _addView(
                                SQUtils.fileToString(file), false
                        );
                    } catch (Exception ex) {
                        Log.error("Cannot load View from file '" + file.getName() + "'");
                    }
                }
            }
        }

        //  Default view
        DatabankTableView defaultView = createDefaultView();
        this.views.put("Default", defaultView);
    }

    public HashMap<String, DatabankTableView> getViews() {
        return views;
    }

    public DatabankTableView getView(String viewName) throws Exception {
        if (views.containsKey(viewName)) {
            return views.get(viewName);
        } else
            throw new Exception(L.t("View with name '%s' doesn't exist.", viewName));
    }

    public void addView(String xml) throws Exception {
        _addView(xml,true);
    }

    /**
     * The name comes from the parsed XML, and a duplicate is rejected before any file is written.
     */
    private void _addView(String xml, boolean saveToFile) throws Exception {
        DatabankTableView tableView = getTableView(xml);

        if(views.containsKey(tableView.name))
            throw new Exception(L.t("View with name '%s' already exists.", tableView.name));

        if (saveToFile)
            SQUtils.stringToFile(new File(getViewFilePath(tableView.name)), xml);

        // Put only once the file is written, so a failed add leaves nothing behind.
        views.put(tableView.name, tableView);
    }

    /**
     * Example of a rename: with originalName="A" and name="B", the entry A and the file A.vw are
     * removed, then B.vw is written and mapped. When there is no rename, the view must already
     * exist. When there is a rename, an existing view with the new name is not checked for and
     * gets overwritten.
     */
    public DatabankTableView updateView(String xml) throws Exception {
        DatabankTableView tableView = getTableView(xml);

        //  Rename check
        Element xmlData = XMLUtil.stringToElement(xml);
        String oldName = xmlData.getAttributeValue("originalName");
        String newName = xmlData.getAttributeValue("name");
        // A missing originalName attribute counts as no rename.
        boolean nameChanged = oldName != null && !oldName.equals(newName);

        if (nameChanged) {
            //  Remove old values
            views.remove(oldName);
            new File(getViewFilePath(oldName)).delete();
        }

        if (!nameChanged && !views.containsKey(tableView.name))
            throw new Exception(L.t("Databank view with name '%s' doesn't exist.", tableView.name));

        //  Save
        SQUtils.stringToFile(new File(getViewFilePath(tableView.name)), xml);

        //  Update
        views.put(tableView.name, tableView);

        return tableView;
    }

    public void removeView(String viewName) throws Exception {
        if (views.containsKey(viewName)) {
            //  Remove file
            File file = new File(getViewFilePath(viewName));
            if(!file.delete())
                throw new Exception(L.t("Cannot delete file '%s'", file.getName()));

            // The entry is removed only once its file is gone, so a view that has no file, such as
            // "Default", stays.
            views.remove(viewName);
        } else {
            throw new Exception(L.t("View with name '%s' doesn't exist.", viewName));
        }
    }

    /**
     * Columns are added in the order of the list below, each matched by simple class name against
     * a copy of the available columns; a name with no matching class is skipped.
     */
    public DatabankTableView createDefaultView() {
        DatabankTableView view = new DatabankTableView();

        view.name = "Default - Main data";

        String[] entries = {
                "Fitness","NetProfit","NumberOfTrades","PctWins","ProfitFactor","SharpeRatio","RExpectancy",
                "AnnualPctReturn","Stability","Symmetry","Drawdown","WinLossRatio","ReturnDDRatio"
        };
        List<DatabankColumn> columns = DatabankColumns.get().cloneAvailableClasses();

        for(String name : entries) {
            for(DatabankColumn column : columns) {
                if(column.getClass().getSimpleName().equals(name)) {
                    view.columns.add(new DatabankTableColumnEntry(column,"portfolio", (byte) 0, (byte) 10, (byte) 127));
                    break;
                }
            }
        }

        return view;
    }

    /**
     * The UTF-8 BOM is stripped first, so files saved with one still parse.
     */
    private DatabankTableView getTableView(String xml) throws Exception {
        DatabankTableView view = new DatabankTableView();
        view.setFromXML(XMLUtil.stringToElement(SQUtils.removeUTF8BOM(xml)));
        return view;
    }


    /**
     * Example: with the folder "views", the name "../x" gives "views/../x.vw", which resolves
     * outside the folder and throws IllegalArgumentException. An IOException from resolving the
     * path is rethrown unchecked.
     */
    private String getViewFilePath(String viewName) {
        String path = viewsFolder + "/" + viewName + "." + fileExtension;
        try {
            File base = new File(viewsFolder + "/").getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            if (target.equals(base) || !target.toPath().startsWith(base.toPath()))
                throw new IllegalArgumentException(L.t("Invalid view name '%s'.", viewName));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return path;
    }



    /**
     * Returns null only when neither the selected view nor "Default" can be found; each failure is
     * logged.
     */
    public DatabankTableView getSelectedView() {
        String viewName = MainApp.settings().get(SettingsKey);
        if(viewName != null) {
            try {
                return this.getView(viewName);
            } catch(Exception ex) {
                Log.error("Cannot load selected Optimization Results view. Using default view...");
            }
        }

        //  Get default view
        try {
            return this.getView("Default");
        } catch (Exception ex) {
            Log.error("Cannot load default Optimization Results view");
        }

        return null;
    }
}
