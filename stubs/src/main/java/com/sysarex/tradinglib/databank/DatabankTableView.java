// Stand-in for the host platform (SQUANT): a view of databank columns, read from
// <View name="..."><Column class="NetProfit"/>...</View>.

package com.sysarex.tradinglib.databank;

import com.sysarex.tradinglib.DatabankColumn;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

public class DatabankTableView {

	public String name;
	public List<DatabankTableColumnEntry> columns = new ArrayList<>();

	/** A column of an unknown class gets an entry without a table column. */
	public void setFromXML(Element element) {
		name = element.getAttributeValue("name");
		columns.clear();
		for (Element columnElement : element.getChildren("Column")) {
			DatabankColumn column;
			try {
				column = DatabankColumns.get().findClassByName(columnElement.getAttributeValue("class"));
			} catch (Exception e) {
				column = null;
			}
			columns.add(new DatabankTableColumnEntry(column, "portfolio", (byte) 0, (byte) 10, (byte) 127));
		}
	}
}
