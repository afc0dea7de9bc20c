/*
 * Implements a project condition that compares the task's custom "evaluatedCycles" count with a
 * configured comparator and integer threshold. readSettings fills both from XML and should run
 * before isMet or getDescription, since until then comparator is null and value is zero. isMet
 * saves the count it checked so that getLastCheckedValue can return it. clone copies the
 * configuration but not that saved count.
 */
package com.sysarex.plugin.ProjectCondition.impl.GoToEvaluated;

import com.sysarex.lib.L;
import com.sysarex.lib.SQUtils;
import com.sysarex.pluginlib.annotations.Category;
import com.sysarex.pluginlib.annotations.License;
import com.sysarex.pluginlib.annotations.Name;
import com.sysarex.pluginlib.annotations.ShortDesc;
import com.sysarex.tradinglib.conditions.Condition;
import com.sysarex.tradinglib.project.IProjectCondition;
import com.sysarex.tradinglib.project.ProjectConditionField;
import com.sysarex.tradinglib.project.SQProject;
import com.sysarex.tradinglib.taskImpl.ISQTask;

import java.util.List;

import net.xeoh.plugins.base.annotations.PluginImplementation;
import net.xeoh.plugins.base.annotations.meta.Author;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Author( name = "Karel Dvorak" )
@Name( name = "GoToEvaluated Condition plugin" )
@Category( name = "Project Condition" )
@License( text = "" )
@ShortDesc( text = "Short description" )
@PluginImplementation
public class GoToEvaluatedConditionPlugin implements IProjectCondition {

    public static final Logger Log = LoggerFactory.getLogger(GoToEvaluatedConditionPlugin.class);

    /**
     * These are the editable settings, with defaults "<" and "100". Their keys match the type
     * attributes that readSettings switches on.
     */
    private final static ProjectConditionField[] fields = new ProjectConditionField[]{
        new ProjectConditionField("comparator", "Comparator", "<"),
        new ProjectConditionField("number", "Value", "100")
    };

    private String comparator;
    private int value;

    /**
     * This stays null until isMet first runs.
     */
    private String lastCheckedValue = null;

    @Override
    public String getName() {
        return " GoToEvaluated";
    }

    @Override
    public String getTitle() {
        return L.tsq( "Number of cycles (current Go To EVALUATED)" );
    }

    @Override
    public String getDescription() {
        return String.format(getDescriptionFormat(), comparator, value );
    }

    @Override
    public String getDescriptionFormat() {
        return L.t( "Number of cycles (current Go To EVALUATED) %s %d" );
    }

    @Override
    public String getLastCheckedValue() {
        return lastCheckedValue;
    }

    @Override
    public ProjectConditionField[] getFields() {
        return fields;
    }

    @Override
    public void readSettings(Element settingsRoot) throws Exception {
        List<Element> xmlSettings = settingsRoot.getChildren("Field");
        for( int i=0; i<xmlSettings.size(); i++ ) {
            Element e = xmlSettings.get(i);
            String type = e.getAttributeValue("type");
            // Field elements with no type attribute, or with an unknown type, are ignored. If a
            // type appears twice, the later element overwrites the earlier one.
            if (type == null)
                continue;
            switch (type) {
                case "comparator":
                    comparator = e.getText();
                    break;
                case "number":
                    // Text that is not an integer throws NumberFormatException out of
                    // readSettings, which can leave comparator set while value keeps its old
                    // value.
                    value = Integer.parseInt(e.getText());
                    break;
            }
        }
    }

    @Override
    public boolean isMet(SQProject project, ISQTask task) throws Exception {

        double numCycles = task.getCustomValue("evaluatedCycles");
        // This is stored before validation, so the checked count is kept even if validate throws.
        lastCheckedValue = SQUtils.d2String(numCycles, 0);

        // The threshold is folded into a difference passed with the comparator. For example, 80
        // cycles with value 100 gives -20.
        return Condition.validate(numCycles - value, comparator);
    }

    @Override
    public String getProduct() {
        return "SQUANT";
    }

    @Override
    public int getPreferredPosition() {
        return 0;
    }

    @Override
    public void initPlugin() throws Exception {

    }


    @Override
    public IProjectCondition clone() {
        // The copy's lastCheckedValue starts as null again.
        GoToEvaluatedConditionPlugin plugin = new GoToEvaluatedConditionPlugin();
        plugin.comparator = this.comparator;
        plugin.value = this.value;

        return plugin;
    }
}
