/*
 * Feeds an ExpandableListView with leagues grouped under title strings: each group is one entry of
 * expandableListTitle, and its children are the League list stored under that title in
 * expandableListDetail. Every child lookup goes from the position to a title and then through the
 * map, so each title must be a key in the map. Group rows show the title after
 * MeriTeam.DateConvertOnlyTime. Child rows show a league's name, tournament, prize and entry in
 * three weighted columns, with borders drawn by 1 px margins. getGroupView expands every group it
 * draws, so children appear without a tap.
 */
package com.app.meriteam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.League;

import java.util.List;
import java.util.Map;

public class JoinLeagueAdapter extends BaseExpandableListAdapter {

    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET =
            {android.R.attr.state_expanded};
    /**
     * Drawable state sets indexed by expansion: index 0 holds no states and index 1 holds the
     * expanded state.
     */
    private static final int[][] GROUP_STATE_SETS = {
            EMPTY_STATE_SET, // 0
            GROUP_EXPANDED_STATE_SET // 1
    };
    private Context context;
    private List<String> expandableListTitle;
    /**
     * Maps each group title to its leagues. The constructor stores the caller's list and map
     * references as they are.
     */
    private Map<String, List<League>> expandableListDetail;

    public JoinLeagueAdapter(Context context, List<String> expandableListTitle,
                             Map<String, List<League>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Returns the League's locked_on value, not the League object, so getChild callers receive
        // only that field.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .get(expandedListPosition).getLocked_on();
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The id is only the index inside its group, so ids repeat across groups. hasStableIds
        // returns false, so the list does not rely on them being unique.
        return expandedListPosition;
    }


    @Override
    public View getChildView(int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row view is reused as it is. Only the first draw inflates, and inflating with
        // a null parent drops the root's XML layout params.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.joinleague_list_item_new, null);
        }

        TextView leagueName = (TextView) convertView.findViewById(R.id.leagueName);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView points = (TextView) convertView.findViewById(R.id.points);
        TextView tournament = (TextView) convertView.findViewById(R.id.tournament);

        LinearLayout l1 = (LinearLayout) convertView.findViewById(R.id.l1);
        LinearLayout l2 = (LinearLayout) convertView.findViewById(R.id.l2);
        LinearLayout l3 = (LinearLayout) convertView.findViewById(R.id.l3);

        // Width 0 with weights 1.5, 0.8 and 0.7 splits the row by a total of 3.0: l1 gets half, l2
        // about 26.7% and l3 about 23.3%. The first child keeps a 1 px top margin so a border line
        // shows above it. Only l3 gets a right margin, so neighbouring cells share one 1 px gap.
        if (expandedListPosition == 0) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.weight = 1.5f;
            params1.setMargins(1, 1, 0, 1);
            l1.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.weight = 0.8f;
            params2.setMargins(1, 1, 0, 1);
            l2.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.weight = 0.7f;
            params3.setMargins(1, 1, 1, 1);
            l3.setLayoutParams(params3);
        } else if (expandedListPosition > 0) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.weight = 1.5f;
            params1.setMargins(1, 0, 0, 1);
            l1.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.weight = 0.8f;
            params2.setMargins(1, 0, 0, 1);
            l2.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.weight = 0.7f;
            params3.setMargins(1, 0, 1, 1);
            l3.setLayoutParams(params3);
        }

        // Each field looks up the League again through the title and the index. A missing key or
        // index throws rather than leaving text empty.
        leagueName.setText(expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getLeague());
        tournament.setText(expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getTournament());
        // The price view shows getPrize and the points view shows getEntry, each with " Pts"
        // appended. For example, a prize of 500 displays "500 Pts".
        price.setText(expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getPrize() +" Pts");
        points.setText(expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getEntry() +" Pts");

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Throws NullPointerException if the title at this position has no entry in the map.
        return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.date_list_group, null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);


        // The raw title is the map key, and only the converted text is shown.
        listTitleTextView.setText(MeriTeam.DateConvertOnlyTime(listTitle));

        // Groups are always kept expanded
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // The cast assumes the parent is the ExpandableListView. Because expandGroup runs on every
        // draw, a group collapsed by a tap opens again the next time it is drawn.
        mExpandableListView.expandGroup(listPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever the data moves.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Returning true lets child click listeners fire for every league row.
        return true;
    }

}
