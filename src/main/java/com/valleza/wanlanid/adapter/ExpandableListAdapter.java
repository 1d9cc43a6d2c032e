/*
 * Supplies the drawer's expandable menu. groupTitles sets the order of the headers and childItems
 * maps each header's text to its child rows; the fields keep the references passed in. Group and
 * child views are inflated once and reused through convertView, and both are filled by bindText,
 * which strips the ":1" suffix and shows or hides the marker view.
 */
package com.valleza.wanlanid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valleza.wanlanid.R;

import java.util.HashMap;
import java.util.List;

/**
 * Drawer menu lists: one header per title, its children looked up by the exact title. A text
 * ending in ":1" is shown without that suffix and with a red dot beside it.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Its length, 2, is what bindText cuts from the end: "Messages:1" becomes "Messages".
     */
    private static final String MARKER = ":1";

    private final Context context;
    /**
     * A header's index here is both its group position and its group id.
     */
    private final List<String> groupTitles;
    /**
     * Keyed by header text, so two headers with the same text share one child list.
     */
    private final HashMap<String, List<String>> childItems;

    public ExpandableListAdapter(Context context, List<String> groupTitles, HashMap<String, List<String>> childItems) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childItems = childItems;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    /**
     * A header without an entry in the child map has no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = childItems.get(groupTitles.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group; with hasStableIds false the list does not rely on
        // them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params, but not attached, because the list
            // attaches it; a reused view skips this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_expandable_group, parent, false);
        }
        // Title and marker views are looked up on every bind, not kept in a holder.
        bindText((String) getGroup(groupPosition),
                convertView.findViewById(R.id.expandable_item_group_title),
                convertView.findViewById(R.id.expandable_item_group_marker));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_expandable_child, parent, false);
        }
        bindText((String) getChild(groupPosition, childPosition),
                convertView.findViewById(R.id.expandable_item_child_text),
                convertView.findViewById(R.id.expandable_item_child_marker));
        return convertView;
    }

    /**
     * Children must be selectable, or the drawer's child click listeners never run.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The marker is set in both directions because rows are reused: a recycled row that showed the
     * dot would otherwise keep it. Example: "Chat:1" gives text "Chat" with the marker visible;
     * "Chat" keeps its text and hides the marker; null is unmarked.
     */
    private static void bindText(String text, TextView textView, View marker) {
        boolean marked = text != null && text.endsWith(MARKER);
        textView.setText(marked ? text.substring(0, text.length() - MARKER.length()) : text);
        marker.setVisibility(marked ? View.VISIBLE : View.GONE);
    }
}
